package com.telrolor.teacher.classtest.entity;

import com.zenmevan.entity.classtest.SchoolListBean;

/**
 * 学校完成率：schoolName、percent
 */
public class SchoolRank extends SchoolListBean {
}
