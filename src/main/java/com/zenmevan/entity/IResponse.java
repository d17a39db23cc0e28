package com.zenmevan.entity;

/**
 * 接口返回数据的标记接口
 */
public interface IResponse {
}
