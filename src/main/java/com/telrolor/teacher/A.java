/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrolor.teacher;

public class A {
}
