/*
 * A role record holding only its code; a user with several roles has several of these.
 */
package com.zenmevan.entity;

/**
 * One role of the current user (XXLD, NJZR, BZR, XXLS, CJGLY, JYJLD).
 */
public class RoleBean {
    private String rolecode;

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }
}
