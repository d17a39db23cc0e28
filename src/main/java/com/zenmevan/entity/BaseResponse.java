/*
 * A generic Gson target for the older services with no setters; Gson fills the fields directly.
 */
package com.zenmevan.entity;

import java.util.List;

/**
 * Gson wrapper of the older services' responses: success "true", msg, the typed attributes, the
 * rows of a list and its total.
 */
public class BaseResponse<T> {
    private String success;
    private String msg;
    private T attributes;
    private String total;
    /**
     * rows is a raw List, so Gson turns each row object into a generic map that callers must
     * convert themselves.
     */
    private List rows;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getAttributes() {
        return attributes;
    }

    public String getTotal() {
        return total;
    }

    public List getRows() {
        return rows;
    }
}
