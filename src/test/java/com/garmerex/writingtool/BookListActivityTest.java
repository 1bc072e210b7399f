/*
 * Robolectric tests for the book grid screen, covering ordering, creating, renaming, opening,
 * exporting and deleting books. Books are created directly through BookService, then the activity
 * is launched and idled so the grid has child views. Actions go through grid item clicks,
 * long-press context menus and dialogs driven by Ui. Results are checked in the database, in the
 * grid tiles, in toasts and, for export, in a text file under external storage read back with
 * FileService.
 */
package com.garmerex.writingtool;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.Window;
import android.widget.TextView;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.service.BookService;
import com.garmerex.writingtool.service.ChapterService;
import com.garmerex.writingtool.service.ContentService;
import com.garmerex.writingtool.service.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {
    private final BookService books = new BookService(RuntimeEnvironment.getApplication());

    /**
     * Stores a book with cover i1, an empty type and length and the given read time, then reads it
     * back by name to get the id the database generated.
     */
    private Book book(String name, Date readTime) {
        books.createBook(new Book(name, new Date(), readTime, "i1", "", "", 0, 1));
        return books.getBookByName(name);
    }

    /**
     * setupActivity alone does not lay out the grid's children, so the main looper is idled before
     * any test calls getChildAt.
     */
    private BookListActivity launch() {
        BookListActivity activity = Robolectric.setupActivity(BookListActivity.class);
        Ui.idle();
        return activity;
    }

    private static String tile(BookListActivity activity, int position) {
        return ((TextView) activity.gridview.getChildAt(position).findViewById(R.id.ItemText)).getText().toString();
    }

    @Test
    public void launchShowsATilePerBookMostRecentlyReadFirstThenTheAddTile() {
        book("甲", new Date(126, 11, 17)); // a Thursday
        book("乙", new Date(126, 11, 18)); // the Friday after

        BookListActivity activity = launch();

        assertEquals("WritingTool", activity.TiTCenter.getText().toString());
        // Two book tiles plus the trailing add tile. The book read later comes first.
        assertEquals(3, activity.gridview.getChildCount());
        assertEquals("乙", tile(activity, 0));
        assertEquals("甲", tile(activity, 1));
        assertEquals("", tile(activity, 2));
    }

    @Test
    public void addTileCreatesABookWithACoverFromI1ToI10() {
        BookListActivity activity = launch();

        // With no books, position 0 is the add tile, so this click opens the create dialog whose
        // text field is bookEdit.
        activity.gridview.performItemClick(null, 0, 0);
        activity.bookEdit.setText("新书");
        Ui.answer(BUTTON_POSITIVE);

        assertEquals("创建小说成功", ShadowToast.getTextOfLatestToast());
        // The regex accepts only i1 through i10, so any cover outside that range fails the test.
        assertTrue(books.getBookByName("新书").getCover().matches("i([1-9]|10)"));
        assertEquals("新书", tile(activity, 0));
    }

    @Test
    public void createRefusesAnEmptyOrTakenNameAndKeepsNamesTo40Chars() {
        book("旧书", new Date());
        BookListActivity activity = launch();

        // With one book, the add tile sits at position 1.
        activity.gridview.performItemClick(null, 1, 1);
        activity.bookEdit.setText("");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

        activity.bookEdit.setText("旧书");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("该名称已存在", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stored a book.
        assertEquals(1, books.getAllBooks().size());

        // Setting 45 characters leaves 40 in the field, so the field itself caps the name length.
        activity.bookEdit.setText("长".repeat(45));
        assertEquals(40, activity.bookEdit.getText().length());
    }

    @Test
    public void tapOrOpenBookStartsItsChapterListWhichStampsReadTime() {
        // An old read time makes sure the new stamp is strictly after it.
        Book old = book("甲", new Date(100, 0, 1));
        BookListActivity activity = launch();

        activity.gridview.performItemClick(null, 0, 0);
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        // Long-presses tile 0 and picks open_book from its context menu. It must start the same
        // intent as a plain tap.
        Ui.pickFromContextMenu(activity.gridview, 0, R.id.open_book);
        Intent picked = shadowOf(activity).getNextStartedActivity();

        for (Intent intent : new Intent[] {tapped, picked}) {
            assertEquals(ChapterListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(old.getBookId().intValue(), intent.getIntExtra("bookId", -1));
            assertEquals("甲", intent.getStringExtra("bookName"));
        }
        // Building the chapter screen from the picked intent is what should update the book's read
        // time.
        Robolectric.buildActivity(ChapterListActivity.class, picked).setup();
        assertTrue(books.getBookById(old.getBookId()).getReadTime().after(old.getReadTime()));
    }

    @Test
    public void editBookRenamesIt() {
        book("甲", new Date());
        BookListActivity activity = launch();

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.edit_book);
        assertEquals("甲", activity.bookEdit.getText().toString());
        activity.bookEdit.setText("丙");
        Ui.answer(BUTTON_POSITIVE);

        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("丙", tile(activity, 0));
        assertNull(books.getBookByName("甲"));
    }

    @Test
    public void renameRefusesAnEmptyOrAnotherBooksNameButAllowsItsOwn() {
        // 乙 is read now and 甲 long ago, so 乙 sorts to position 0 and 甲 is the other book's name.
        book("甲", new Date(100, 0, 1));
        book("乙", new Date());
        BookListActivity activity = launch();

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.edit_book);
        activity.bookEdit.setText("");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        activity.bookEdit.setText("甲");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("该名称已存在", ShadowToast.getTextOfLatestToast());
        // Keeping the book's own name is accepted, because the duplicate check must skip the book
        // being renamed.
        activity.bookEdit.setText("乙");
        Ui.answer(BUTTON_POSITIVE);
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("乙", tile(activity, 0));
    }

    @Test
    public void exportBookWritesTitleAndChaptersToATxtFile() {
        // Export checks the storage state first, so it must read as mounted for the file to be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Book b = book("T", new Date());
        ChapterService chapters = new ChapterService(RuntimeEnvironment.getApplication());
        // C1 gets a content row with abc. C2 gets none, which tests how a chapter without content
        // is written.
        chapters.createChapter(new Chapter(b.getBookId(), "C1", new Date(), 0));
        new ContentService(RuntimeEnvironment.getApplication())
                .createContent(new Content(chapters.getNewestChapterId(), "abc", new Date(), new Date(), 3));
        chapters.createChapter(new Chapter(b.getBookId(), "C2", new Date(), 0));
        BookListActivity activity = launch();

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.export_book);

        File file = new File(Environment.getExternalStorageDirectory(), "我的小说/T.txt");
        // The expected layout is the title in 《》 with two leading spaces, then a blank line. Each
        // chapter follows as a two-space-indented name line, its body and a blank line. C2 has no
        // body, so it gives "  C2\n" followed by "\n\n".
        assertEquals("  《T》\n\n  C1\nabc\n\n  C2\n\n\n", new FileService(activity).read(file.getPath()));
        // FileService.read is expected to return null for a file that does not exist.
        assertNull(new FileService(activity).read(file.getPath() + ".missing"));
    }

    @Test
    public void exportWithStorageUnmountedOrAFailedWriteToastsTheError() {
        // With storage unmounted, export toasts sdcarderror and writes no file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        book("T", new Date());
        BookListActivity activity = launch();

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.export_book);

        assertEquals(activity.getString(R.string.sdcarderror), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "我的小说/T.txt").exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The slash in the name points the export path into a directory that does not exist, so
        // the write fails even though storage is mounted. Read time 0 makes this the oldest book,
        // at position 1.
        book("上/下", new Date(0));
        // refresh reloads the grid, idle lays out the new tile, and resetting the toasts makes
        // sure the assertion below sees only this second export's toast.
        activity.refresh();
        Ui.idle();
        ShadowToast.reset();
        Ui.pickFromContextMenu(activity.gridview, 1, R.id.export_book);

        assertEquals(activity.getString(R.string.sdcarderror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteBookAfterConfirmOnly() {
        book("甲", new Date());
        BookListActivity activity = launch();

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.delete_book);
        // Declining the confirm dialog must leave the book in place.
        Ui.answer(BUTTON_NEGATIVE);
        assertEquals(1, books.getAllBooks().size());

        Ui.pickFromContextMenu(activity.gridview, 0, R.id.delete_book);
        Ui.answer(BUTTON_POSITIVE);
        assertEquals(0, books.getAllBooks().size());
        // Only the add tile is left.
        assertEquals(1, activity.gridview.getChildCount());
    }

    @Test
    public void optionsMenuOpensTheCreateFormAndTheSettings() {
        BookListActivity activity = launch();

        // Each options menu item is checked by the class of the activity it starts.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.create_book, 0);
        assertEquals(BookCreateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.setting, 0);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
