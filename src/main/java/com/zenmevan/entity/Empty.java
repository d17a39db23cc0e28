/*
 * A TResult that is also an IResponse but adds no fields of its own.
 */
package com.zenmevan.entity;

public class Empty extends TResult implements IResponse {
}
