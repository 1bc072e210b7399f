/*
 * Robolectric tests for the chapter writing screen. Before each test a chapter with saved text is
 * created, and the activity is opened with its chapterId and chapterName extras. The tests check
 * that the saved text and title appear, and that the save button stores text, edit time and
 * length. Back, Up and pausing after the back image should save only when the text was edited.
 * Results are read back through ContentService.
 */
package com.garmerex.writingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.service.ChapterService;
import com.garmerex.writingtool.service.ContentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WritingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentService contents = new ContentService(app);
    /**
     * A fixed creation time lets the test see that saving changes etime.
     */
    private final Date created = new Date(100, 0, 1);
    private int chapterId;

    @Before
    public void chapterWithSavedText() {
        // isTextChanged is static, so an edit in one test would carry into the next and make an
        // unedited back press save. It is reset before each test.
        WritingActivity.isTextChanged = false;
        ChapterService chapters = new ChapterService(app);
        // Book id 1 is used without creating a book row.
        chapters.createChapter(new Chapter(1, "第一章", created, 0));
        chapterId = chapters.getNewestChapterId();
        // Length 2 matches the two characters of the saved text.
        contents.createContent(new Content(chapterId, "旧文", created, created, 2));
    }

    private ActivityController<WritingActivity> open() {
        Intent intent = new Intent(app, WritingActivity.class)
                .putExtra("chapterId", chapterId).putExtra("chapterName", "第一章");
        return Robolectric.buildActivity(WritingActivity.class, intent).setup();
    }

    private String saved() {
        return contents.getContentByChapterId(chapterId).getContent();
    }

    @Test
    public void saveStoresTextEtimeAndLengthAndReopeningShowsIt() {
        WritingActivity activity = open().get();
        assertEquals("旧文", activity.contentView.getText().toString());
        assertEquals("第一章", activity.TiTCenter.getText().toString());
        assertEquals("保存", activity.TiTRight.getText().toString());

        activity.contentView.setText("你好ab");
        activity.TiTRight.performClick();

        Content content = contents.getContentByChapterId(chapterId);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("你好ab", content.getContent());
        // 你好ab is two Chinese and two Latin characters, so the stored length 4 counts characters,
        // not bytes.
        assertEquals(4, content.getLength().intValue());
        assertNotEquals(created, content.getEtime());
        // A fresh activity must load the saved text, proving it reached the database.
        assertEquals("你好ab", open().get().contentView.getText().toString());
    }

    @Test
    public void backKeySavesOnlyAfterAnEdit() {
        WritingActivity activity = open().get();
        // With no edit, back closes the screen and shows no toast, so nothing was saved.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        activity = open().get();
        activity.contentView.setText("新文");
        // After an edit, back must save before closing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("新文", saved());
    }

    @Test
    public void upSavesAnEditAndCloses() {
        WritingActivity activity = open().get();
        activity.contentView.setText("新文");
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertEquals("新文", saved());
    }

    @Test
    public void backImageClosesAndLeavingTheScreenSavesAnEdit() {
        ActivityController<WritingActivity> controller = open();
        controller.get().contentView.setText("新文");
        controller.get().ImgLeft.performClick();
        assertTrue(controller.get().isFinishing());

        // The back image only finishes the activity. The edit is expected to be saved once the
        // screen is paused.
        controller.pause();
        assertEquals("新文", saved());
    }
}
