/*
 * Holds one comment record with its author's details, plus a nested SecComment in parent that
 * carries the same kind of author and text fields. The outer class is plain getters and setters.
 * Its only logic is the emptiness test: isSecCommentEmpty forwards to SecComment.isEmpty, which
 * treats the nested comment as empty when its accountName or content is null or zero-length.
 * Because SecComment is an inner class, each one needs an enclosing SuperStuComment to be created.
 */
package com.telrolor.common.superstu.entity;

import android.text.TextUtils;

/**
 * @describe: 超人榜 --- 学生评论
 */

public class SuperStuComment {
    private long accountId;
    private String accountName;
    private String portraitPath;
    private int accountType;
    private String accountSchoolName;
    /**
     * commentId is a long here but a String in SecComment, so comparing the two ids needs a
     * conversion.
     */
    private long commentId;
    private String content;
    private String createTime;
    private int floor;
    /**
     * isDelete, isPass and isSee are kept as strings, and no method here checks what they hold.
     */
    private String isDelete;
    private String isPass;
    private String isSee;
    /**
     * Null until setParent is called; isSecCommentEmpty dereferences it without a check.
     */
    private SecComment parent;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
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

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountSchoolName() {
        return accountSchoolName;
    }

    public void setAccountSchoolName(String accountSchoolName) {
        this.accountSchoolName = accountSchoolName;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getIsSee() {
        return isSee;
    }

    public void setIsSee(String isSee) {
        this.isSee = isSee;
    }

    public SecComment getParent() {
        return parent;
    }

    public void setParent(SecComment parent) {
        this.parent = parent;
    }

    /**
     * @return boolean
     * @describe "二级评论为空的时候,解析回来是一个空的json.String"
     */
    public boolean isSecCommentEmpty() {
        // Returns true when the nested comment lacks a name or text. While parent is still null,
        // this line throws NullPointerException instead of returning a value.
        return parent.isEmpty();
    }

    /**
     * This is an inner class, not a static nested one, so each instance is tied to an enclosing
     * SuperStuComment. Parsing sets its name and content.
     */
    public class SecComment {
        /**
         * These fields share names with the outer class's fields and shadow them. Inside
         * SecComment, accountName means this object's own field; reaching the enclosing comment's
         * field needs SuperStuComment.this.
         */
        private long accountId;
        private String accountName;
        private String portraitPath;
        private int accountType;
        private String accountSchoolName;
        private String commentId;
        private String content;
        private String createTime;
        private int floor;
        private String isDelete;
        private String isPass;
        private String isSee;

        // 判断二级评论是不是空的
        public boolean isEmpty() {
            // TextUtils.isEmpty is true for null or length zero. So name "A" with content null
            // gives true, while name "A" with content " " gives false, because a single space has
            // length one.
            return TextUtils.isEmpty(accountName) || TextUtils.isEmpty(content);
        }

        public long getAccountId() {
            return accountId;
        }

        /**
         * Only accountName and content have setters in this class; every other field has a getter
         * alone, so no method here can change them after construction.
         */
        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountSchoolName() {
            return accountSchoolName;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFloor() {
            return floor;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getIsPass() {
            return isPass;
        }

        public String getIsSee() {
            return isSee;
        }

        public String getPortraitPath() {
            return portraitPath;
        }
    }

}
