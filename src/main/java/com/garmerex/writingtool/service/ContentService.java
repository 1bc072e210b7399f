/*
 * Forwards content calls to a ContentDao built from the Context; the lookup and the delete take an
 * Integer named chapterId, not a content id.
 */
package com.garmerex.writingtool.service;

import android.content.Context;

import com.garmerex.writingtool.dao.ContentDao;
import com.garmerex.writingtool.entity.Content;

public class ContentService {
    ContentDao contentDao;
    public ContentService(Context context){
        super();
        this.contentDao = new ContentDao(context);
    }

    public void createContent(Content content) {
        contentDao.insertContent(content);
    }

    public Content getContentByChapterId(Integer chapterId) {
        return contentDao.getContentByChapterId(chapterId);
    }

    public void deleteContent(Integer chapterId) {
        contentDao.deleteContent(chapterId);
    }

    public void updateContent(Content content) {
        contentDao.updateContent(content);
    }
}
