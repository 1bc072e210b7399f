/*
 * Robolectric tests for a book's chapter list. Chapters are created through ChapterService and the
 * activity is opened with the bookId and bookName extras, then idled. Adding, renaming and
 * deleting go through the title bar's right text, the context menu and the dialogs answered by Ui.
 * Results are read from the activity's listDatas rows and from the database. The tests check that
 * name checks and listings are scoped to one book, and that tapping or choosing open_chap starts
 * WritingActivity with the chapter's id and name.
 */
package com.garmerex.writingtool;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.service.BookService;
import com.garmerex.writingtool.service.ChapterService;
import com.garmerex.writingtool.service.ContentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChapterListActivityTest {
    /**
     * The services share the application database with the activity under test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final BookService books = new BookService(app);
    private final ChapterService chapters = new ChapterService(app);

    /**
     * Returns the id the database gave to the new book.
     */
    private int book(String name) {
        books.createBook(new Book(name, new Date(), new Date(), "i1", "", "", 0, 1));
        return books.getBookByName(name).getBookId();
    }

    /**
     * Idling after setup lets the list fill and lay out before rows or children are read.
     */
    private ChapterListActivity open(int bookId, String bookName) {
        Intent intent = new Intent(app, ChapterListActivity.class)
                .putExtra("bookId", bookId).putExtra("bookName", bookName);
        ChapterListActivity activity = Robolectric.buildActivity(ChapterListActivity.class, intent).setup().get();
        Ui.idle();
        return activity;
    }

    /**
     * TiTRight is the add-chapter button on the title bar. It opens the dialog whose field is
     * chapterEdit, and the positive button submits it.
     */
    private static void add(ChapterListActivity activity, String name) {
        activity.TiTRight.performClick();
        activity.chapterEdit.setText(name);
        Ui.answer(BUTTON_POSITIVE);
    }

    /**
     * Reads the chapter_text value of the map at that position in listDatas, the data behind the
     * list, rather than the row view.
     */
    private static String row(ChapterListActivity activity, int position) {
        return (String) activity.listDatas.get(position).get("chapter_text");
    }

    @Test
    public void chapterListShowsTheBooksChaptersInIdOrderUnderItsTitleBar() {
        int id = book("书");
        chapters.createChapter(new Chapter(id, "第一章", new Date(), 0));
        // Another book's chapter gets an id between the two, so the list must filter by book id
        // and still keep id order.
        chapters.createChapter(new Chapter(book("别的书"), "外章", new Date(), 0));
        chapters.createChapter(new Chapter(id, "第二章", new Date(), 0));

        ChapterListActivity activity = open(id, "书");

        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals("第一章", row(activity, 0));
        assertEquals("第二章", row(activity, 1));
        assertEquals(View.VISIBLE, activity.ImgLeft.getVisibility());
        assertEquals("书", activity.TiTCenter.getText().toString());
        assertEquals("添加章节", activity.TiTRight.getText().toString());
        RelativeLayout layout1 = activity.findViewById(R.id.layout1);
        // The ad banner is expected to be added as the last child of layout1.
        assertTrue(layout1.getChildAt(layout1.getChildCount() - 1) instanceof AdView);
        activity.ImgLeft.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addChapterStoresItWithAnEmptyContentRow() {
        ChapterListActivity activity = open(book("书"), "书");

        add(activity, "第一章");

        assertEquals("第一章", row(activity, 0));
        int chapterId = chapters.getNewestChapterId();
        // Adding a chapter must also create its content row, holding an empty string.
        // getNewestChapterId returns the id of the chapter just added.
        assertEquals("", new ContentService(app).getContentByChapterId(chapterId).getContent());
    }

    @Test
    public void addRefusesAnEmptyNameOrOneTakenInTheSameBookOnly() {
        int other = book("别的书");
        // Another book already has a chapter named 外章, so adding 外章 here must succeed: names only
        // have to be unique within a book.
        chapters.createChapter(new Chapter(other, "外章", new Date(), 0));
        ChapterListActivity activity = open(book("书"), "书");
        add(activity, "第一章");

        // Resubmits through the last shown dialog without opening it again.
        activity.chapterEdit.setText("");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        add(activity, "第一章");
        assertEquals("该章节已存在", ShadowToast.getTextOfLatestToast());
        add(activity, "外章");
        // The two refused attempts added no rows, so the list has the first chapter and 外章.
        assertEquals(2, activity.listDatas.size());
        assertEquals("外章", row(activity, 1));
    }

    @Test
    public void renameChapterAllowsItsOwnNameButNotAnothersInTheBook() {
        int id = book("书");
        chapters.createChapter(new Chapter(id, "甲", new Date(), 0));
        chapters.createChapter(new Chapter(id, "乙", new Date(), 0));
        ChapterListActivity activity = open(id, "书");

        // Chapters list in id order, so position 0 is 甲. Renaming it to 乙 clashes within the book,
        // while keeping its own name 甲 is accepted.
        Ui.pickFromContextMenu(activity.listView, 0, R.id.rename_chap);
        activity.chapterEdit.setText("乙");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("该章节已存在", ShadowToast.getTextOfLatestToast());
        activity.chapterEdit.setText("甲");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("甲", row(activity, 0));

        // The context menu is opened again before the second rename.
        Ui.pickFromContextMenu(activity.listView, 0, R.id.rename_chap);
        activity.chapterEdit.setText("丙");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("丙", row(activity, 0));
    }

    @Test
    public void deleteChapterAfterConfirmOnly() {
        int id = book("书");
        chapters.createChapter(new Chapter(id, "甲", new Date(), 0));
        ChapterListActivity activity = open(id, "书");

        Ui.pickFromContextMenu(activity.listView, 0, R.id.delete_chap);
        Ui.answer(BUTTON_NEGATIVE);
        // Declining keeps the row.
        assertEquals(1, activity.listDatas.size());
        Ui.pickFromContextMenu(activity.listView, 0, R.id.delete_chap);
        Ui.answer(BUTTON_POSITIVE);

        assertEquals(0, activity.listDatas.size());
        // Deleting also removes the chapter from the database, not just from the list.
        assertEquals(0, chapters.getChapterByBookId(id).size());
    }

    @Test
    public void tapOrOpenChapStartsTheWritingScreen() {
        int id = book("书");
        chapters.createChapter(new Chapter(id, "甲", new Date(), 0));
        int chapterId = chapters.getNewestChapterId();
        ChapterListActivity activity = open(id, "书");

        activity.listView.performItemClick(null, 0, 0);
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        Ui.pickFromContextMenu(activity.listView, 0, R.id.open_chap);
        Intent picked = shadowOf(activity).getNextStartedActivity();

        for (Intent intent : new Intent[] {tapped, picked}) {
            assertEquals(WritingActivity.class.getName(), intent.getComponent().getClassName());
            // The default of 0 means a missing chapterId extra fails the comparison.
            assertEquals(chapterId, intent.getIntExtra("chapterId", 0));
            assertEquals("甲", intent.getStringExtra("chapterName"));
        }
    }
}
