package com.ixbevan.teacher.entity.check;

/**
 * 阅卷考试（CheckExamsResponse 的 rows）; no caller reads its fields.
 */
public class CheckExam {
}
