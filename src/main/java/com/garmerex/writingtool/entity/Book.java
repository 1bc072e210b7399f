/*
 * Holds one book row as plain fields that mirror the book table columns BookDao reads and writes.
 * ctime and readTime are Dates here but are stored as text. length is a String here, while Content
 * keeps its length as an Integer.
 */
package com.garmerex.writingtool.entity;

import java.util.Date;

public class Book {
    private Integer bookId;//记录标识
    private String bookName;//书名
    private Date ctime;//写书时间
    private String cover;//封面
    private String type;//类型
    private String length;//长度
    private Date readTime;//阅读时间
    private Integer isFinished;//是否结束
    private Integer priority;//优先级


    /**
     * getAllBooks sorts on this value, newest first.
     */
    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    /**
     * Full constructor that BookDao uses to rebuild a row. Here readTime comes fourth, before
     * cover, which differs from the field order and the column order.
     */
    public Book(Integer bookId, String bookName, Date ctime, Date readTime, String cover, String type, String length, Integer isFinished, Integer priority) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.ctime = ctime;
        this.cover = cover;
        this.type = type;
        this.length = length;
        this.readTime = readTime;
        this.isFinished = isFinished;
        this.priority = priority;
    }

    /**
     * Same as the full constructor but leaves bookId null. Such a Book suits insertBook, while
     * updateBook and updateBookWithIsFinished need the id set.
     */
    public Book(String bookName, Date ctime, Date readTime, String cover, String type, String length, Integer isFinished, Integer priority) {
        this.bookName = bookName;
        this.ctime = ctime;
        this.cover = cover;
        this.type = type;
        this.readTime = readTime;
        this.length = length;
        this.isFinished = isFinished;
        this.priority = priority;
    }

    /**
     * Leaves every field null; passed to insertBook, it would write NULL to each column.
     */
    public Book() {
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public Date getCtime() {
        return ctime;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public String getLength() {
        return length;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }
}
