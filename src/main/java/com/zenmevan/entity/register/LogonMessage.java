/*
 * Maps the lookup reply. state picks the case, teacher carries the record when there is one, and
 * resultmsg holds the server's text. Teacher is a static nested class, so it can be created and
 * filled on its own without an outer LogonMessage instance.
 */
package com.zenmevan.entity.register;

/**
 * What the registration lookup found for a name and ID card: the state of the record (1 none,
 * 2 a teacher record to confirm, 3 already registered, 4 refused), the teacher record and the
 * server's message.
 */
public class LogonMessage {
    /**
     * A primitive int, so a reply that never sets it reads as 0, which matches none of the listed
     * cases.
     */
    private int state;
    /**
     * Stays null unless a record was set; check it before reading any of its fields.
     */
    private Teacher teacher;
    private String resultmsg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    /**
     * The teacher record: name, ID card, school, and the names of the classes and subjects taught.
     */
    public static class Teacher {
        private String name;
        private String idnumber;
        private String schoolName;
        /**
         * classNames and subjectNames each hold all the names in one string, and nothing here
         * splits them.
         */
        private String classNames;
        private String subjectNames;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getClassNames() {
            return classNames;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public String getSubjectNames() {
            return subjectNames;
        }

        public void setSubjectNames(String subjectNames) {
            this.subjectNames = subjectNames;
        }
    }
}
