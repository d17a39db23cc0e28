/*
 * Empty class with no fields or methods.
 */
package com.telrolor.teacher.me;

public class MePlaceholder {
}
