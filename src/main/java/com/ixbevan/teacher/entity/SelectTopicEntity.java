/*
 * Models one question entry with an id, a number, an int type and a list of option letters that
 * always starts as A to D. A separate counter tracks the next letter to add; callers move it up or
 * down with optionIndexOperation.
 */
package com.ixbevan.teacher.entity;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicEntity {
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_GAP = 2;
    public static final int TYPE_QUESTION = 3;

    private String id;
    private String number;
    private int type;

    /**
     * Filled with A to D by the constructor whatever the type is; setSelect replaces the whole
     * list.
     */
    private List<Character> select;

    // next option letter after the default A-D
    private int optionIndex = 'E';

    /**
     * Every constructor call builds a fresh four-letter list, so instances never share option
     * lists.
     */
    public SelectTopicEntity(int type) {
        this.type = type;

        select = new ArrayList<>();
        select.add('A');
        select.add('B');
        select.add('C');
        select.add('D');
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Character> getSelect() {
        return select;
    }

    public void setSelect(List<Character> select) {
        this.select = select;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    /**
     * Moves the counter by one and returns the new value: starting from 69 ('E'), true returns 70
     * ('F') and false returns 68 ('D'). There is no range check, and neither the select list nor
     * setSelect changes the counter, so callers keep the two in step.
     */
    public int optionIndexOperation(boolean isPlus) {
        if(isPlus){
            optionIndex ++;
        }else optionIndex --;
        return optionIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
