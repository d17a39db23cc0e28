/*
 * The identity that BaseApplication hands to H5 pages, kept in memory and set at login.
 */
package com.zenmevan.entity;

/**
 * The signed-in user's identity handed to the H5 pages; LoginHelper keeps it in preferences field
 * by field, so all fields are Strings.
 */
public class UserInfoToWeb {
    /**
     * Each field is set on its own through its setter, so a record can be partly filled and any
     * field may be null.
     */
    private String id;
    private String accountid;
    private String orgid;
    private String tenantid;
    private String roletype;
    private String studentid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public String getRoletype() {
        return roletype;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }
}
