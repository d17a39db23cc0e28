/*
 * Declares two permission name strings as constants, grouped in a nested permission class.
 */
package com.ixbevan.teacher;

public final class Manifest {
    public final static class permission {
        public static final String getui = "getui.permission.GetuiService.com.ext.teacher.getui";
        public static final String teacher = "com.ixbevan.teacher";
    }
}
