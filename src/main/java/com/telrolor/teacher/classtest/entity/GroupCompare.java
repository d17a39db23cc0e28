/*
 * Pairs a report name with the two compared groups' ranks. Index 0 is group A and index 1 is group
 * B, so the list should hold exactly two entries.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 一次报告中两个小组的名次，A在前B在后
 */
public class GroupCompare {
    private String reportName;
    private List<GroupRank> groupReportVOs;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<GroupRank> getGroupReportVOs() {
        return groupReportVOs;
    }

    public void setGroupReportVOs(List<GroupRank> groupReportVOs) {
        this.groupReportVOs = groupReportVOs;
    }
}
