/*
 * Maps each published guide state to its server code string and its display label. A lookup by
 * code must compare getState strings, because the ordinals do not match the codes: STATE_DOING has
 * ordinal 0 but code "1".
 */
package com.ixbevan.teacher.entity.enums;

/**
 * The state of a published learning guide: its code on the server and its label. Drafts have
 * the code "0".
 */
public enum GuideState {
    STATE_DOING("1", "进行中"),
    STATE_FINISH("2", "已结束");

    private final String state;
    private final String name;

    GuideState(String state, String name) {
        this.state = state;
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
