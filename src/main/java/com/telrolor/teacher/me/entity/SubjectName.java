/*
 * A plain subject record with public fields that are read directly, as SubjectAdatper does with
 * name.
 */
package com.telrolor.teacher.me.entity;

/**
 * A subject the school teaches in a phase: its id (the number a course change applies for) and
 * name.
 */
public class SubjectName {
    public int id;
    public String name;
}
