/*
 * The common envelope of responses. It carries both the gateway's fields and those of the older
 * services, so one parse serves either kind.
 */
package com.zenmevan.entity;

/**
 * fastjson wrapper of every xUtils response: success "true" marks success; data carries the
 * gateway's payload as JSON text; attributes and rows carry the older services' payload and start
 * as empty JSON, since HttpXUtilsManager reads their text without a null check.
 */
public class TResult {
    /**
     * success is text, so a missing success is null and does not equal "true".
     */
    private String success;
    private String data;
    /**
     * message and msg are separate keys, and each stays null unless the response carries it.
     */
    private String message;
    private String msg;
    private String errorCode;
    /**
     * code is an int, so a missing code reads 0.
     */
    private int code;
    /**
     * A response without attributes or rows keeps these empty values, whose text is "{}" and "[]";
     * calling a setter with null loses that.
     */
    private Object attributes = new com.alibaba.fastjson.JSONObject();
    private Object rows = new com.alibaba.fastjson.JSONArray();
    /**
     * total is text, so the caller parses it when needed.
     */
    private String total;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getAttributes() {
        return attributes;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
