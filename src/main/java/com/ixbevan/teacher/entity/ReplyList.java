/*
 * Has getters only, with no setters and just the default constructor, so ordinary Java calls
 * cannot set its fields; a reader must branch on type before using content.
 */
package com.ixbevan.teacher.entity;

/**
 * 管理手记的一条笔记：编号、类型（1 文字，3 语音）、记录时间和内容（文字，或语音文件在存储中的路径）
 */
public class ReplyList {
    private int noteid;
    private int type;
    private String recordtime;
    private String content;

    public int getNoteid() {
        return noteid;
    }

    public int getType() {
        return type;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public String getContent() {
        return content;
    }
}
