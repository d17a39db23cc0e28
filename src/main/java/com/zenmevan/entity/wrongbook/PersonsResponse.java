/*
 * Wraps the hits as a list of Person, which is null until set.
 */
package com.zenmevan.entity.wrongbook;

import java.util.List;

/**
 * 按姓名搜索到的老师
 */
public class PersonsResponse {
    private List<Person> persons;

    public List<Person> getPersons() {
        return persons;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }
}
