package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

// 用于什么都不需要返回的场景
public class Empty implements IResponse {
}
