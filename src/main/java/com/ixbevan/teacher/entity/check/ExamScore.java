package com.ixbevan.teacher.entity.check;

/**
 * 考试成绩（ExamScoreResponse 的 attributes）; no caller reads its fields.
 */
public class ExamScore {
}
