/*
 * Service calls exercised straight on the application context, with no activity. It covers the
 * geshi preference, an update that writes only isFinished, chapter lookup by id with content
 * deletion by chapter, and removal of the database file.
 */
package com.garmerex.writingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.service.BookService;
import com.garmerex.writingtool.service.ChapterService;
import com.garmerex.writingtool.service.ContentService;
import com.garmerex.writingtool.service.PreferenceService;
import com.garmerex.writingtool.utils.DBOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The calls that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesGiveBackTheSavedGeshiOrEmpty() {
        PreferenceService preferences = new PreferenceService(app);
        // Before anything is saved, geshi maps to an empty string rather than null.
        assertEquals("", preferences.getPreferences().get("geshi"));
        preferences.save("txt");
        // A new PreferenceService reads the value back, so save must persist it and not just hold
        // it in the instance.
        assertEquals("txt", new PreferenceService(app).getPreferences().get("geshi"));
    }

    @Test
    public void updateBookWithIsFinishedChangesOnlyIsFinished() {
        BookService books = new BookService(app);
        books.createBook(new Book("书", new Date(), new Date(), "i1", "", "", 0, 1));
        Book book = books.getBookByName("书");
        // Both fields change in memory, but only isFinished is expected to reach the database.
        book.setIsFinished(1);
        book.setBookName("别名");

        books.updateBookWithIsFinished(book);

        Book stored = books.getBookById(book.getBookId());
        assertEquals(1, stored.getIsFinished().intValue());
        assertEquals("书", stored.getBookName());
    }

    @Test
    public void chapterByIdAndContentDeletionByChapter() {
        ChapterService chapters = new ChapterService(app);
        ContentService contents = new ContentService(app);
        // Book id 1 is used without creating a book row.
        chapters.createChapter(new Chapter(1, "甲", new Date(), 0));
        int chapterId = chapters.getNewestChapterId();
        contents.createContent(new Content(chapterId, "文", new Date(), new Date(), 1));

        assertEquals("甲", chapters.getChapterById(chapterId).getChapterName());
        // The argument is the chapter id, so the content row is found by its chapter.
        contents.deleteContent(chapterId);
        assertNull(contents.getContentByChapterId(chapterId));
    }

    @Test
    public void deleteDatabaseLeavesTheNextDaoWithEmptyTables() {
        new BookService(app).createBook(new Book("书", new Date(), new Date(), "i1", "", "", 0, 1));

        // deleteDatabase must report true. The next BookService then starts on empty tables.
        assertTrue(DBOpenHelper.deleteDatabase(app));
        assertEquals(0, new BookService(app).getAllBooks().size());
    }
}
