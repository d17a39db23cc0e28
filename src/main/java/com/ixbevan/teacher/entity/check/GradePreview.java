package com.ixbevan.teacher.entity.check;

/**
 * 成绩预览的一行（GradePreviewResponse 的 rows）; no caller reads its fields.
 */
public class GradePreview {
}
