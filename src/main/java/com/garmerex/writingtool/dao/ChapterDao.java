/*
 * Reads and writes chapter rows in the database that DBOpenHelper opens; each row is tied to its
 * book through bookId. Writes bind Chapter getters as SQL parameters. Reads rebuild Chapters from
 * cursor rows and parse ctime from its stored text. insertChapter does not return the new id, and
 * getNewestChapterId reports the largest chapterId in the whole table.
 */
package com.garmerex.writingtool.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.utils.DBOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChapterDao {
    private SQLiteDatabase db;
    private DBOpenHelper dbOpenHelper;

    public ChapterDao(Context context) {
        this.dbOpenHelper = new DBOpenHelper(context);
        this.db = dbOpenHelper.getWritableDatabase();
    }

    public Integer getNewestChapterId() {
        Integer chapterId = -1;
        // An aggregate without group by yields exactly one row even on an empty table, where
        // max(chapterId) is NULL.
        Cursor cursor = db.rawQuery("select max(chapterId) from chapter", null);
        // The break makes this loop run at most once, so it acts as an if on the single row.
        while (cursor.moveToFirst()) {
            // Without an alias, SQLite names the result column after the expression text, so the
            // lookup uses the name "max(chapterId)".
            chapterId = cursor.getInt(cursor.getColumnIndex("max(chapterId)"));
            break;
        }
        cursor.close();
        return chapterId;
    }

    /**
     * Lists one book's chapters in ascending chapterId order. An unknown bookId gives an empty
     * list, and a null bookId throws when toString is called on it.
     */
    public List<Chapter> getChapterByBookId(Integer bookId) {
        List<Chapter> chapters = new ArrayList<Chapter>();
        Cursor cursor = db.rawQuery("select * from chapter where bookId=? order by chapterId", new String[]{bookId.toString()});
        while (cursor.moveToNext()) {
            Integer chapterId = cursor.getInt(cursor.getColumnIndex("chapterId"));
            Integer bookid = cursor.getInt(cursor.getColumnIndex("bookId"));
            String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            Integer priority = cursor.getInt(cursor.getColumnIndex("priority"));
            chapters.add(new Chapter(chapterId, bookid, chapterName, new Date(ctime), priority));
        }
        cursor.close();
        return chapters;
    }

    /**
     * chapterId is not bound, so the table assigns it. bookId must name the owning book for
     * getChapterByBookId to list this chapter.
     */
    public void insertChapter(Chapter chapter) {
        db.execSQL("insert into chapter(bookId, chapterName, ctime,priority) values(?,?,?,?)", new Object[]{chapter.getBookId(), chapter.getChapterName(), chapter.getCtime(), chapter.getPriority()});
    }

    /**
     * The row is matched by chapterId, and bookId is not in the set list, so this method never
     * moves a chapter to another book.
     */
    public void updateChapter(Chapter chapter) {
        db.execSQL("update chapter set chapterName=?,ctime=?,priority=? where chapterId=?", new Object[]{chapter.getChapterName(), chapter.getCtime(), chapter.getPriority(), chapter.getChapterId()});
    }

    /**
     * Removes only the chapter row. Its text is kept in the content table under the same chapterId
     * and is removed by ContentDao.deleteContent.
     */
    public void deleteChapter(Integer chapterId) {
        db.execSQL("delete from chapter where chapterId=?", new Object[]{chapterId});
    }

    public Chapter getChapterById(Integer chapterId) {
        Chapter chapter = null;
        Cursor cursor = db.rawQuery("select * from chapter where chapterId=?", new String[]{chapterId + ""});
        if (cursor.moveToFirst()) {
            Integer chapterId1 = cursor.getInt(cursor.getColumnIndex("chapterId"));
            Integer bookid = cursor.getInt(cursor.getColumnIndex("bookId"));
            String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            Integer priority = cursor.getInt(cursor.getColumnIndex("priority"));
            chapter = new Chapter(chapterId1, bookid, chapterName, new Date(ctime), priority);
        }
        cursor.close();
        return chapter;
    }

    /**
     * The name is matched within one book, so the same name in different books does not clash. If
     * one book has duplicate names, the first row returned is used.
     */
    public Chapter getChapterByName(String name, int bookId) {
        Chapter chapter = null;
        Cursor cursor = db.rawQuery("select * from chapter where chapterName=? and bookId=?", new String[]{name, bookId + ""});
        if (cursor.moveToFirst()) {
            Integer chapterId1 = cursor.getInt(cursor.getColumnIndex("chapterId"));
            Integer bookid = cursor.getInt(cursor.getColumnIndex("bookId"));
            String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            Integer priority = cursor.getInt(cursor.getColumnIndex("priority"));
            chapter = new Chapter(chapterId1, bookid, chapterName, new Date(ctime), priority);
        }
        cursor.close();
        return chapter;
    }
}
