package com.zenmevan.entity.assignment;

/**
 * One assignment of the cached homework and assignment lists.
 */
public class Assignment {
}
