/*
 * Models one speak entry: its media link and cover image, creator and school, engagement totals,
 * category ids and text flags. Getters come first and setters follow, and both store and return
 * values unchanged. The only logic is isEmpty, which marks the entry as unusable when the media
 * url or the account name is null or empty, and toString, which renders the fields as text. It is
 * Serializable and holds only primitive and String fields, so an instance can be serialized as it
 * stands.
 */
package com.telrolor.common.superstu.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 超绩说的主要内容
 */
public class SuperStuTalkContent implements Serializable {
    /**
     * speakId : 211
     * type : 0                        类型 0=视频,1=音频
     * url : http://cdn.example/vod/speak/sample.mp4
     * firstFrameUrl : http://cdn.example/vod/speak/sample.jpg
     * createTime : 2019-06-11 10:32:28
     * accountId : 164
     * accountName : 示例用户
     * portraitPath : http://cdn.example/avatar/sample.png     用户头像
     * schoolId : 149
     * schoolName : 示例学校
     * thumbsUpTotal : 56     点赞数
     * commentTotal : 6       评论数
     * playTotal : 502        播放数
     * isDelete : 0
     * isPass : 1
     * programaId : 13         超绩说科目id
     * programaName :          超绩说科目名称
     * subjectId : 2           超绩说类型
     * subjectName : 物理     超绩说类型名称
     * isThumbsUp : 1         是否点赞, 0=否 , 1=是
     */

    private long speakId;
    /**
     * Held as an int, whereas SuperStuSpeak keeps its type as a String.
     */
    private int type;
    private String url;
    private String firstFrameUrl;
    private String createTime;
    /**
     * The account and school ids are int, while the speak, programa and subject ids are long.
     */
    private int accountId;
    private String accountName;
    private String portraitPath;
    private int schoolId;
    private String schoolName;
    /**
     * The counts start at 0 when never set, so zero and missing look the same.
     */
    private int thumbsUpTotal;
    private int commentTotal;
    private int playTotal;
    /**
     * These flags are stored as Strings, and the sample above shows values such as 0 and 1, so
     * checks must compare text.
     */
    private String isDelete;
    private String isPass;
    private long programaId;
    private String programaName;
    private long subjectId;
    private String subjectName;
    private String isThumbsUp;
    /**
     * The report total appears only here and in toString and has no entry in the field sample
     * above.
     */
    private int reportTotal;
    private String duration;     //超绩说时长

    /**
     * The getters return fields unchanged; none of them derives or formats a value.
     */
    public long getSpeakId() {
        return speakId;
    }

    public String getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getThumbsUpTotal() {
        return thumbsUpTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getPlayTotal() {
        return playTotal;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsPass() {
        return isPass;
    }

    public long getProgramaId() {
        return programaId;
    }

    public String getProgramaName() {
        return programaName;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getIsThumbsUp() {
        return isThumbsUp;
    }

    public int getReportTotal() {
        return reportTotal;
    }

    /**
     * Joins every field except duration and wraps each String field in single quotes, so a null
     * String prints as 'null'; for example, a null url gives url='null'.
     */
    @Override
    public String toString() {
        return "SuperStuTalkContent{" +
                "speakId=" + speakId +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", firstFrameUrl='" + firstFrameUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", accountId=" + accountId +
                ", accountName='" + accountName + '\'' +
                ", portraitPath='" + portraitPath + '\'' +
                ", schoolId=" + schoolId +
                ", schoolName='" + schoolName + '\'' +
                ", thumbsUpTotal=" + thumbsUpTotal +
                ", commentTotal=" + commentTotal +
                ", playTotal=" + playTotal +
                ", isDelete='" + isDelete + '\'' +
                ", isPass='" + isPass + '\'' +
                ", programaId=" + programaId +
                ", programaName='" + programaName + '\'' +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                ", isThumbsUp='" + isThumbsUp + '\'' +
                ", reportTotal=" + reportTotal +
                '}';
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so this returns true when either url or
     * accountName is missing; for example, url set and accountName null gives true. All other
     * fields are ignored, so a zero speakId does not make the entry empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(accountName);
    }

    //赋值用

    public void setSpeakId(long speakId) {
        this.speakId = speakId;
    }

    /**
     * The setters store values without checks, so a caller can make isEmpty true again by setting
     * url or accountName to null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setThumbsUpTotal(int thumbsUpTotal) {
        this.thumbsUpTotal = thumbsUpTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setPlayTotal(int playTotal) {
        this.playTotal = playTotal;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setProgramaId(long programaId) {
        this.programaId = programaId;
    }

    public void setProgramaName(String programaName) {
        this.programaName = programaName;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Stored as given; nothing here limits it to the flag values in the field sample.
     */
    public void setIsThumbsUp(String isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public void setReportTotal(int reportTotal) {
        this.reportTotal = reportTotal;
    }

    /**
     * Duration is set here but left out of toString, so the text of an entry never shows it.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }
}
