/*
 * Declares an empty class with no fields or methods.
 */
package com.zenmevan.base;

public class BaseWebViewActivity {
}
