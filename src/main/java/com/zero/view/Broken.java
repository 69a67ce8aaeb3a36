/*
 * Draws a rankings line chart on a transparent SurfaceView placed above the window. All geometry
 * is laid out in a fixed 800 by 500 design space and multiplied by scale factors that the holder
 * callback derives from the real surface size, so reDraw should run only after surfaceChanged.
 * Each reDraw clears the surface, draws two horizontal rules, four date labels, the ranking
 * polyline and a dashed reference line, then posts the frame.
 */
package com.zero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zero.pojo.Ranking;
import com.zero.util.MyTimeUtil;

import java.util.ArrayList;

public class Broken extends SurfaceView{
	// 画布容量
	protected static final float PERFECT_WITH = 800;
	protected static final float PERFECT_HEIGHT = 500;
	protected static final float padding = 25 ;  // 左右padding
	protected static final float title = 5 ; // 顶部留白高度
	protected static final float graph_height = 445 ; 
	/**
	 * Horizontal step between points, 750/29, so indices 0 to 29 land from x 25 to 775, the same
	 * span as the rules between the paddings.
	 */
	private static final float day_with = 25.862068f;
	/**
	 * Design-space y of the lower rule; it equals title plus graph_height, which is where a rank
	 * equal to the total person count plots.
	 */
	protected static final float zero = 450 ;  
	
	//缩放比例
	private float scale_with ;
	private float scale_height ;
	
	private Canvas canvas;
	private Paint paint;
	
	public Broken(Context context){
		super(context);
		init();
	}
	public Broken(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	public Broken(Context context, AttributeSet attrs, int defStyle){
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
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Design-to-pixel factors; a 1600 by 1000 surface gives 2 for both, and every
			// coordinate in reDraw is multiplied by them.
			scale_with = width/PERFECT_WITH;
			scale_height = height/PERFECT_HEIGHT;
		}
	};
	
	private void init(){
		getHolder().addCallback(callback);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}
	
	public void reDraw(ArrayList<Ranking> rankings,float persent){
		
		canvas = getHolder().lockCanvas();
		
		paint = new Paint();
		// CLEAR wipes every pixel to transparent so the previous frame does not show through; SRC
		// then writes colours without blending.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(padding*scale_with, title*scale_height, (PERFECT_WITH-padding)*scale_with, title*scale_height, paint);
		paint.setStrokeWidth(1);
		canvas.drawLine(padding*scale_with, zero*scale_height, (PERFECT_WITH-padding)*scale_with, zero*scale_height, paint);
	
		paint.setTextSize(25*scale_height);
		// Labels use offsets -29, -20, -10 and none; each x is the x of point index 0, 9, 19 or 29
		// minus 25, with index 0's moved to 1, and y 490 sits below the lower rule.
		canvas.drawText(MyTimeUtil.getTodayS(-29, "MM-dd"), 1*scale_with, 490*scale_height, paint);
		canvas.drawText(MyTimeUtil.getTodayS(-20, "MM-dd"), 232.7586f*scale_with, 490*scale_height, paint);
		canvas.drawText(MyTimeUtil.getTodayS(-10, "MM-dd"), 491.3793f*scale_with, 490*scale_height, paint);
		canvas.drawText(MyTimeUtil.getTodayS("MM-dd"), 750f*scale_with, 490*scale_height, paint);
		
		paint.setStrokeWidth(2f);
		float befX = 0,befY = 0;
		for(int i = 0 ;i<rankings.size();i++){
			Ranking ranking = rankings.get(i);
			float x = (padding + i*day_with);
			// The cast applies to getRank() before dividing, so the ratio is floating point; rank
			// 10 of 100 gives 0.1*445+5 = 49.5, so better ranks plot higher.
			float y = (float)ranking.getRank()/ranking.getTotalPerson()*graph_height+title;
			// The radius of 6 is not scaled, so dots keep the same pixel size on every surface.
			canvas.drawCircle(x*scale_with, y*scale_height, 6, paint);	
			// Each segment joins a point to the one before, so the first point only gets a dot.
			if (i>0) {
				canvas.drawLine(befX*scale_with, befY*scale_height, x*scale_with, y*scale_height, paint);
			}
			befX = x;
			befY = y;
		}
	
		// Dashes of 2 and gaps of 6 design units, scaled by width; the effect is set after the
		// polyline, so only this last line is dashed.
		DashPathEffect lineStyle = new DashPathEffect(new float[]{2*scale_with,6*scale_with}, 1);
		paint.setPathEffect(lineStyle);
		// persent maps onto the plot area the same way as a rank ratio; 0.5 gives 445*0.5+5 =
		// 227.5.
		canvas.drawLine(padding*scale_with, (graph_height*persent+title)*scale_height,
				(PERFECT_WITH-padding)*scale_with, (graph_height*persent+title)*scale_height, paint);
		
		getHolder().unlockCanvasAndPost(canvas);
	}

}
