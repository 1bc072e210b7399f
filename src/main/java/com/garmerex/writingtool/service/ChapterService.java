/*
 * Forwards chapter create, read, update and delete calls to a ChapterDao built from the Context,
 * adding no logic of its own.
 */
package com.garmerex.writingtool.service;

import android.content.Context;

import com.garmerex.writingtool.dao.ChapterDao;
import com.garmerex.writingtool.entity.Chapter;

import java.util.List;

public class ChapterService {

    /**
     * Created once per service in the constructor and shared by every method, so all calls on one
     * instance go through the same DAO.
     */
    ChapterDao chapterDao;
    public ChapterService(Context context){
        super();
        this.chapterDao = new ChapterDao(context);
    }


    public Integer getNewestChapterId() {
        return chapterDao.getNewestChapterId();
    }

    public List<Chapter> getChapterByBookId(Integer bookId) {
        return chapterDao.getChapterByBookId(bookId);
    }

    public void createChapter(Chapter chapter) {
        chapterDao.insertChapter(chapter);
    }

    public void updateChapter(Chapter chapter) {
        chapterDao.updateChapter(chapter);
    }

    public void deleteChapter(Integer chapterId) {
        chapterDao.deleteChapter(chapterId);
    }

    public Chapter getChapterById(Integer chapterId) {
        return chapterDao.getChapterById(chapterId);
    }

    /**
     * Passes both the name and the book id through unchanged, so a caller must know which book it
     * is searching in.
     */
    public Chapter getChapterByName(String name, int bookId) {
        return chapterDao.getChapterByName(name, bookId);
    }

}
