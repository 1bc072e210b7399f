/*
 * Home screen that shows every stored novel as a cover tile in a grid, followed by one extra tile
 * that opens a create-novel dialog. The grid rows live in lstImageItem, which refresh rebuilds
 * from bookService.getAllBooks() whenever the screen resumes or a dialog changes data. booknum
 * records how many rows are real books, so position booknum always means the add tile.
 * Long-pressing a book opens a context menu to open, rename, export or delete it, and the options
 * menu launches the full create form or settings.
 */
package com.garmerex.writingtool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.mobads.BaiduManager;
import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.service.BookService;
import com.garmerex.writingtool.service.FileService;
import com.garmerex.writingtool.utils.ImageAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class BookListActivity extends BaseActivity {
	
	GridView gridview;
	/**
	 * One map per tile with the keys bookCover (a file name such as "i3.jpg", built from the
	 * stored cover plus ".jpg") and bookName; the adapter holds this same list instance.
	 */
	ArrayList<HashMap<String,Object>> lstImageItem;
	ImageAdapter saImageItems;
	List<Book> books;
	/**
	 * Number of real books in the current list, which is also the position of the trailing add
	 * tile.
	 */
	int booknum;
	EditText bookEdit;
	
	BookService bookService;
	FileService fileService;
	/**
	 * Tile size in pixels, passed to ImageAdapter.
	 */
	int width;
	int height;

	@SuppressLint({ "NewApi", "ResourceAsColor" }) @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These calls must follow super.onCreate because BaseActivity builds the title bar there;
		// only the center slot is shown, it carries the app name, and no slot gets a click
		// listener.
		this.TitleVisib(0, 0, 1, 0, 0);
		this.TitleClick(0, 0, 0, 0, 0);
		this.TitleStyle(null, 0,
				this.getResources().getString(R.string.app_name), null, 0);
		bookService = new BookService(this);
		fileService = new FileService(this);
		setContentView(R.layout.book_list_view);
		//百度广告
    BaiduManager.init(this);
		// The update callback's onCheckComplete is empty, so the screen carries on the same way
		// whatever the check finds.
		BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
		//根据手机分辨率设置显示大小
		DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    // Both sizes come from the screen width, which gives tiles a 2:3 shape; a 1080-pixel-wide
    // screen yields 360 by 540.
    this.width = metric.widthPixels/3;
    this.height = metric.widthPixels/2;
    
		//获取小说记录列表数据
		books = bookService.getAllBooks();
		booknum = books.size();
		
		gridview = (GridView)findViewById(R.id.listgrid);
		lstImageItem = new ArrayList<HashMap<String,Object>>();
		// This row building is the same as in refresh; onResume runs right after onCreate and
		// rebuilds this list once more.
		for(int i=0; i<books.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("bookCover", books.get(i).getCover()+".jpg");
			map.put("bookName", books.get(i).getBookName());
			lstImageItem.add(map);
		}
		
		//创建一个数据为添加按钮的条目
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("bookCover", "add.jpg");
		map.put("bookName", "");
		lstImageItem.add(map);
		
		saImageItems = new ImageAdapter(this, lstImageItem, width, height);
		gridview.setAdapter(saImageItems);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//点击最后一个条目（添加按钮），则调用创建小说弹出框，否则进入该小说章节列表
				if(arg2 == booknum){
					bookEdit = new EditText(BookListActivity.this);
					bookEdit.setHint("小说名称");
	        //限制名称长度
	        bookEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
					new AlertDialog.Builder(BookListActivity.this).setTitle("创建小说")
					.setView(bookEdit)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    		String bookName = bookEdit.getText().toString();
					    		if(bookName != null && !bookName.equals("")){
						    		//判断是否已存在
										Book result = bookService.getBookByName(bookName);
										if(result != null){
											Toast.makeText(BookListActivity.this, "该名称已存在", Toast.LENGTH_SHORT).show();
										}else{
											// A book made here has empty type and length; refresh
											// then rebuilds the grid so the new tile appears just
											// before the add tile.
											bookService.createBook(new Book(bookName, new Date(), new Date(), randomCover(), "", "", 0, 1));
											Toast.makeText(BookListActivity.this, "创建小说成功", Toast.LENGTH_SHORT).show();
											dialog.cancel();
											refresh();
										}
					    		}else{
					    			Toast.makeText(BookListActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
					    		}
					    }
				  })
				  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				         dialog.cancel();  
				    }  
				  })  
				  .show();
				}else{
					Intent intent = new Intent(BookListActivity.this, ChapterListActivity.class);
					// ChapterListActivity receives the book's id and name as extras.
					intent.putExtra("bookId", books.get(arg2).getBookId());
					intent.putExtra("bookName", books.get(arg2).getBookName());
					startActivity(intent);
				}
			}
			
		});
		
		//注册上下文menu
		this.registerForContextMenu(gridview);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding here picks up books created or edited in BookCreateActivity, or changed
		// anywhere else while this screen was paused.
		refresh();
	}
	
	/**
	 * 返回或编辑或删除后 刷新数据
	 */
	public void refresh(){
		// The existing list is cleared and refilled instead of being replaced, so the adapter
		// keeps the same data and notifyDataSetChanged at the end redraws it.
		lstImageItem.clear();
		books = bookService.getAllBooks();
		booknum = books.size();
		for(int i=0; i<books.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("bookCover", books.get(i).getCover()+".jpg");
			map.put("bookName", books.get(i).getBookName());
			lstImageItem.add(map);
		}
		
		//创建一个数据为添加按钮的条目
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("bookCover", "add.jpg");
		map.put("bookName", "");
		lstImageItem.add(map);
		saImageItems.notifyDataSetChanged();
	}
	
	/**
	 * 生成上下文menu
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo infor = (AdapterView.AdapterContextMenuInfo) menuInfo;
		//添加按钮条目不显示上下文menu
		if(infor.position != booknum){
			getMenuInflater().inflate(R.menu.book_list_menu, menu);
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	/**
	 * 上下文menu的事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Declared final so the dialog listeners below can still read the long-pressed position
		// after this method has returned.
		final AdapterView.AdapterContextMenuInfo infor = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Intent intent;
		switch (item.getItemId()) {
		case R.id.open_book://打开小说
			intent = new Intent(this, ChapterListActivity.class);
			intent.putExtra("bookId", books.get(infor.position).getBookId());
			intent.putExtra("bookName", books.get(infor.position).getBookName());
			startActivity(intent);
			return true;
			
		case R.id.edit_book:
			// The book is taken before the dialog opens, so the rename applies to this object even
			// after refresh has reloaded the books list.
			final Book book = books.get(infor.position);
			bookEdit = new EditText(BookListActivity.this); 
			bookEdit.setText(book.getBookName());
			bookEdit.setHint("小说名称");
      //限制名称长度
      bookEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
			new AlertDialog.Builder(this).setTitle("重命名小说")// 设置对话框标题
			.setView(bookEdit)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 确定按钮的响应事件
				public void onClick(DialogInterface dialog, int which) {
		    		String bookName = bookEdit.getText().toString();
		    		if(bookName != null && !bookName.equals("")){
			    		//判断是否已存在
							Book result = bookService.getBookByName(bookName);
							// A name clash is allowed only with the book being renamed, so
							// confirming the unchanged name succeeds; intValue compares the ids as
							// numbers, not as Integer references.
							if(result != null && result.getBookId().intValue() != book.getBookId().intValue()){
								Toast.makeText(BookListActivity.this, "该名称已存在", Toast.LENGTH_SHORT).show();
							}else{
								book.setBookName(bookName);
								bookService.updateBook(book);
								Toast.makeText(BookListActivity.this, "重命名成功", Toast.LENGTH_SHORT).show();
								dialog.cancel();
								refresh();
							}
		    		}else{
		    			Toast.makeText(BookListActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
		    		}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮的响应事件
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
			return true;
			
		case R.id.export_book:
			// Export needs mounted external storage; otherwise, and also when saveToSDCard returns
			// false, the sdcarderror message is shown.
			String state = Environment.getExternalStorageState();
			if(!state.equals(Environment.MEDIA_MOUNTED)){
				Toast.makeText(this, R.string.sdcarderror, Toast.LENGTH_LONG).show();
			}else{
				// The whole book comes back as one string and is written under the book name plus
				// .txt, so a book named Dawn becomes Dawn.txt.
				String data = bookService.getBookContentWithString(books.get(infor.position).getBookId());
				String novelName = books.get(infor.position).getBookName()+".txt";
				if(fileService.saveToSDCard(novelName, data)){
					Toast.makeText(this, "已导出到SD卡根目录下的\"我的小说\"文件夹，名称为 "+novelName, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, R.string.sdcarderror, Toast.LENGTH_LONG).show();
				}
			}
			return true;
			
		case R.id.delete_book:
			Dialog dialog = new AlertDialog.Builder(this).setTitle("删除").setMessage("要删除该小说么？若删除，则有关该小说的所有数据将消失。")// 设置对话框标题、内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 确定按钮的响应事件
				public void onClick(DialogInterface dialog, int which) {
					// deleteBook receives only the id; refresh afterwards removes the tile and
					// lowers booknum by one.
					bookService.deleteBook(books.get(infor.position).getBookId());
					Toast.makeText(BookListActivity.this, "已删除", Toast.LENGTH_SHORT).show();
					refresh();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮的响应事件
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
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
		// Only forwards to the superclass.
		super.onContextMenuClosed(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.book_list_options, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.create_book:
			// No bookId extra is passed, so BookCreateActivity opens in create mode, where type
			// and length can also be entered.
			startActivity(new Intent(this, BookCreateActivity.class));
			return true;
		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Required by BaseActivity's listener interface; it is empty because onCreate registers no
	 * title-bar clicks.
	 */
	@Override
	public void onClick(View arg0) {
	}

	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
		
		@Override
		public void onCheckComplete() {
		}
	}
	
	/**
	 * 随机一个图片做封面：i1-i10
	 * @return
	 */
	public static String randomCover(){
		int to = 10;
		int from = 1;
		double d = Math.random();
		// Math.random lies in [0, 1), so d*10+1 lies in [1, 11) and intValue truncates it to 1
		// through 10; for d = 0.57 the value is 6.7 and the result is "i6".
		Double db = d * (to - from + 1)+from;
		return "i"+db.intValue();
	}
}
