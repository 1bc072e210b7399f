/*
 * Holds one content row for ContentDao: the text written for a chapter, linked by chapterId, with
 * its creation time, last edit time and a length.
 */
package com.garmerex.writingtool.entity;

import java.util.Date;

public class Content {
    private Integer contentId;//记录标识ID
    private Integer chapterId;//章节Id
    private String content;//章节内容
    private Date ctime;//创建时间
    private Date etime;//最后编辑时间
    private Integer length;//内容长度

    /**
     * Used when a row is read back, so contentId is set and updateContent can match it.
     */
    public Content(Integer contentId, Integer chapterId, String content, Date ctime, Date etime, Integer length) {
        this.contentId = contentId;
        this.chapterId = chapterId;
        this.content = content;
        this.ctime = ctime;
        this.etime = etime;
        this.length = length;
    }

    /**
     * Leaves contentId null for text that is not yet stored. Pass the result to insertContent;
     * updateContent would match no row.
     */
    public Content(Integer chapterId, String content, Date ctime, Date etime, Integer length) {
        this.chapterId = chapterId;
        this.content = content;
        this.ctime = ctime;
        this.etime = etime;
        this.length = length;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public String getContent() {
        return content;
    }

    public Integer getContentId() {
        return contentId;
    }

    public Date getCtime() {
        return ctime;
    }

    public Date getEtime() {
        return etime;
    }

    public Integer getLength() {
        return length;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setEtime(Date etime) {
        this.etime = etime;
    }

    public void setLength(Integer length) {
        this.length = length;
    }
}
