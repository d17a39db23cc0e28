/*
 * Keeps both numbers as strings, which preserves leading zeros and any letter in the ID card
 * number; nothing here checks their format.
 */
package com.zenmevan.entity.register;

/**
 * The account a registration made: its phone and ID card numbers.
 */
public class AccountName {
    private String phonenumber;
    private String idnumber;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
}
