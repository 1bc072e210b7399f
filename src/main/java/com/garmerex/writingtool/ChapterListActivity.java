/*
 * Shows the chapters of one book, chosen by the bookId and bookName extras, and lets the user
 * open, add, rename or delete them. onCreate loads the chapters through ChapterService, stamps the
 * book's read time, and builds listDatas with one map per chapter, in the same order as the
 * chapters list, so a list position indexes both. Add, rename and delete each go through a dialog
 * and then call refresh, which reloads the chapters and refills listDatas in place for the
 * adapter. Opening a chapter, by tap or by context menu, starts WritingActivity with that
 * chapter's id and name.
 */
package com.garmerex.writingtool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.entity.Chapter;
import com.garmerex.writingtool.entity.Content;
import com.garmerex.writingtool.service.BookService;
import com.garmerex.writingtool.service.ChapterService;
import com.garmerex.writingtool.service.ContentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterListActivity extends BaseActivity{
	ListView listView=null;
	/**
	 * Backing list handed to the adapter; refresh clears and refills this same instance because
	 * the adapter keeps a reference to it, so replacing the list object would leave the ListView
	 * showing stale rows.
	 */
	ArrayList<Map<String, Object>> listDatas=new ArrayList<Map<String,Object>>();
	SimpleAdapter adapter;
	ChapterService chapterService;
	ContentService contentService;
	BookService bookService;
	Content content;

	EditText chapterEdit;

	int bookId;
	/**
	 * Kept in step with listDatas by index: entry i here is the chapter shown at row i, which is
	 * what lets click and context-menu positions pick a chapter.
	 */
	List<Chapter> chapters;
	int listSizes;
	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		TitleVisib(0, 1, 1, 1, 0);
		TitleClick(0, 1, 0, 1, 0);
		this.chapterService=new ChapterService(this);
		this.contentService=new ContentService(this);
		this.bookService=new BookService(this);
		this.setContentView(R.layout.chapter_list_view);
		
		initAd();//广告加载
		
		Intent intent=this.getIntent();
		// Falls back to -1 when the extra is absent, and that value is then used unchanged for the
		// chapter and book lookups below.
		this.bookId=intent.getIntExtra("bookId", -1);//获取选中的书籍Id
		String bookName=intent.getStringExtra("bookName");//获取选中的书籍名
		TitleStyle(null, R.drawable.btn_back, bookName, "添加章节", 0);
		TiTCenter.setTextSize(18);
		chapters=chapterService.getChapterByBookId(bookId);
		// Opening the chapter list counts as reading the book: its read time is set to now and
		// saved back through BookService.
		Book book=bookService.getBookById(bookId);
		book.setReadTime(new Date());
		this.bookService.updateBook(book);
		int length=chapters.size();
		for(int i=0;i<length;i++){//将章节信息转化成map类型
			Map<String, Object> item=new HashMap<String, Object>();
			item.put("chapter_text", chapters.get(i).getChapterName());
			listDatas.add(item);
		}
		// Only the chapter_text key is filled in each map, so that key is what puts each chapter
		// name into the chapter_text view of its row.
		adapter = new SimpleAdapter(this, listDatas,
				R.layout.chapter_item, new String[] { "chapter_text", "chapter_image" },
				new int[] { R.id.chapter_text, R.id.chapter_image });
		listView = (ListView) findViewById(R.id.chapter_list);
		listView.setAdapter(adapter);// 加载适配器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent=new Intent(ChapterListActivity.this,WritingActivity.class);
				// The position follows the same order as listDatas, so it selects the tapped
				// chapter; the id is sent as a plain int to match the getIntExtra read in
				// WritingActivity.
				intent.putExtra("chapterId",chapters.get(position).getChapterId().intValue());//传递章节Id
				intent.putExtra("chapterName", chapters.get(position).getChapterName());//传递章节名称
				startActivity(intent);
			}
		});
		// Long-pressing a row opens the menu built in onCreateContextMenu, and its choices are
		// handled in onContextItemSelected.
		this.registerForContextMenu(listView);
	}
	/**
	 * Builds a banner AdView and appends it to the layout1 container; it looks that container up
	 * by id, so it must run after setContentView.
	 */
	public void initAd(){
        // 设置ActionBar主题风格
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        // 获取广告父布局
        RelativeLayout yourOriginnalLayout = (RelativeLayout) findViewById(R.id.layout1);

        String adPlaceId = "YOUR_AD_PLACE_ID";
        adView = new AdView(this, adPlaceId);
        // 将广告容器添加到宿主的布局
        yourOriginnalLayout.addView(adView);
	}
	/**
	 * Called after every add, rename or delete; it reloads from the service instead of patching
	 * rows, so names and order always match what was stored.
	 */
	public void refresh(){
		listDatas.clear();
		//重新获取某本书籍下的所有章节信息
		chapters=chapterService.getChapterByBookId(bookId);
		//遍历并将新添加的章节显示
		int length=chapters.size();
		for(int i=0;i<length;i++){//将章节信息转化成map类型
			Map<String, Object> item=new HashMap<String, Object>();
			item.put("chapter_text", chapters.get(i).getChapterName());
			listDatas.add(item);
		}
		adapter.notifyDataSetChanged();//通知更新listview数据
	}
	public boolean onOptionsItemSelected(MenuItem item){
    	int id = item.getItemId();
        if (id == android.R.id.home) {
        	finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
	}
	public void addChapter(){
		// A fresh EditText for each dialog, kept in the field so that the positive-button listener
		// reads the text of the dialog it belongs to.
		chapterEdit=new EditText(this);
		chapterEdit.setHint("章节名");
		// Caps the chapter name at 40 characters as it is typed.
		chapterEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});//限制输入字数
		new AlertDialog.Builder(this)
		.setTitle("添加新章节")
		.setView(chapterEdit)
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				String name=chapterEdit.getText().toString();
				if(name!=null&&!name.equals("")){
					// Names are unique within a book: any existing chapter in bookId with this
					// exact name blocks the add.
					Chapter result=chapterService.getChapterByName(name, bookId);
					if(result!=null){
						Toast.makeText(ChapterListActivity.this, "该章节已存在", Toast.LENGTH_SHORT).show();
					}else{
						Date date=new Date();
						Chapter newChapter=new Chapter(bookId,name,date,0);
						chapterService.createChapter(newChapter);//创建该章节
						// The new id is read back right after the insert, and the empty content
						// row created next is keyed by it, so every new chapter starts with blank
						// content for WritingActivity to load.
						int newestchapterId=chapterService.getNewestChapterId();//获取新创建的章节Id
						content=new Content(newestchapterId,"",date,date,0);
						contentService.createContent(content);//为该章节初始化内容
						dialog.cancel();
						refresh();//更新章节显示
					}
				}else{
					Toast.makeText(ChapterListActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
				}	
			}
		})
		.setNegativeButton("取消",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.cancel();
			}
		})
		.show();
	}
	public void renameChapter(final Chapter chapter){
		chapterEdit=new EditText(this);
		chapterEdit.setHint("章节名");
		chapterEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
		// Prefilled with the current name so the user edits it rather than retyping it.
		chapterEdit.setText(chapter.getChapterName());
		new AlertDialog.Builder(this)
		.setTitle("重命名章节")
		.setView(chapterEdit)
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				String name=chapterEdit.getText().toString();
				if(name!=null&&!name.equals("")){
					Chapter result=chapterService.getChapterByName(name, bookId);
					// A match on the chapter's own id is allowed, so confirming an unchanged name
					// saves instead of reporting a duplicate; for example, renaming chapter 5 to
					// its current name finds chapter 5 itself and passes.
					if(result!=null&&result.getChapterId().intValue()!=chapter.getChapterId().intValue()){
						Toast.makeText(ChapterListActivity.this, "该章节已存在", Toast.LENGTH_SHORT).show();
					}else{
						chapter.setChapterName(name);
						chapterService.updateChapter(chapter);
						dialog.cancel();
						refresh();
					}
				}else{
					Toast.makeText(ChapterListActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
				}	
			}
		})
		.setNegativeButton("取消",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.cancel();
			}
		})
		.show();
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo infor=(AdapterView.AdapterContextMenuInfo)menuInfo;
		if(infor.position==listSizes-1)
			return;
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.chapter_list_menu, menu);// 加载menu文件到menu
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Position of the long-pressed row, declared final so that the delete confirmation
		// listener can still use it after the menu closes.
		final AdapterView.AdapterContextMenuInfo infor=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.open_chap:
			Intent intent=new Intent(ChapterListActivity.this,WritingActivity.class);
			intent.putExtra("chapterId",chapters.get(infor.position).getChapterId().intValue());
			intent.putExtra("chapterName", chapters.get(infor.position).getChapterName());
			startActivity(intent);
			return true;
		case R.id.rename_chap:
			renameChapter(chapters.get(infor.position));
			return true;
		case R.id.delete_chap:
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle("删除")
			.setMessage("要删除该章节么？若删除，则该章节的所有内容将消失。")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0,int arg1) {
					// chapters is not reloaded until the refresh below, so infor.position still
					// points at the chapter that was long-pressed.
					chapterService.deleteChapter(chapters.get(infor.position).getChapterId());
					Toast.makeText(ChapterListActivity.this, "章节已删除", Toast.LENGTH_SHORT).show();
					refresh();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
				}
			}).create();
			dialog.show();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
	}
	@Override
	public void onClick(View v) {
		// Title-bar clicks: the left icon closes the screen and the right text opens the
		// add-chapter dialog.
		switch(v.getId()){
		case R.id.left_img:
			finish();
			break;
		case R.id.right_text:
			this.addChapter();
			break;
		}
	}
}
