/*
 * Plots location points on a transparent SurfaceView that covers a fixed latitude and longitude
 * box. The box's spans in degrees form the design space, and the holder callback turns them into
 * pixels-per-degree factors and clears the surface with an empty redraw. reDraw marks every point
 * but the last as a small blue dot and the last as a larger red-and-white marker.
 */
package com.zero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zero.pojo.Locat;

import java.util.ArrayList;

public class MapPoint extends SurfaceView{

	// 地图区域的经纬度边界
	public static final float top = 31.303411f;
	public static final float right = 121.54091f;
	public static final float bottom = 31.2954f;
	public static final float left = 121.532364f;
	
	/**
	 * Box width in degrees, about 0.008546; on an 800 px wide surface scale_with comes to about
	 * 93,600 px per degree.
	 */
	protected static final float PERFECT_WITH = (right-left);
	protected static final float PERFECT_HEIGHT = (top-bottom);
	
	//缩放比例
	private float scale_with ;
	private float scale_height ;
	
	private Canvas canvas;
	private Paint paint;
	
	public MapPoint(Context context){
		super(context);
		init();
	}
	
	public MapPoint(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public MapPoint(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {		
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			scale_with = width/PERFECT_WITH;
			scale_height = height/PERFECT_HEIGHT;
			// An empty list draws nothing, so this only clears the resized surface.
			reDraw(new ArrayList<Locat>());
		}
	};
	
	private void init(){
		getHolder().addCallback(callback);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}
	
	public void reDraw(ArrayList<Locat> points){
		
		canvas = getHolder().lockCanvas();
		
		paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		paint.setStrokeWidth(2);
		
		// Stops one short of the end, leaving the last point to the marker below; an empty or
		// single-point list skips this loop.
		for (int i = 0; i < points.size()-1; i++) {
			Locat point = points.get(i);
			// Offsets in degrees from the west and north edges, so y grows southward as screen y
			// does; points outside the box land off the surface.
			double x = point.getLng()-left,y = top-point.getLat();
			System.out.println(x+","+y);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLUE);
			// Filled and then stroked at the same 7 px radius, giving a blue dot with a white
			// ring; radii are not scaled.
			canvas.drawCircle((float)x*scale_with, (float)y*scale_height, 7, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawCircle((float)x*scale_with, (float)y*scale_height, 7, paint);
		}
		
		// Drawn after the loop so it sits above the other dots: a 12 px white disc, a 7 px red
		// centre and a grey 12 px ring.
		if(points.size()!=0){
			Locat point = points.get(points.size()-1);
			double x = point.getLng()-left,y = top-point.getLat();
			System.out.println(x+","+y);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle((float)x*scale_with, (float)y*scale_height, 12, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle((float)x*scale_with, (float)y*scale_height, 7, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffaaaaaa);
			canvas.drawCircle((float)x*scale_with, (float)y*scale_height, 12, paint);
		}
		
		getHolder().unlockCanvasAndPost(canvas);
	}
}
