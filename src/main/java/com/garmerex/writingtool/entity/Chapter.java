/*
 * Holds one chapter row for ChapterDao: its chapterId, the bookId of the book it belongs to, a
 * name, a ctime Date and a priority.
 */
package com.garmerex.writingtool.entity;

import java.util.Date;

public class Chapter {
    private Integer chapterId;//记录标识Id
    private Integer bookId;//书Id
    private String chapterName;//章节名
    private Date ctime;//写作时间
    private Integer priority;//优先级

    public Chapter() {
    }

    /**
     * Used when a row is read back, with chapterId filled in from the table.
     */
    public Chapter(Integer chapterId, Integer bookId, String chapterName, Date ctime, Integer priority) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterName = chapterName;
        this.ctime = ctime;
        this.priority = priority;
    }

    /**
     * Leaves chapterId null for a chapter that is not yet stored. insertChapter does not use
     * chapterId, while updateChapter and deleteChapter need it.
     */
    public Chapter(Integer bookId, String chapterName, Date ctime, Integer priority) {
        this.bookId = bookId;
        this.chapterName = chapterName;
        this.ctime = ctime;
        this.priority = priority;
    }

    public Integer getBookId() {
        return bookId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public Date getCtime() {
        return ctime;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
