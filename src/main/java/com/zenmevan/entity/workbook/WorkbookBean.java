/*
 * Carries a single package-private resource_Id string behind a getter and setter.
 */
package com.zenmevan.entity.workbook;

public class WorkbookBean {
    String resource_Id;

    public String getResource_Id() {
        return resource_Id;
    }

    public void setResource_Id(String resource_Id) {
        this.resource_Id = resource_Id;
    }
}
