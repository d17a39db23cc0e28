package com.telrolor.teacher.classtest.entity;

import com.telrolor.common.classtest.entity.RankBean;

/**
 * 小组排名：groupId、groupName、rank、rankCompare、atPoints
 */
public class GroupRank extends RankBean {
}
