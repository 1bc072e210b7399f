package com.garmerex.writingtool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.service.BookService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    @Test
    public void launchShowsATilePerBookThenTheAddTile() {
        BookService books = new BookService(RuntimeEnvironment.getApplication());
        books.createBook(new Book("甲", new Date(), new Date(), "i1", "", "", 0, 1));
        books.createBook(new Book("乙", new Date(), new Date(), "i2", "", "", 0, 1));

        BookListActivity activity = Robolectric.setupActivity(BookListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.listgrid);

        assertEquals("WritingTool", activity.TiTCenter.getText().toString());
        assertEquals(3, grid.getChildCount());
        assertEquals("", ((TextView) grid.getChildAt(2).findViewById(R.id.ItemText)).getText().toString());
    }
}
