/*
 * Shows one bar per day of walking statistics in a horizontally scrolling row and reveals a day's
 * figures while its bar is held. setAdapter inflates an item per record between two spacer items
 * and sets each bar's height by splitting layout weight between an empty part and a filled part.
 * Pressing a bar writes its miles, steps, length and calories into four caller-supplied TextViews
 * and animates them in; releasing schedules their fade-out a second later, with the shared touches
 * counter deciding whether a later press has taken over.
 */
package com.zero.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.config.MyConfig;
import com.zero.parkrun.R;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyTimeUtil;
import com.zero.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DayStatistic extends HorizontalScrollView {
	
	private Context context =null;
	/**
	 * The single child of this scroll view; every item from setAdapter is appended to it.
	 */
	private LinearLayout layout =null;
	/** Counts presses and releases of all bars, so a release's delayed hiding can see a later press. */
	private int touches = 0;
	/**
	 * Miles value at which a bar fills its whole item; anything above it gives the empty part zero
	 * weight.
	 */
	private static final int MAXMILES = 12000;
	
	public DayStatistic(Context context){
		super(context);
		this.context = context;
		init();
	}
	
	public DayStatistic(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		init();
	}
	
	private void init(){
		layout = new LinearLayout(context);
		addView(layout);
	}
	
	/**
	 * Requires context to be an Activity and views to hold the keys miles, steps, length and cal.
	 * Each call appends to layout without removing earlier items.
	 */
	@SuppressLint("InflateParams")
	public void setAdapter(final ArrayList<WalkStatistics> walkStatistics,final HashMap<String, TextView> views){
	
		/**   初始化左侧空格   */
		View left = ((Activity)context).getLayoutInflater().inflate(R.layout.item_horizontal, null);
		layout.addView(left);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
		// Spacer width is half the screen less 100 px, for example 440 px on a 1080 px screen; the
		// same width is used before the first bar and after the last.
		params.width = (int)(MyConfig.screen_with/2f-100);
		left.setLayoutParams(params);
		
		for (WalkStatistics walkStatistic : walkStatistics) {
			
			View view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_horizontal, null);
			final TextView empty = (TextView)view.findViewById(R.id.item_hori_empty);
			final TextView graph = (TextView)view.findViewById(R.id.item_hori_graph);
			TextView day = (TextView)view.findViewById(R.id.item_hori_day);
			
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)empty.getLayoutParams();
			// Weights split the item between empty and graph: 3000 miles gives 9000 to 3000, so
			// the bar takes a quarter; 15000 clamps empty to 0 and the bar fills the item.
			float emptyWeight = (float) (MAXMILES-walkStatistic.getMiles());
			if(emptyWeight<0){
				emptyWeight=0;
			}
			params1.weight = emptyWeight;
			empty.setLayoutParams(params1);
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)graph.getLayoutParams();
			params2.weight = (float) (walkStatistic.getMiles());
			graph.setLayoutParams(params2);
			
			// Reparses the start date with the pattern yyyy-MM-dd and prints it as MM/dd.
			day.setText(MyTimeUtil.long2string(MyTimeUtil.string2long(walkStatistic.getStartdate(), "yyyy-MM-dd"), "MM/dd"));
			
			layout.addView(view);
			
			graph.setOnTouchListener(new OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						touches++;
						// X shrinks from 2x to 1x about the view's own centre, while it fades in
						// over 100 ms.
						ScaleAnimation mScaleAnimation = new ScaleAnimation(2, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						mScaleAnimation.setDuration(100);
						AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.2f,1f); 
						mAlphaAnimation.setDuration(100); 
						AnimationSet  mAnimationSet = new AnimationSet(false); 
						mAnimationSet.addAnimation(mScaleAnimation); 
						mAnimationSet.addAnimation(mAlphaAnimation); 
						// The same AnimationSet is started on all four views, so they animate
						// together.
						views.get("miles").setVisibility(View.VISIBLE);
						views.get("miles").setText(StringUtil.formatDouble(walkStatistic.getMiles(), 1)+"米");
						views.get("miles").startAnimation(mAnimationSet); 
						views.get("steps").setVisibility(View.VISIBLE);
						views.get("steps").setText(walkStatistic.getSteps()+"步");
						views.get("steps").startAnimation(mAnimationSet); 
						views.get("length").setVisibility(View.VISIBLE);
						views.get("length").setText(walkStatistic.getLength()+"分");
						views.get("length").startAnimation(mAnimationSet); 
						views.get("cal").setVisibility(View.VISIBLE);
						views.get("cal").setText(walkStatistic.getCal()+"千卡");
						views.get("cal").startAnimation(mAnimationSet); 
						// Opaque white marks the held bar; both paths of the release task set it
						// back to 0xaaffffff.
						graph.setBackgroundColor(0xffffffff);
						break;
					}
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:{
						// Sleeps one second off the main thread. onPostExecute then runs on the
						// main thread, where it can touch views. This keeps the figures up for a
						// second after the last release. A press within that second leaves the
						// hiding to its own release, and this task only restores its bar's colour.
						final int touch = ++touches;
						new AsyncTask<Integer, Integer, Integer>() {
							@Override
							protected Integer doInBackground(Integer... params) {
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
								}
								return null;
							}
							@Override
							protected void onPostExecute(Integer result) {
								if (touch != touches) {
									graph.setBackgroundColor(0xaaffffff);
									return;
								}
								// Stretches to 1.5 times its width while fading to transparent
								// over one second; visibility is set INVISIBLE first so the views
								// stay hidden once the animation ends.
								ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								mScaleAnimation.setDuration(1000);
								AlphaAnimation mAlphaAnimation = new AlphaAnimation(1f,0f); 
								mAlphaAnimation.setDuration(1000); 
								AnimationSet  mAnimationSet = new AnimationSet(false); 
								mAnimationSet.addAnimation(mScaleAnimation); 
								mAnimationSet.addAnimation(mAlphaAnimation); 
								views.get("miles").setVisibility(View.INVISIBLE);
								views.get("miles").startAnimation(mAnimationSet); 
								views.get("steps").setVisibility(View.INVISIBLE);
								views.get("steps").startAnimation(mAnimationSet); 
								views.get("length").setVisibility(View.INVISIBLE);
								views.get("length").startAnimation(mAnimationSet); 
								views.get("cal").setVisibility(View.INVISIBLE);
								views.get("cal").startAnimation(mAnimationSet);
								
								graph.setBackgroundColor(0xaaffffff);
							}
						}.execute(0);
						break;
					}
					}
					// Returning true consumes every event, so this listener also receives the up
					// or cancel that follows a down.
					return true;
				}
			});
		}
		
		/**   初始化右侧空格   */
		View right = ((Activity)context).getLayoutInflater().inflate(R.layout.item_horizontal, null);
		layout.addView(right);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) right.getLayoutParams();
		params1.width = (int)(MyConfig.screen_with/2f-100);
		right.setLayoutParams(params1);
	}
	
}
