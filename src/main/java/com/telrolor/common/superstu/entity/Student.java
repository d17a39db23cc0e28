/*
 * A plain Serializable holder for one student's account and display data. This lets it go into an
 * Intent or Bundle and sit inside Subject, which is also Serializable.
 */
package com.telrolor.common.superstu.entity;

import java.io.Serializable;

/**
 * 超绩学生：学生帐号、姓名、头像与学校
 */
public class Student implements Serializable {
    /**
     * A String like every other field here; nothing in this class checks its format or presence.
     */
    private String accountId;
    private String accountName;
    private String portraitPath;
    private String schoolName;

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

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
