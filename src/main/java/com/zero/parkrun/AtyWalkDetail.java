/*
 * Shows today's walks as a bar chart with a detail panel. onCreate binds the views and opens a
 * blocking progress dialog. Once the graph layout has a measured height, refresh fetches today's
 * walks and statistics on a background thread and fills in the daily totals, and drawGraph adds
 * one bar per walk sized by its duration and rate. Pressing a bar fills the detail panel from the
 * walk at the same index and animates it in; releasing hides it again. The walks list, walkGraphs
 * and the bar ids share indexes, so they must be built together.
 */
package com.zero.parkrun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.api.WalkApi;
import com.zero.config.MyConfig;
import com.zero.pojo.Walk;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyTimeUtil;
import com.zero.util.StringUtil;

import java.util.ArrayList;

public class AtyWalkDetail extends Activity {
	private Context context = this;
	private ImageView backIB ; 
	private TextView titleTV ;
	private TextView syncTimeTV ;
	private LinearLayout actLL ;
	private LinearLayout graphLL ;
	
	private TextView startTimeTV ;
	private TextView endstartTimeTV ;
	private TextView lengthTV  ;
	private TextView enterTV ;
	private TextView exitTV ;
	private TextView calTV  ;
	private TextView milesTV ;
	private TextView stepsTV ;
	private TextView speedTV  ;
	
	private TextView todayLengthTV  ;
	private TextView todayMilesTV ;
	private TextView todayCalTV  ;
	private TextView todayStepsTV ;
	
	private ArrayList<Walk> walks ;
	private WalkStatistics walkStatistics ; 
	private ProgressDialog dialog ;
	private float height ;
	/**
	 * Pixels per hour: the screen width spans 16 hours of the graph, so with a width of 1080 one
	 * hour is 67.5 px.
	 */
	private final float onehour_with = MyConfig.screen_with/16.0f ;
	/**
	 * Rate in getMiles units per hour that fills the whole graph height; each bar's height is its
	 * walk's rate over this value.
	 */
	private final float onehour_maxmiles = 6000f ;
	
