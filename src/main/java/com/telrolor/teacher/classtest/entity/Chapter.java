/*
 * Tree node for a book's chapter outline. Each Chapter holds its id, sort, level and name as
 * Strings plus a list of child Chapters, so a whole outline nests through children.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 教材章节
 */
public class Chapter {
    private String chapterId;//课本目录ID
    /**
     * Sort and level are Strings, so ordering by them compares text unless they are parsed first:
     * "10" comes before "9".
     */
    private String sort;//排序
    private String level;//层级
    private String chaptername;//章节名称
    /**
     * A recursive list that may be null or empty at any depth, so code walking the tree must check
     * for null at each level.
     */
    private List<Chapter> children;//目录列表

    public String getChapterId() {
        return chapterId;
    }

    public String getSort() {
        return sort;
    }

    public String getLevel() {
        return level;
    }

    public String getChaptername() {
        return chaptername;
    }

    public List<Chapter> getChildren() {
        return children;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public void setChildren(List<Chapter> children) {
        this.children = children;
    }
}
