/*
 * Draws line segments loaded from a file onto a white canvas, mapping each point as scale times
 * the file coordinate plus the offset x, y. Colours come from a fixed table, and a marker segment
 * advances to the next one. Touch input pans or zooms: a press records the start point, moves
 * record squared two-finger distances, and release applies either a half-distance pan or a zoom.
 * scale, x and y are static, so they are shared by all instances and are reset whenever the file
 * constructor runs.
 */
package com.valtelin.swf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valtelin.util.FileInformation;
import com.valtelin.util.FileOperator;
import com.valtelin.util.Line;
import com.valtelin.util.Util;

import java.util.ArrayList;

/**
 * 绘制图形的view
 */
public class SWFView extends View implements View.OnTouchListener {
	static final String Tag = "SWFView";
	private float scaleLength1,scaleLength2;
	private float scaleLength;
	/**
	 * Static; during the latest move they hold the first pointer (old) and the second pointer
	 * (New).
	 */
	private static float New_X=0,New_Y=0,old_X=0,old_Y=0;
	public float maxx,maxy,minx,miny;
	private static float scale = (float) 0.4;
	public static int k = 1;
	public static  float x=230, y=250;
	public static double center_x,center_y;
	
	public static int touch_Down_X,touch_Down_Y,touch_Up_X,touch_Up_Y;//托住图像移动时，手指在点击表面移动的当前点
	private int touch_Down_X1,touch_Down_Y1;                   //托住图像移动时，手指在点击表面移动的初时点
	
	Paint p;
	Line polyDrawDST[];
	/**
	 * Raw list of Float squared finger distances for the current gesture; when it is empty at
	 * release, the gesture is treated as a one-finger pan.
	 */
	ArrayList LengthList=new ArrayList();
	public ArrayList<Line> polygonshapAL;
	
	boolean  change = true;
	FileInformation finfo = new FileInformation();
	public boolean multiTouchFlag;
	int j = 0;
	
	/**
	 * Fifteen colours indexed modulo the table length; two of the entries are identical.
	 */
	int[] colors={
			Color.rgb( 10,  50, 100),
			Color.rgb(150, 200, 250),
			Color.rgb(100,  50,   0),
			Color.rgb(  0, 255,   0),
			Color.rgb(  0, 255, 255),  		/* 青色 */
			Color.rgb(255,   0,   0), 		/* 红色 */
			Color.rgb( 55,   0, 100),   	/* 紫色 */
			Color.rgb( 55,   0, 100),       /* 紫色 */
			Color.rgb( 50, 100,   0),       /* 绿色 */
			Color.rgb(100,   0, 100),
			Color.rgb(100,  50,  50),
			Color.rgb( 50, 255,  50),
			Color.rgb(0,0,0),       		/* 黑色 */
			Color.rgb(0,0,255),       		/* 蓝色 */
		    Color.rgb(255,255,0)         	/* 黄色 */

	};
	
	   /**
	    * Leaves polygonshapAL null, so onDraw only clears the canvas and logs.
	    */
	   public SWFView(Context context)
       { 
           super(context);
           Util.setLanguage(context);
       }
       
