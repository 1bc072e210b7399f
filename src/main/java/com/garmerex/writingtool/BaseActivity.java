/*
 * Replaces the action bar's title with a custom bar of five slots that subclasses configure: left
 * text, left image, center text, right text and right image. onCreate builds the bar through
 * initTitleBar, so a subclass must call super.onCreate before it uses TitleVisib, TitleClick or
 * TitleStyle. Each of those three methods takes one flag or value per slot, in that same
 * left-to-right order. TitleStyle writes only the slots that isVisib reports as shown, so slots
 * should be made visible before they are styled.
 */
package com.garmerex.writingtool;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Declared as the click listener so that title-bar taps registered by TitleClick reach the
 * subclass's own onClick.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener{
    /**
     * The slot views stay null until initTitleBar runs; they are public so subclasses can change
     * them directly.
     */
    public TextView TiTCenter = null;
    public TextView TiTLeft = null;
    public ImageView ImgLeft = null;

    public TextView TiTRight = null;
    public ImageView ImgRight = null;
    
    public ActionBar actionBar = null;
	public View titleBarView = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.initTitleBar();
    }
    
    @SuppressLint("NewApi")
    public void initTitleBar(){
    		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.title_bg_color));
    		actionBar = this.getActionBar();
			actionBar.setTitle("");
			actionBar.setBackgroundDrawable(colorDrawable);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setLogo(null);
			actionBar.setHomeButtonEnabled(true);
			// setDisplayOptions overwrites every display flag at once, leaving only
			// DISPLAY_SHOW_CUSTOM, so the custom view rather than a title or home icon is what the
			// bar shows.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			
			titleBarView = LayoutInflater.from(this).inflate(R.layout.main_title, null);
			actionBar.setCustomView(titleBarView);
			actionBar.show();
			
			TiTCenter = (TextView)titleBarView.findViewById(R.id.center_text);
			TiTLeft = (TextView)titleBarView.findViewById(R.id.left_text);
			ImgLeft = (ImageView)titleBarView.findViewById(R.id.left_img);
			TiTRight = (TextView)titleBarView.findViewById(R.id.right_text);
			ImgRight = (ImageView)titleBarView.findViewById(R.id.right_img);
    }
    
    /**
     * A flag of 1 makes that slot VISIBLE; any other value leaves the slot as it was, so this
     * method never hides a slot.
     */
    public void TitleVisib(int Tl, int Il, int Cr, int Tr, int Ir){
    	if(Tl==1){//左边说明
    		this.TiTLeft.setVisibility(View.VISIBLE);
    	}if(Il==1){//左边图标
    		this.ImgLeft.setVisibility(View.VISIBLE);
    	}if(Cr==1){//中间说明
    		this.TiTCenter.setVisibility(View.VISIBLE);
    	}if(Tr==1){//右边说明
    		this.TiTRight.setVisibility(View.VISIBLE);
    	}if(Ir==1){//右边图标
    		this.ImgRight.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Slots flagged 1 send their clicks to this activity's onClick; any other value registers
     * nothing for that slot.
     */
    public void TitleClick(int Tl, int Il, int Cr, int Tr, int Ir){
    	if(Tl==1){//左边说明
    		this.TiTLeft.setOnClickListener(this);
    	}if(Il==1){//左边图标
    		this.ImgLeft.setOnClickListener(this);
    	}if(Cr==1){//中间说明
    		this.TiTCenter.setOnClickListener(this);
    	}if(Tr==1){//右边说明
    		this.TiTRight.setOnClickListener(this);
    	}if(Ir==1){//右边图标
    		this.ImgRight.setOnClickListener(this);
    	}
    }
    
    public void TitleStyle(String TlText, int IlImage, String CText, String TrText, int IrImage){
    	if(isVisib(TiTLeft) == true){
    		this.TiTLeft.setText(TlText);
    	}if (isVisib(ImgLeft) == true) {
			this.ImgLeft.setImageResource(IlImage);
		}if (isVisib(TiTCenter) == true) {
			this.TiTCenter.setText(CText);
		}if (isVisib(TiTRight) == true) {
			this.TiTRight.setText(TrText);
		}if (isVisib(ImgRight) == true) {
			this.ImgRight.setImageResource(IrImage);
		}
    }
    
    /**
     * Only INVISIBLE counts as hidden, so a GONE slot is treated as visible and is still written
     * by TitleStyle.
     */
    private Boolean isVisib(View v){
    	if(v.getVisibility() == View.INVISIBLE){
    		return false;
    	}else{
    		return true;
    	}
    }
    
}
