/*
 * Shows a full-screen title menu and turns taps on it into actions, after opening a popup ad. The
 * inner view lays out three stacked, equal-sized button rectangles whenever its size changes. On a
 * press it hit-tests those rectangles in order. Start opens a difficulty dialog whose chosen index
 * goes to GameView as the "mode" extra, About starts the about activity, and Exit finishes this
 * activity. The rectangles are never drawn themselves; the full-view menu image is what the user
 * sees over them. Destroying the activity ends the whole process.
 */
package psj.superowl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.adcocoa.sdk.AdcocoaPopupAd;

import psj.supeywzy.R;

public class super_owl extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        AdcocoaPopupAd.init(this);
        AdcocoaPopupAd.open(this, null);
    	
    	//取消标题、取消状态栏
        
        //****************设定显示界面
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除窗体标题、全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //在flag中加入全屏显示的flag
				  WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
        setContentView(new main_panel(this));
    }
    
    class main_panel extends View implements Drawable.Callback{
    	Drawable bgimg;
    	Drawable menu;
    	int Width,Height;
    	float buttonHeight,buttonWidth;
    	float buttonX,buttonY1,buttonY2,buttonY3;
    	float touchX,touchY;
    	/**
    	 * 0 means no button was hit; 1, 2 and 3 are Start, About and Exit.
    	 */
    	int rectTouchNumber=0;
		public main_panel(Context context) {
			super(context);
			bgimg=context.getResources().getDrawable(R.drawable.bgimg);
			menu=context.getResources().getDrawable(R.drawable.menu);
		}
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			Width=w;
			Height=h;
			
			// Example for 480x800: width 300, height about 133.3, x = 240 - 150 = 90 (Width/2 is
			// integer division), Y1 = 400 + 45.2 - 66.7 ≈ 378.5, Y2 ≈ 512.9, Y3 ≈ 647.2.
			buttonWidth=Width/1.6f;
			buttonHeight=Height/6f;
			
			buttonX=Width/2;
			buttonX=buttonX-buttonWidth/2;
			
			buttonY1=( (Height/2)+(Height/17.7f) ); //Start 按钮
			buttonY1=buttonY1-buttonHeight/2;
			
			// The extra pixel keeps adjacent rectangles from sharing an edge.
			buttonY2=buttonY1+buttonHeight+1;   //About 按钮
			
			buttonY3=buttonY2+buttonHeight+1;   //Exit 按钮
		}
		
		protected void onDraw(Canvas canvas) {
			//绘制背景图片
		
				bgimg.setBounds(0, 0, Width, Height);         //绘制背景
				bgimg.draw(canvas);
			
				menu.setBounds(0, 0, Width, Height);         //绘制菜单
				menu.draw(canvas);
			
			super.onDraw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				touchX=event.getX();
				touchY=event.getY();
				// The float bounds are truncated to int separately, so right and bottom can be a
				// pixel short of the exact sum.
				if(pointInRect((int)touchX,(int)touchY,(int)buttonX,(int)buttonY1,(int)buttonX+(int)buttonWidth,(int)buttonY1+(int)buttonHeight)){
					rectTouchNumber=1;
				}else if(pointInRect((int)touchX,(int)touchY,(int)buttonX,(int)buttonY2,(int)buttonX+(int)buttonWidth,(int)buttonY2+(int)buttonHeight)){
					rectTouchNumber=2;
				}else if(pointInRect((int)touchX,(int)touchY,(int)buttonX,(int)buttonY3,(int)buttonX+(int)buttonWidth,(int)buttonY3+(int)buttonHeight)){
					rectTouchNumber=3;
				}
			}
			
			// The number is only set on ACTION_DOWN and is cleared after acting, so each press
			// fires at most once and later move or up events do nothing.
			if(rectTouchNumber!=0){
				switch(rectTouchNumber){
				case 1://开始
					openNewGameDialog();
	 	 		    break;
				case 2://关于
					Intent intent = new Intent(super_owl.this, about.class);
		
		            /* 呼叫startActivity执行about */
		            super_owl.this.startActivity(intent);	
					break;
				case 3://退出
					super_owl.this.finish();  //关闭当前Activity   	
					break;
				}
				rectTouchNumber=0;
			}
			
			return super.onTouchEvent(event);
		}
		
		
		/** Touch 判定 **/
		boolean pointInRect(int x,int y,int X,int Y,int right,int bottom){
			// Comparisons are strict, so a touch exactly on an edge misses.
			if(x > X && x < right && y >Y && y < bottom){
				return true;
			}else{
				return false;	
			}
		}
		
		private void openNewGameDialog() {
	        new AlertDialog.Builder(super_owl.this)
	            .setTitle(R.string.new_game_title)
	            .setItems(R.array.difficulty, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialoginterface, int i) {
	                    // i is the zero-based position of the tapped entry in the difficulty
	                    // array.
	                    startGame(i);
	                }
	            })
	            .show();
	    }

	    private void startGame(int i) {
		        Intent intent = new Intent(super_owl.this, GameView.class);
		
		        /* 设置intent要传递的参数 */
		        intent.putExtra("mode", i);
		
		        /* 呼叫startActivity执行GameView */
		        super_owl.this.startActivity(intent);
	    }	
    	
		
    }
    @Override
    protected void  onDestroy(){
    	super.onDestroy();
    	// Terminates the process, not just this activity.
    	System.exit(0);
 	}
}
