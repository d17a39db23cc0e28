package com.telrolor.teacher.classtest.entity;

import com.zenmevan.entity.classtest.TeacherPercentBean;

/**
 * 老师完成率：teacherName、percent
 */
public class TeacherRank extends TeacherPercentBean {
}
