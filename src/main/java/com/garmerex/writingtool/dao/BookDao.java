/*
 * Stores and loads Book records in the book table of the SQLite database that DBOpenHelper opens.
 * Writes bind the Book getters as parameters of one SQL statement. Reads turn each cursor row back
 * into a Book, parsing the ctime and readTime columns from their stored text with new
 * Date(String). Each instance opens its own database handle in the constructor and uses it for
 * every later call; nothing here closes it.
 */
package com.garmerex.writingtool.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.utils.DBOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BookDao {

    private DBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;

    public BookDao(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * bookId is not among the bound columns, so the table assigns it, and the new row's id is not
     * returned to the caller. The ctime and readTime Dates are stored as text that the read
     * methods parse back with new Date(String).
     */
    public void insertBook(Book book) {
        //参数化SQL语句
        db.execSQL("insert into book(bookName, ctime,readTime,cover,type,length,isFinished,priority) values(?,?,?,?,?,?,?,?)", new Object[]{book.getBookName(), book.getCtime(), book.getReadTime(), book.getCover(), book.getType(), book.getLength(), book.getIsFinished(), book.getPriority()});
    }

    /**
     * Touches only the book table, so chapter and content rows are not removed by this statement.
     * An id with no matching row deletes nothing.
     */
    public void deleteBook(Integer bookId) {
        db.execSQL("delete from book where bookId=?", new Object[]{bookId});
    }

    /**
     * Overwrites every column of the row whose bookId matches, so any field left null on the Book
     * is written as NULL. With a null bookId the where clause matches no row and nothing changes.
     */
    public void updateBook(Book book) {
        db.execSQL("update book set bookName=?,ctime=?,readTime=?,cover=?,type=?,length=?,isFinished=?,priority=? where bookId=?", new Object[]{book.getBookName(), book.getCtime(), book.getReadTime(), book.getCover(), book.getType(), book.getLength(), book.getIsFinished(), book.getPriority(), book.getBookId()});
    }

    /**
     * Changes only isFinished and keeps readTime and the other columns as stored, so the Book
     * needs only bookId and isFinished set.
     */
    public void updateBookWithIsFinished(Book book) {
        db.execSQL("update book set isFinished=? where bookId=?", new Object[]{book.getIsFinished(), book.getBookId()});
    }

    /**
     * Returns every book, most recently read first; an empty table gives an empty list.
     */
    public List<Book> getAllBooks() {
        List<Book> books = new ArrayList<Book>();
        // This ordering compares the stored text, and the sort below replaces it.
        Cursor cursor = db.rawQuery("select * from book order by readTime desc", null);
        while (cursor.moveToNext()) {
            Integer bookId = cursor.getInt(cursor.getColumnIndex("bookId"));
            String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            String readTime = cursor.getString(cursor.getColumnIndex("readTime"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String length = cursor.getString(cursor.getColumnIndex("length"));
            int isFinished = cursor.getInt(cursor.getColumnIndex("isFinished"));
            int priority = cursor.getInt(cursor.getColumnIndex("priority"));
            books.add(new Book(bookId, bookName, new Date(ctime), new Date(readTime), cover, type, length, isFinished, priority));

        }
        cursor.close();
        // Most recently read first. The stored readTime text starts with the weekday, so it does
        // not sort by time; the parsed dates do.
        Collections.sort(books, new Comparator<Book>() {
            public int compare(Book a, Book b) {
                return b.getReadTime().compareTo(a.getReadTime());
            }
        });
        return books;
    }

    /**
     * Returns the book with this bookId, or null when no row matches. The id is sent as text, so a
     * null id becomes "null" and finds no row.
     */
    public Book selectById(Integer id) {
        Book book = null;
        Cursor cursor = db.rawQuery("select * from book where bookId=?", new String[]{id + ""});
        if (cursor.moveToFirst()) {
            Integer bookId = cursor.getInt(cursor.getColumnIndex("bookId"));
            String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            String readTime = cursor.getString(cursor.getColumnIndex("readTime"));
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String length = cursor.getString(cursor.getColumnIndex("length"));
            int isFinished = cursor.getInt(cursor.getColumnIndex("isFinished"));
            int priority = cursor.getInt(cursor.getColumnIndex("priority"));
            book = new Book(bookId, bookName, new Date(ctime), new Date(readTime), cover, type, length, isFinished, priority);
        }
        cursor.close();
        return book;
    }

    /**
     * Matches the exact name and returns only the first row, or null when none matches. With no
     * order by, it is not fixed which row is first when several books share a name. A null name is
     * sent as the text "null".
     */
    public Book selectByName(String name) {
        Book book = null;
        Cursor cursor = db.rawQuery("select * from book where bookName=?", new String[]{name + ""});
        if (cursor.moveToFirst()) {
            Integer bookId = cursor.getInt(cursor.getColumnIndex("bookId"));
            String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
            String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
            String readTime = cursor.getString(cursor.getColumnIndex("readTime"));
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String length = cursor.getString(cursor.getColumnIndex("length"));
            int isFinished = cursor.getInt(cursor.getColumnIndex("isFinished"));
            int priority = cursor.getInt(cursor.getColumnIndex("priority"));
            book = new Book(bookId, bookName, new Date(ctime), new Date(readTime), cover, type, length, isFinished, priority);
        }
        cursor.close();
        return book;
    }
}
