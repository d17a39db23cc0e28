/*
 * The classes linked to a teacher, with one ClassNameID per entry, alongside the older response
 * fields of BaseResponseParams. Each entry names its class, subject and phase, and flags in text
 * whether the teacher teaches it and heads it.
 */
package com.telrolor.teacher.evaluate.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师任教的班级：班级、学科、学段，以及是否任教、是否班主任
 */
public class ClassNameBean extends BaseResponseParams {
    /**
     * Starts as an empty list, so a response without classes reads as none rather than null.
     */
    private List<ClassNameID> classes = new ArrayList<ClassNameID>();

    public List<ClassNameID> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassNameID> classes) {
        this.classes = classes;
    }

    public static class ClassNameID {
        private String id;
        private String classId;
        private String classname;
        private String subjectId;
        private String subjectName;
        private String phaseName;
        /**
         * Both flags are Strings, not booleans, so they are tested by comparing text, and a
         * missing flag is null.
         */
        private String isTeaching;
        private String isHeader;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public String getIsTeaching() {
            return isTeaching;
        }

        public void setIsTeaching(String isTeaching) {
            this.isTeaching = isTeaching;
        }

        public String getIsHeader() {
            return isHeader;
        }

        public void setIsHeader(String isHeader) {
            this.isHeader = isHeader;
        }
    }
}
