/*
 * Robolectric tests for the book form screen. Each test builds the activity through full lifecycle
 * setup, fills its three text fields and presses the form's last child view. It then reads the
 * stored Book back through a BookService on the same application context. One test reaches the
 * form from the book list's options menu and expects the list to gain a tile on return. Others
 * cover the empty-name alert, leaving by Up without saving, and edit mode, where intent extras
 * prefill the fields and saving updates the same row.
 */
package com.garmerex.writingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.service.BookService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BookCreateActivityTest {
    /**
     * Works on the same application database the activities write to, so rows saved by the screen
     * can be read back here. The tests assume each one starts with no books.
     */
    private final BookService books = new BookService(RuntimeEnvironment.getApplication());

    /**
     * setup() runs create, start and resume, so the fields exist and hold any prefilled extras
     * before the test touches them.
     */
    private BookCreateActivity open(Intent intent) {
        return Robolectric.buildActivity(BookCreateActivity.class, intent).setup().get();
    }

    /**
     * Assumes the content root's first child is the form layout and that the create button is that
     * layout's last child. Reordering the layout would make this click some other view.
     */
    private static void pressCreate(BookCreateActivity activity) {
        ViewGroup form = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void formFromTheMenuCreatesABookWithTypeAndLength() {
        ActivityController<BookListActivity> list = Robolectric.buildActivity(BookListActivity.class).setup();
        // Simulates choosing create_book from the list's options menu. The intent it starts is
        // captured and used to build the form, so the menu wiring is tested too.
        list.get().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.create_book, 0);
        BookCreateActivity activity = open(shadowOf(list.get()).getNextStartedActivity());

        activity.bname.setText("新书");
        activity.btype.setText("科幻");
        activity.blength.setText("长篇");
        pressCreate(activity);

        Book book = books.getBookByName("新书");
        assertEquals("科幻", book.getType());
        assertEquals("长篇", book.getLength());
        assertEquals("创建小说成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Pausing and resuming the list makes it reload, and idling lets the grid lay out its
        // children. Two children are expected: the new book's tile plus the add tile.
        list.pause().resume();
        Ui.idle();
        assertEquals(2, list.get().gridview.getChildCount());
    }

    @Test
    public void anEmptyNameShowsAnAlertAndKeepsTheForm() {
        BookCreateActivity activity = open(new Intent());
        pressCreate(activity);

        assertEquals("小说名不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
        // The form stays open and nothing is written when the name is empty.
        assertEquals(0, books.getAllBooks().size());
    }

    @Test
    public void upClosesWithoutSaving() {
        BookCreateActivity activity = open(new Intent());
        activity.bname.setText("新书");
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertEquals(0, books.getAllBooks().size());
    }

    @Test
    public void editExtrasPrefillTheFieldsAndSavingUpdatesThatBook() {
        books.createBook(new Book("旧书", new Date(), new Date(), "i2", "武侠", "短篇", 0, 1));
        int id = books.getBookByName("旧书").getBookId();
        BookCreateActivity activity = open(new Intent().putExtra("bookId", id)
                .putExtra("bookName", "旧书").putExtra("type", "武侠").putExtra("length", "短篇"));

        assertEquals("旧书", activity.bname.getText().toString());
        assertEquals("武侠", activity.btype.getText().toString());
        assertEquals("短篇", activity.blength.getText().toString());

        activity.btype.setText("科幻");
        pressCreate(activity);

        // The count is still one, so saving in edit mode updated the existing row by id rather
        // than inserting a new one.
        assertEquals(1, books.getAllBooks().size());
        assertEquals("科幻", books.getBookById(id).getType());
        assertEquals("i2", books.getBookById(id).getCover());
        assertTrue(activity.isFinishing());
    }
}
