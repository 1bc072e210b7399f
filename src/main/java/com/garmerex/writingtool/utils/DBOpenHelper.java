/*
 * Opens the SQLite database "book.db" at version 1 and, when the file is first created, builds
 * four tables: book, then chapter, content and introduction. Chapter and introduction point to
 * book by bookId, and content points to chapter by chapterId, each with cascading delete and
 * update. onUpgrade does nothing, so raising the version leaves existing tables as they are. The
 * static deleteDatabase removes the file by the same name.
 */
package com.garmerex.writingtool.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 初始化数据库类，创建数据库和数据库表
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String name = "book.db"; //数据库名称
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored one is lower.
     */
    private static final int version = 1; //数据库版本

    public DBOpenHelper(Context context){
        super(context, name, null, version);
    }

    /**
     * Runs only when the database file does not yet exist; the parent book table is created before
     * the tables that refer to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book" + "(bookId integer primary key autoincrement, " +
                "bookName varchar(40), " +
                "ctime timestamp," +
                "readTime timestamp," +
                "cover varchar(40)," +
                "type varchar(20)," +
                "length varchar(20)," +
                "isFinished integer," +
                "priority integer)");
        // SQLite applies these cascade rules only on connections where foreign key enforcement is
        // turned on.
        db.execSQL("CREATE TABLE chapter" + "(chapterId integer primary key autoincrement," +
                "bookId integer, " +
                "chapterName varchar(40), "
                + "ctime timestamp,"
                + "cover varchar(40),"
                + "priority integer,"
                + "FOREIGN KEY(bookId) REFERENCES book(bookId) on delete cascade on update cascade)");
        // Here length is declared integer, while the book table declares length as varchar(20).
        db.execSQL("CREATE TABLE content" + "(contentId integer primary key autoincrement,"+
                "chapterId integer,"
                + "content text, "
                + "ctime timestamp,"
                + "etime timestamp,"
                + "length integer,"
                + "FOREIGN KEY(chapterId) REFERENCES chapter(chapterId) on delete cascade on update cascade)");
        // Stores book-level text with the same column layout as content, but keyed by bookId
        // rather than chapterId.
        db.execSQL("CREATE TABLE introduction" + "(id integer primary key autoincrement,"+
                "bookId integer,"
                + "content text, "
                + "ctime timestamp,"
                + "etime timestamp,"
                + "length integer,"
                + "FOREIGN KEY(bookId) REFERENCES book(bookId) on delete cascade on update cascade)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除数据库
     * @param context
     * @return
     */
    public static boolean deleteDatabase(Context context){
        // Uses the same name constant as the constructor, so the next helper that opens the
        // database recreates it through onCreate.
        return context.deleteDatabase(name);
    }
}
