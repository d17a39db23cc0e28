package com.telrolor.teacher.classtest.entity;

import java.io.Serializable;

/**
 * 交给扫描页的测验（"data"）；空的表示新建一次测验
 */
public class ClassTestBean implements Serializable {
}
