/*
 * The signed-in user's profile as the JSON maps it. It carries the flat ids the gateway sends and
 * the nested organization and tenant of the older services, and any part that is absent is null.
 */
package com.zenmevan.entity;

/**
 * The current user as the gateway returns it (id, name, portrait, school and tenant ids, ID card
 * and phone numbers); the older services nest the school as organization and the tenant.
 */
public class Account {
    private String id;
    private String name;
    private String portraitPath;
    /**
     * Nothing here keeps orgid in step with organization's id, or tenantid with tenant's; each is
     * set on its own.
     */
    private String orgid;
    private String tenantid;
    /**
     * idnumber and phonenumber are held as text, so leading zeros and letters are kept.
     */
    private String idnumber;
    private String phonenumber;
    private Organization organization;
    private Tenant tenant;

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

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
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

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    /**
     * Returns the name alone, so an Account shown through toString displays its name.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * The school an account belongs to: its id and its name.
     */
    public static class Organization {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