	private ArrayList<TextView> walkGraphs ;
	/**
	 * Set after the first layout pass so the data loads only once, even though the listener keeps
	 * firing on every later layout, including the one caused by adding bars.
	 */
	private boolean loadHeight ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_walk_detail);
		setView();
		setListener();
	}
	private void setView(){
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		// The dialog cannot be dismissed by the user and stays up until refresh's onPostExecute
		// cancels it.
		dialog.show();
		backIB = (ImageView) findViewById(R.id.walk_detail_back) ;
		titleTV = (TextView) findViewById(R.id.walk_detail_title) ;
		syncTimeTV = (TextView) findViewById(R.id.walk_detail_sync_time) ;
		actLL = (LinearLayout) findViewById(R.id.walk_detail_act_layout) ;
		// Hidden until a bar is pressed.
		actLL.setVisibility(View.INVISIBLE);
		startTimeTV = (TextView) findViewById(R.id.walk_detail_act_starttime) ;
		endstartTimeTV = (TextView) findViewById(R.id.walk_detail_act_endtime) ;
		lengthTV  = (TextView) findViewById(R.id.walk_detail_act_length) ;
		enterTV = (TextView) findViewById(R.id.walk_detail_act_enter) ;
		exitTV = (TextView) findViewById(R.id.walk_detail_act_exit) ;
		milesTV = (TextView) findViewById(R.id.walk_detail_act_miles) ;
		calTV  = (TextView) findViewById(R.id.walk_detail_act_cal) ;
		stepsTV = (TextView) findViewById(R.id.walk_detail_act_steps) ;
		speedTV  = (TextView) findViewById(R.id.walk_detail_act_speed) ;
		graphLL = (LinearLayout) findViewById(R.id.walk_detail_graph_layout) ;
		
		todayLengthTV  = (TextView) findViewById(R.id.walk_detail_today_length) ;
		todayMilesTV = (TextView) findViewById(R.id.walk_detail_today_miles) ;
		todayCalTV  = (TextView) findViewById(R.id.walk_detail_today_cal) ;
		todayStepsTV = (TextView) findViewById(R.id.walk_detail_today_steps) ;
		
		syncTimeTV.setText("同步中...");
		
	}
	@SuppressLint("ClickableViewAccessibility")
	private void setListener(){
		backIB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();						
			}
		});
		titleTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();						
			}
		});
		// load the data once the graph layout has been measured
		final ViewTreeObserver vto = titleTV.getViewTreeObserver();  
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		                @Override  
		                public void onGlobalLayout() {
		                        if(!loadHeight){
		                        		// graphLL has no height before its first layout, and
		                        		// drawGraph scales every bar by this value, so it must be
		                        		// read here.
		                        		height = graphLL.getHeight();
		                        		refresh();
		                        		loadHeight = true ;
		                        }
		                }  
		                
		        });  
	}
	private void refresh(){
		new AsyncTask<Integer,Integer,Boolean>(){

			@Override
			protected Boolean doInBackground(Integer... params) {
				// Runs on a worker thread; walks and walkStatistics are written here and read only
				// after onPostExecute, back on the UI thread.
				WalkApi walkServier = new WalkApi(context);
				walks = walkServier.getTodayWalk();
				walkStatistics = walkServier.getWalkStatistics(MyTimeUtil.getTodayS(), MyTimeUtil.getTodayS());
				// Only the statistics decide success; when they are null the totals show zero and
				// no bars are drawn.
				return walkStatistics!=null?true:false ;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					todayLengthTV.setText(StringUtil.formatDouble(walkStatistics.getLength(), 2)+"分钟");
					// Distance is divided by 1000 before formatting, so 3456 becomes 3.456 before
					// being formatted to two decimals.
					todayMilesTV.setText(StringUtil.formatDouble(walkStatistics.getMiles()/1000.0, 2)+"公里");
					todayStepsTV.setText(walkStatistics.getSteps()+"步");
					todayCalTV.setText(StringUtil.formatDouble(walkStatistics.getCal(), 2)+"千卡");
					drawGraph();
				}else{
					todayLengthTV.setText("0"+"分钟");
					todayMilesTV.setText("0"+"公里");
					todayStepsTV.setText("0"+"步");
					todayCalTV.setText("0"+"千卡");
				}
				// The sync time is stamped in both branches, and then the dialog opened in setView
				// is closed.
				syncTimeTV.setText("同步时间:"+MyTimeUtil.long2string(System.currentTimeMillis(), "MM-dd HH:mm:ss"));
				dialog.cancel();
			}
			
		}.execute(0);
	}
	@SuppressWarnings("deprecation")
	private void drawGraph(){
		int num = 0 ;
		walkGraphs = new ArrayList<TextView>();
		float left = 0f ;
		// Bar positions count hours from 4, so a getHourToday value of 6.5 lands 2.5 hours into
		// the graph.
		float begin = 4.0f;
		float len ,height_;
		for(int i=0;i<walks.size();i++){
			TextView walkgraph = new TextView(context);
			walkgraph.setBackgroundColor(0x77ffffff);
			float starth = MyTimeUtil.getHourToday(walks.get(i).getStart_date())-begin ;
			float endth = MyTimeUtil.getHourToday(walks.get(i).getEnd_date())-begin ;
			// With onehour_with 67.5, a walk from 6.5 to 7.0 gives starth 2.5, endth 3.0 and a
			// width of 0.5*67.5 = 33.75, truncated to 33 px.
			len = (endth-starth)*onehour_with ;
			// Height is the walk's rate per hour against onehour_maxmiles: 1500 over 0.5 hours is
			// 3000 per hour, half of 6000, so the bar is half the graph height.
			height_ = (float) walks.get(i).getMiles()/(endth-starth)*height/onehour_maxmiles;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)len, (int)height_);
			// The top margin pushes the bar down so it rests on the bottom edge. The left margin
			// is only the gap since the previous bar ended (left), as the bars are placed one
			// after another.
			layoutParams.setMargins((int)((starth-left)*onehour_with), (int)(height-height_), 0, 0);
			graphLL.addView(walkgraph);
			// The id doubles as the index into walks and walkGraphs that the touch listener reads
			// back.
			walkgraph.setId(num);
			walkgraph.setLayoutParams(layoutParams);
			walkgraph.setOnTouchListener(touchListener);
			walkGraphs.add(walkgraph);
			// The next bar's left margin is measured from this walk's end.
			left = endth ;
			num ++ ;
		}
	}
	/**
	 * Shared by every bar. Returning true consumes the press, which makes Android deliver the
	 * later UP or CANCEL event to this listener too.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
    	
		public boolean onTouch(View view, MotionEvent event) {
			int index = view.getId();
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					initwalk(index);  
					// On press the panel is filled and shown and the bar turned fully opaque, then
					// the panel slides up 25 px while fading in over 100 ms.
					actLL.setVisibility(View.VISIBLE);
					walkGraphs.get(index).setBackgroundColor(0xffffffff);
					TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, 25, 0);
			        mTranslateAnimation.setDuration(100);
			        Animation mAlphaAnimation = new AlphaAnimation(0.2f, 1.0f);
			        mAlphaAnimation.setDuration(100);
			        AnimationSet mAnimationSet = new AnimationSet(false);
			        mAnimationSet.addAnimation(mTranslateAnimation);
			        mAnimationSet.addAnimation(mAlphaAnimation);
			        actLL.startAnimation(mAnimationSet);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// CANCEL is handled like UP, so the panel and bar colour are reset even when
					// the gesture is taken away; the reverse animation takes 200 ms.
					actLL.setVisibility(View.INVISIBLE);
					walkGraphs.get(index).setBackgroundColor(0x77ffffff);
					TranslateAnimation mTranslateAnimation1= new TranslateAnimation(0, 0, 0, 25);
			        mTranslateAnimation1.setDuration(200);
			        Animation mAlphaAnimation1 = new AlphaAnimation(1.0f, 0.2f);
			        mAlphaAnimation1.setDuration(200);
			        AnimationSet mAnimationSet1 = new AnimationSet(false);
			        mAnimationSet1.addAnimation(mTranslateAnimation1);
			        mAnimationSet1.addAnimation(mAlphaAnimation1);
			        actLL.startAnimation(mAnimationSet1);
					break;
				default:
					break;
			}
			return true;
		}
		private void initwalk(int index){
			Walk walk = walks.get(index);
			// Dates are parsed with the full date-time pattern and printed again as hours and
			// minutes only.
			startTimeTV.setText(MyTimeUtil.long2string(MyTimeUtil.string2long(walk.getStart_date(),"yyyy-MM-dd HH:mm:ss"), "HH:mm"));
			endstartTimeTV.setText(MyTimeUtil.long2string(MyTimeUtil.string2long(walk.getEnd_date(),"yyyy-MM-dd HH:mm:ss"), "HH:mm"));
			lengthTV.setText(StringUtil.formatDouble(walk.getLength(),2));
			enterTV.setText(walk.getEntrance_device_name());
			exitTV.setText(walk.getExit_device_name());
			milesTV.setText(StringUtil.formatDouble(walk.getMiles()/1000.0,2));
			calTV.setText(StringUtil.formatDouble(walk.getCal(),2));
			stepsTV.setText(String.valueOf(walk.getSteps()));
			speedTV.setText(StringUtil.formatDouble(walk.getVelocity(), 2));
		}
   };
}
