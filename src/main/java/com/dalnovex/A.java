/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.dalnovex;

public class A {
}
