/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrolor.common.check;

public class A {
}
