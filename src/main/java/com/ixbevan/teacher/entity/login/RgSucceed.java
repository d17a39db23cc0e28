/*
 * Wraps one AccountName; the field is public, so it can be read directly as well as through the
 * accessors.
 */
package com.ixbevan.teacher.entity.login;

import com.zenmevan.entity.IResponse;

public class RgSucceed implements IResponse{
    public AccountName account;

    public AccountName getAccount() {
        return account;
    }

    public void setAccount(AccountName account) {
        this.account = account;
    }
}
