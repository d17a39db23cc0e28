/*
 * Holds the profile as four strings with plain accessors. collectionTotal is text, not a number,
 * so it needs parsing before arithmetic, and it stays null rather than zero when never set.
 */
package com.zenmevan.entity.me;

/**
 * The signed-in user's profile: id, name, school and the number of collected questions.
 */
public class MyInfo {
    private String accountId;
    private String accountName;
    private String schoolName;
    private String collectionTotal;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCollectionTotal() {
        return collectionTotal;
    }

    public void setCollectionTotal(String collectionTotal) {
        this.collectionTotal = collectionTotal;
    }
}
