/*
 * A page of a class's exams from the older service. It carries success, msg and total from
 * BaseResponseParams, and one ClassListName per exam in rows.
 */
package com.telrolor.teacher.evaluate.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级的考试列表（分页）：考试、考试时间与考试级别（0市 1区县 2校 3班）
 */
public class ClassListBean extends BaseResponseParams {
    /**
     * Starts as an empty list, so a response without rows gives no exams instead of null;
     * setRows(null) undoes that.
     */
    private List<ClassListName> rows = new ArrayList<ClassListName>();

    public List<ClassListName> getRows() {
        return rows;
    }

    public void setRows(List<ClassListName> rows) {
        this.rows = rows;
    }

    public static class ClassListName {
        private String examId;
        private String examName;
        private String examTime;
        /**
         * The level is kept as text, so it is compared as a String such as "2" and not as a
         * number.
         */
        private String examLevel;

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

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public String getExamLevel() {
            return examLevel;
        }

        public void setExamLevel(String examLevel) {
            this.examLevel = examLevel;
        }
    }
}
