/*
 * Holds one student question on a learning guide: the asker's name, its text and a picture url. No
 * flag says which form was used, so a reader has to check which content field is set.
 */
package com.ixbevan.teacher.entity;

/**
 * A question a student asked on a learning guide, as text or as a picture.
 */
public class PreviewProblem {
    private String creatorName;
    private String textContent;
    private String pictureUrl;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
