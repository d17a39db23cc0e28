/*
 * Holds one search hit as three strings with plain accessors; tenantId is kept as received with no
 * checks.
 */
package com.zenmevan.entity.register;

/**
 * A school found by name: its id, name and tenant.
 */
public class SchoolName {
    private String id;
    private String name;
    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
