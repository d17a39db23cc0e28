/*
 * Account response extending TResult that groups the account, subject and tenant together with two
 * lists of role strings. The account and both lists start out non-null, while subject and tenant
 * stay null until set.
 */
package com.zenmevan.entity;

import com.zenmevan.entity.Account;
import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.Subject;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.Tenant;

import java.util.ArrayList;
import java.util.List;

public class AccountResponse extends TResult implements IResponse {
    /**
     * subject and tenant are package-private and have no default value, so callers must handle
     * null.
     */
    Subject subject;
    Tenant tenant;

    /**
     * A default Account is created up front, so getAccount returns null only after
     * setAccount(null).
     */
    private Account account = new Account();

    public List<String> getSchoolRoleCodes() {
        return schoolRoleCodes;
    }

    public void setSchoolRoleCodes(List<String> schoolRoleCodes) {
        this.schoolRoleCodes = schoolRoleCodes;
    }

    /**
     * Both lists start empty rather than null. roles has no setter, so in this class it can be
     * filled only through the list that getRoles returns.
     */
    private List<String> schoolRoleCodes = new ArrayList<String>();
    private List<String> roles = new ArrayList<String>();

    public List<String> getRoles() {
        return roles;
    }


    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }


    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }
}
