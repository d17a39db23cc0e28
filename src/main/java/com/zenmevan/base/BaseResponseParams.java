/*
 * Base class for the older services' typed responses, holding their shared status and total
 * fields.
 */
package com.zenmevan.base;

/**
 * Common fields of the older services' responses: success "true", msg and the total of a list;
 * subclasses add their attributes and rows.
 */
public class BaseResponseParams {
    private String success;
    private String msg;
    /**
     * total is text, so a caller must parse it before using it as a count; any field the response
     * lacks stays null.
     */
    private String total;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
