/*
 * The tenant record, reduced to its id and nested in Account by the older services.
 */
package com.zenmevan.entity;

/**
 * The tenant (school group) an account belongs to.
 */
public class Tenant {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
