/*
 * Result holding an AccountName in a public field, so the value can be read or written directly as
 * well as through the accessors.
 */
package com.zenmevan.entity.register;

import com.zenmevan.entity.IResponse;

public class RgSucceed implements IResponse {

    public AccountName account;

    public AccountName getAccount() {
        return account;
    }

    public void setAccount(AccountName account) {
        this.account = account;
    }
}
