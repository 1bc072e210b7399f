/*
 * Edits the text of one chapter, chosen by the chapterId and chapterName extras. onCreate loads
 * the chapter's Content through ContentService into the editor, and a TextWatcher then marks the
 * text as changed. saveContent writes the text, edit time and length back, then clears that flag.
 * It runs when the title-bar save button is pressed, and also on Up, on Back and in onPause
 * whenever the flag is set.
 */
package com.garmerex.writingtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.service.ContentService;

import java.util.Date;

public class WritingActivity extends BaseActivity {
	ContentService contentService;
	EditText contentView;
	Content content;
	AdView adView;
	/**
	 * Static, so this flag is shared by every WritingActivity instance rather than held per
	 * screen.
	 */
	public static  boolean isTextChanged = false;
	boolean isSaved=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleVisib(0, 1, 1, 1, 0);
		TitleClick(0, 1, 0, 1, 0);

		setContentView(R.layout.writing_view);
		initAd();
		contentService = new ContentService(this);

		Intent intent = this.getIntent();
		int chapterId = intent.getIntExtra("chapterId", 0);
		String chapterName = intent.getStringExtra("chapterName");

		TiTCenter.setText(chapterName);
		TitleStyle(null, R.drawable.btn_back, chapterName, "保存", 0);
		TiTCenter.setTextSize(18);

		content = contentService.getContentByChapterId(chapterId);

		contentView = (EditText) findViewById(R.id.content_text);

		contentView.setHint("输入内容");
		// The stored text is put in before the TextWatcher is attached, so loading it does not
		// itself mark the content as changed.
		contentView.setText(content.getContent().toCharArray(), 0, content
				.getContent().length());// 输出内容
		contentView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (isTextChanged == false) {
					isTextChanged = true;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
	}

	public void initAd() {
		// 设置ActionBar主题风格
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
		RelativeLayout yourOriginnalLayout = (RelativeLayout) findViewById(R.id.layout2);

		String adPlaceId = "YOUR_AD_PLACE_ID";
		adView = new AdView(this, adPlaceId);
		// 将广告容器添加到宿主的布局
		yourOriginnalLayout.addView(adView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Up and Back save and clear the flag before finish, so the onPause that follows skips a
		// second save.
		if (isTextChanged == true) {
			saveContent();
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			if(isTextChanged == true){
				saveContent();
			}
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isTextChanged == true){
				saveContent();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void saveContent() {
		content.setContent(contentView.getText().toString());
		content.setEtime(new Date());
		// The length is the count of UTF-16 chars in the saved string; for example, a sentence of
		// 12 Chinese characters stores 12.
		content.setLength(contentView.getText().toString().length());
		contentService.updateContent(content);
		isTextChanged = false;
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img:
			// The back icon finishes without saving here, but any unsaved edit is still saved by
			// onPause because the flag stays set.
			finish();
			break;
		case R.id.right_text:
			this.saveContent();
			break;
		}
	}
}
