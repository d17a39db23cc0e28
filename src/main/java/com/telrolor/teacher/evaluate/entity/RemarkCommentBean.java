/*
 * Serves both as a page of replies to a remark and as one reply, on top of BaseResponseParams'
 * fields. As a page, rows and queryStartId matter; as a reply, the author, floor, time and content
 * fields do.
 */
package com.telrolor.teacher.evaluate.entity;

import com.zenmevan.base.BaseResponseParams;

/**
 * 评语的回复：一页回复（rows，JSON 数组文本）和下一页的起点，或一条回复本身
 */
public class RemarkCommentBean extends BaseResponseParams {
    /**
     * rows stays a String, so the caller must parse it as a JSON array of replies itself.
     */
    private String rows;
    private String queryStartId;
    private String portraitPath;
    private String accountName;
    /**
     * floor and createTime are Strings as sent, and nothing here parses them.
     */
    private String floor;
    private String createTime;
    private String content;

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
