/*
 * Carries a push message's fields between Android components as a Parcelable. writeToParcel writes
 * the ten strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the static entry point the platform uses to rebuild instances. Every field is a plain
 * string, including ids and exam attributes, so no type conversion happens in either direction.
 */
package com.telrolor.common.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message's payload: the notification's title and text, its kind (msgType) and the
 * remark or exam it is about.
 */
public class NotificationBean implements Parcelable {
    private String title;
    private String text;
    private String msgType;
    private String id;
    private String examId;
    private String examName;
    private String examlevel;
    private String gradeid;
    private String termid;
    private String examtype;

    public NotificationBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every later value shifts into the wrong field.
     */
    protected NotificationBean(Parcel in) {
        title = in.readString();
        text = in.readString();
        msgType = in.readString();
        id = in.readString();
        examId = in.readString();
        examName = in.readString();
        examlevel = in.readString();
        gradeid = in.readString();
        termid = in.readString();
        examtype = in.readString();
    }

    /**
     * Required by Parcelable; Android looks up this static field by name to build single instances
     * and arrays when unparcelling.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields travel as null and readString returns them as
        // null.
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(msgType);
        dest.writeString(id);
        dest.writeString(examId);
        dest.writeString(examName);
        dest.writeString(examlevel);
        dest.writeString(gradeid);
        dest.writeString(termid);
        dest.writeString(examtype);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamlevel() {
        return examlevel;
    }

    public void setExamlevel(String examlevel) {
        this.examlevel = examlevel;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getExamtype() {
        return examtype;
    }

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }
}
