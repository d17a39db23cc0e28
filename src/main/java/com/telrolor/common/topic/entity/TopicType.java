package com.telrolor.common.topic.entity;

/**
 * 主题分类（TopicTypeResponse的一行）
 */
public class TopicType {
}
