/*
 * Maps one collected entry and nests the question as a CollectionQuestion. The accessors
 * getCollect_time and setCollect_time make the bean property name collect_time, matching the
 * field.
 */
package com.zenmevan.entity.me;

/**
 * A question the user collected: when (collect_time, epoch milliseconds as text), where it came
 * from, and the question itself.
 */
public class Collection {
    private String id;
    /**
     * To get a date, pass Long.parseLong(collect_time) to new Date(long); text that is not a
     * number makes parseLong throw NumberFormatException.
     */
    private String collect_time;
    private String from;
    private CollectionQuestion question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CollectionQuestion getQuestion() {
        return question;
    }

    public void setQuestion(CollectionQuestion question) {
        this.question = question;
    }
}