	    /**
	     * 构造方法
	     * @param context
	     * @param name 要读取的文件名
	     */
	    public SWFView(Context context,String name)
	    { 
	        super(context);
			polygonshapAL=FileOperator.readFile(name);
			// Set to 90% of FileOperator.scale after reading; anything below 0.04 is raised by
			// 1.4, so 0.03 becomes 0.042.
			scale=(float)(FileOperator.scale)*(float)0.9;
			center_x=FileOperator.centerX;
			center_y=FileOperator.centerY;
			
			if(scale<0.04F){
				scale=scale*1.4F;
			}
			// Chosen so the file point (center_x, center_y) lands on screen point (240, 290),
			// since scale*center_x + x = 240.
			x=(float)(0.0-center_x)*scale+240;
		    y=(float)(0.0-center_y)*scale+290;
	    }
	    
	    
	protected void onDraw(Canvas canvas) {

			canvas.drawColor(Color.WHITE);

			super.onDraw(canvas);

			int j=0;
			int runtimes=0;
			int i=0;
			if (polygonshapAL != null) {
				// Starts at index 1, so element 0 is never drawn.
				for (i = 1; i < polygonshapAL.size(); i++) {
					try {
						runtimes++;
						// A null element ends the drawing pass.
						if (polygonshapAL.get(i) == null) {
							System.gc();
							break;

						}
						// x2为99999时换下一种颜色，并跳过下一条线段
						if(polygonshapAL.get(i).x2==99999){
							// After a marker the colour index advances, and i is incremented here
							// as well as by the loop; a marker at 10 makes 12 the next segment
							// drawn, in the new colour.
							j++;
							j=j%colors.length;
							i++;
							continue;
							
						}
						else doDrawLine( canvas, i,j);
						
					} catch (Exception ee) {
						// Any exception is logged with its index and ends the pass.
						Log.e(Tag, i + "  " + ee.toString());
						break;
					}
				}

			} else
				Log.e(Tag, "polygonshapAL == null");

			System.gc();

	}

    
/**
 * 每根线段的绘制，模拟缝制效果
 * @param canvas
 * @param i
 * @param colorChange
 */
	public void doDrawLine(Canvas canvas,int i,int colorChange) {
		try {
			 /*  Paint */
			p = new Paint();
			p.setColor(colors[colorChange]);

			float sx = (float) polygonshapAL.get(i).x1;
			float sy = (float) polygonshapAL.get(i).y1;
			float ex = (float) polygonshapAL.get(i).x2;
			float ey = (float) polygonshapAL.get(i).y2;
			
			// Bounds track only end points. They start at 0 and are never reset, so they always
			// include 0 and keep growing across redraws.
			if (minx >= ex) {
				minx = ex;
			}

			if (miny >= ey) {
				miny = ey;
			}
			if (maxx <= ex) {
				maxx = ex;
			}

			if (maxy <= ey) {

				maxy = ey;

			}
			finfo.getScale();
			
			// Both ends get the same affine mapping: scale times the coordinate plus the x or y
			// offset.
			canvas.drawLine(scale *sx +x, scale* sy+y, scale*ex+x, scale*ey+y,p);
			
		} catch (Exception ee) {
			Log.v(Tag, "doDrawLine=== i = " + i + " ,j=" + j+" colorChange = "+colorChange	+ ee.toString());
			
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		// Consumes the event without acting on it.
		return true;

	}
	public boolean onTouchEvent(MotionEvent event) {
		final int MAX_TOUCHPOINTS = 2;
		new SWFView(getContext());
		//Get touch points number
		int pointNumber = event.getPointerCount();

		//maximum number of touch points is 2
		if (pointNumber > MAX_TOUCHPOINTS){
			// Caps the count at two, so only the first two pointers are read.
			pointNumber = MAX_TOUCHPOINTS;
		}
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// The first pointer's position becomes the pan start point.
				touch_Down_X1=0;
				touch_Down_Y1=0;
				for (int i = 0; i < pointNumber; i++){
					int tempX = (int)event.getX(i);
					int tempY = (int)event.getY(i);
					if(i==0){
						touch_Down_X1=tempX;
						touch_Down_Y1=tempY;
					}
				}
			break;
			
			case MotionEvent.ACTION_POINTER_1_DOWN:
				
				int x = (int)event.getX();
				int y = (int)event.getY();
				// A second finger going down only triggers a redraw.
				postInvalidate();
				invalidate();
			break;
			
			case MotionEvent.ACTION_MOVE:{
				// Cleared before each move, so New_X stays 0 when only one finger is down.
				New_Y=0;
				New_X=0;
				old_Y=0;
				old_X=0;
				for (int i = 0; i < pointNumber; i++){
					  float tempX = (int)event.getX(i);
					  float tempY = (int)event.getY(i);			  
					if(i==0){
						old_X = tempX;
						old_Y = tempY;
					}else {
						 New_X = tempX; 
						 New_Y = tempY;
					}
					
				}
				// Records a distance only when the second pointer's x and y are both nonzero;
				// fingers at (100,100) and (130,140) give 30²+40² = 2500.
				if(New_X!=0&&New_Y!=0){
					// 两个触控点距离的平方
				scaleLength=(int)Math.abs(New_X-old_X)*(int)Math.abs(New_X-old_X)+(int)Math.abs(New_Y-old_Y)*(int)Math.abs(New_Y-old_Y);
				LengthList.add(scaleLength);
				
				}//if ends
				
			
			postInvalidate();
			
			break;
		}
			case MotionEvent.ACTION_UP:
				//手指从屏幕上抬起的时候触发
				touch_Up_X=(int)event.getX();
				touch_Up_Y=(int)event.getY();
				if(LengthList.size()==0){
					// Pans by half the finger travel, so a 100 px drag moves the drawing 50 px.
					SWFView.x=SWFView.x+(float)((touch_Up_X - touch_Down_X1)*0.5);
				    SWFView.y=SWFView.y+(float)((touch_Up_Y - touch_Down_Y1)*0.5);	
				}
				else doTwoFingerMove(scaleLength);
			
				postInvalidate();
			
			break;		
			
			
		    case MotionEvent.ACTION_POINTER_1_UP:
			
				int x2 = (int)event.getX();
				int y2 = (int)event.getY();
				// A second finger lifting only triggers a redraw.
				postInvalidate();
			
			break;
			
		default:
			break;
		}

		// Every touch event is consumed.
		return true;
	}
	/**
	 * 双指控制缩放与移动
	 */
	private void doTwoFingerMove(float length){		
		// Ratio of the last squared distance to the first. Above 1 the scale grows by (1+0.2r), so
		// r=4 gives ×1.8. Otherwise it shrinks by (1-0.6(1-r)), so r=0.25 gives ×0.55 and r=1
		// keeps it. The list is then cleared for the next gesture.
		scaleLength1=((Float)LengthList.get(0)).floatValue();
		scaleLength2=((Float)LengthList.get(LengthList.size()-1)).floatValue();		
		scaleLength = scaleLength2/scaleLength1;
		
		if(scaleLength>1) 
			scale=scale*(1+0.2F*scaleLength);
		else 
			scale=scale*(1-0.6F*(1-scaleLength));
		LengthList=new ArrayList();
		
			
	}
	
}
