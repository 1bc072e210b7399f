/*
 * Wraps the book, chapter and content DAOs, all built from the one Context given to the
 * constructor, and mostly forwards book calls to the book DAO. Only getBookContentWithString uses
 * all three: it reads the book, then its chapters, then each chapter's content, and joins them
 * into one plain-text string.
 */
package com.garmerex.writingtool.service;

import android.content.Context;

import com.garmerex.writingtool.dao.BookDao;
import com.garmerex.writingtool.dao.ChapterDao;
import com.garmerex.writingtool.dao.ContentDao;
import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.entity.Content;

import java.util.List;

public class BookService {
    ContentDao contentDao;
    ChapterDao chapterDao;
    BookDao bookDao;
    public BookService(Context context) {
        super();
        this.bookDao = new BookDao(context);
        this.chapterDao = new ChapterDao(context);
        this.contentDao = new ContentDao(context);
    }
    /**
     * 创建一个新书籍
     *
     * @param book
     */
    public void createBook(Book book) {
        bookDao.insertBook(book);
    }

    /**
     * 获取所有书籍的集合
     *
     * @return
     */
    public List<Book> getAllBooks() {
        return bookDao.getAllBooks();
    }

    /**
     * 删除书籍
     */
    public void deleteBook(Integer bookId) {
        bookDao.deleteBook(bookId);
    }

    public void updateBook(Book book) {
        bookDao.updateBook(book);
    }

    public void updateBookWithIsFinished(Book book) {
        bookDao.updateBookWithIsFinished(book);
    }

    public Book getBookById(Integer id) {
        return bookDao.selectById(id);
    }

    public Book getBookByName(String name) {
        return bookDao.selectByName(name);
    }

    /**
     * 获得书籍正文
     * @param bookId
     * @return
     */
    public String getBookContentWithString(Integer bookId){
        // The text is built in order: the title line, then one block per chapter in the order the
        // chapter DAO returns them. For example, a book "X" with one chapter "C1" whose body is
        // "abc" gives "  《X》\n\n  C1\nabc\n\n".
        StringBuffer data = new StringBuffer();
        Book book = bookDao.selectById(bookId);
        List<Chapter> chapters = chapterDao.getChapterByBookId(bookId);
        data.append("  《" + book.getBookName() + "》");
        data.append("\n");
        data.append("\n");
        for (Chapter chapter:chapters){
            // This runs one content lookup per chapter, so a book with N chapters makes N content
            // queries on top of the book and chapter reads.
            Content content = contentDao.getContentByChapterId(chapter.getChapterId());
            data.append("  " + chapter.getChapterName());
            data.append("\n");
            // A chapter without a content row exports with an empty body.
            data.append(content == null ? "" : content.getContent());
            data.append("\n");
            data.append("\n");
        }
        return data.toString();
    }



}
