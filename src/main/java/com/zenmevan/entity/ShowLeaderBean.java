/*
 * Holds one flag, isshowleader, as a String rather than a boolean, and it is null until set.
 */
package com.zenmevan.entity;

public class ShowLeaderBean {
    String isshowleader;

    public String getIsshowleader() {
        return isshowleader;
    }

    public void setIsshowleader(String isshowleader) {
        this.isshowleader = isshowleader;
    }
}
