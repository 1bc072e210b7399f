/*
 * Keeps the text of chapters in the content table, looked up by chapterId, through this instance's
 * own handle from DBOpenHelper. Rows are written from Content getters and read back into Content
 * objects, with ctime and etime parsed from their stored text.
 */
package com.garmerex.writingtool.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.utils.DBOpenHelper;

import java.util.Date;

public class ContentDao {
    private SQLiteDatabase db;
    private DBOpenHelper dbOpenHelper;

    public ContentDao(Context context) {
        this.dbOpenHelper = new DBOpenHelper(context);
        this.db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * contentId is left for the table to assign and is not returned.
     */
    public void insertContent(Content content) {
        db.execSQL("insert into content(chapterId,content,ctime,etime,length) values(?,?,?,?,?)", new Object[]{content.getChapterId(), content.getContent(), content.getCtime(), content.getEtime(), content.getLength()});
    }

    /**
     * Deletes by chapterId, so every content row of that chapter is removed at once.
     */
    public void deleteContent(Integer chapterId) {
        db.execSQL("delete from content where chapterId=?", new Object[]{chapterId});
    }

    /**
     * Matched by contentId, so the Content should come from a read such as getContentByChapterId.
     * One built without an id has a null contentId and updates no row. chapterId is rewritten as
     * well.
     */
    public void updateContent(Content content) {
        db.execSQL("update content set chapterId=?,content=?,ctime=?,etime=?,length=? where contentId=?", new Object[]{content.getChapterId(), content.getContent(), content.getCtime(), content.getEtime(), content.getLength(), content.getContentId()});
    }

    /**
     * Returns the first content row for the chapter, or null when the chapter has no stored
     * content.
     */
    public Content getContentByChapterId(Integer chapterId) {
        Content content;
        Cursor cursor = db.rawQuery("select * from content where chapterId=?", new String[]{chapterId.toString()});
        if (cursor.moveToFirst()) {
            Integer contentId = cursor.getInt(cursor.getColumnIndex("contentId"));
            Integer chapterId1 = cursor.getInt(cursor.getColumnIndex("chapterId"));
            String content1 = cursor.getString(cursor.getColumnIndex("content"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            String etime = cursor.getString(cursor.getColumnIndex("etime"));
            Integer length = cursor.getInt(cursor.getColumnIndex("length"));
            content = new Content(contentId, chapterId1, content1, new Date(ctime), new Date(etime), length);

        } else {
            content = null;
        }
        cursor.close();

        return content;
    }
}
