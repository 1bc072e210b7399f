/*
 * Form screen that either creates a novel or edits an existing one, depending on the bookId extra
 * in the launching Intent. onCreate reads the extras and fills in the name, type and length fields
 * only when a bookId is present. createBook later uses the same bookId to choose between updating
 * the stored book and inserting a new one with a random cover. The action bar's up button simply
 * finishes the screen.
 */
package com.garmerex.writingtool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garmerex.writingtool.entity.Book;
import com.garmerex.writingtool.service.BookService;

import java.util.Date;

public class BookCreateActivity extends Activity {

	EditText bname;
	EditText btype;
	EditText blength;
	
	BookService bookService;
	/**
	 * -1 when the Intent carries no bookId extra, which means create mode; otherwise it is the id
	 * of the book being edited.
	 */
	int bookId;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bookService = new BookService(this);
		setContentView(R.layout.book_create_view);
		bname = (EditText)findViewById(R.id.bname_text);
		btype = (EditText)findViewById(R.id.btype_text);
		blength = (EditText)findViewById(R.id.blength_text);
		
		//显示ActionBar返回按钮
		getActionBar().setDisplayHomeAsUpEnabled(true);
    
    //根据传入的Intent，判断进入的是创建页还是编辑页
    Intent intent = this.getIntent();
		bookId = intent.getIntExtra("bookId", -1);
		
		String bookName = intent.getStringExtra("bookName");
		String type = intent.getStringExtra("type");
		String length = intent.getStringExtra("length");
		intent.getStringExtra("cover");
		
		//编辑页，则显示小说信息，否则不显示
		if(bookId != -1){
			bname.setText(bookName);
			btype.setText(type);
			blength.setText(length);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up button enabled in onCreate, so pressing it leaves without
		// saving.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 创建小说
	 * @param view
	 */
	public void createBook(View view){
		// The View argument is unused; the name is the only required field, and type and length
		// may be saved empty.
		String bname_s = bname.getText().toString();
		String btype_s = btype.getText().toString();
		String blength_s = blength.getText().toString();
		if(bname_s!=null && !bname_s.equals("")){
			// This is the same -1 test as in onCreate, so a screen opened for editing updates its
			// book and never inserts a second one.
			if(bookId != -1){
				//编辑页：更新原有小说，其余字段不变
				Book book = bookService.getBookById(bookId);
				book.setBookName(bname_s);
				book.setType(btype_s);
				book.setLength(blength_s);
				bookService.updateBook(book);
			}else{
				// A new book gets both dates set to now and a cover name from
				// BookListActivity.randomCover, for example "i4".
				bookService.createBook(new Book(bname_s, new Date(), new Date(), BookListActivity.randomCover(), btype_s, blength_s, 0, 10000));
			}
			Toast.makeText(this, "创建小说成功", Toast.LENGTH_SHORT).show();
			// The screen closes only after a successful create or edit; an empty name keeps it open
			// behind the dialog.
			this.finish();
		}else{
			new AlertDialog.Builder(this)
			  .setTitle("提示")
			  .setMessage("小说名不能为空")
			  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			   // The button does nothing beyond closing the dialog, so the user is returned to the
			   // form to enter a name.
			   @Override
			   public void onClick(DialogInterface dialog, int which) {
			    
			   }
			  })
			  .show();
		}
	}

}
