/*
 * Shows per-day walking statistics for the 30 days ending today. onCreate binds the views, then
 * refresh opens a progress dialog and builds the list on a background thread through
 * getWalkStatistics, which makes one request per day. Back on the UI thread, the list and four
 * summary views go to the DayStatistic view, the dialog closes, and the view is scrolled to its
 * right end.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.api.WalkApi;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyTimeUtil;
import com.zero.view.DayStatistic;

import java.util.ArrayList;
import java.util.HashMap;

public class AtyWalkStatistics extends Activity {
	private Context context = this;
	private ImageView backIB ; 
	private TextView titleTV ;
	private TextView syncTimeTV ;
	private DayStatistic graphLV ;
	private TextView milesTV ;
	private TextView calTV  ;
	private TextView stepsTV ;
	private TextView lengthTV  ;
	
	private ProgressDialog dialog ;
	/**
	 * Oldest day first with one entry per day; it is filled only on the worker thread, before
	 * onPostExecute reads it.
	 */
	private ArrayList<WalkStatistics> walkStatisticss ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_walk_statistics);
		setView();
		setListener();
		refresh();
	}
	private void setView(){
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		backIB = (ImageView) findViewById(R.id.walk_statistics_back) ;
		titleTV = (TextView) findViewById(R.id.walk_statistics_title) ;
		syncTimeTV = (TextView) findViewById(R.id.walk_statistics_sync_time) ;
		syncTimeTV.setText("同步中...");
		graphLV = (DayStatistic) findViewById(R.id.walk_statistics_list) ;
		milesTV = (TextView) findViewById(R.id.walk_statistics_miles) ;
		stepsTV = (TextView) findViewById(R.id.walk_statistics_steps) ;
		lengthTV = (TextView) findViewById(R.id.walk_statistics_length) ;
		calTV = (TextView) findViewById(R.id.walk_statistics_cal) ;
		
		
	}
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
	}
	private void refresh(){
		dialog.show();
		new AsyncTask<Integer,Integer,Boolean>(){

			@Override
			protected Boolean doInBackground(Integer... params) {
				walkStatisticss = getWalkStatistics(MyTimeUtil.getTodayS(), 30);
				// Always true: getWalkStatistics fills in missing days, so there is no failure
				// branch.
				return true ;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				HashMap<String, TextView> viewsMap = new HashMap<String, TextView>();
				viewsMap.put("miles", milesTV);
				viewsMap.put("length", lengthTV);
				viewsMap.put("steps", stepsTV);
				viewsMap.put("cal", calTV);
				// Hands the list and the four summary views, keyed by name, to the DayStatistic
				// view.
				graphLV.setAdapter(walkStatisticss,viewsMap);
				syncTimeTV.setText("同步时间:"+MyTimeUtil.long2string(System.currentTimeMillis(), "MM-dd HH:mm:ss"));
				dialog.cancel();
				// scroll to the latest day after the adapter has been laid out
				new AsyncTask<Object,Object,Object>(){
					// Does no work; it only delays the scroll to a later pass of the main thread.
					@Override
					protected Object doInBackground(Object... params) {
						return null;
					}
					@Override
					protected void onPostExecute(Object result) {
						graphLV.fullScroll(View.FOCUS_RIGHT);
					}
				}.execute(0);
			}
			
		}.execute(0);
	}
	public ArrayList<WalkStatistics> getWalkStatistics(String endday, int num){
		ArrayList<WalkStatistics> walkStatistics = new ArrayList<WalkStatistics>();
		WalkStatistics walkStatistic ;
		WalkApi server = new WalkApi(context);
		for (int i = 0; i < num; i++) {
			// The offset runs from -num+1 to 0: for num 30, i = 0 gives 29 days before endday and
			// i = 29 gives endday itself, so the list is in date order.
			String day = MyTimeUtil.addDay(endday,  -num + i + 1);
			walkStatistic = server.getWalkStatistics(day, day);
			// A day with no data gets an empty entry carrying only its dates, so the list always
			// has num entries.
			if(walkStatistic == null){
				walkStatistic = new WalkStatistics();
				walkStatistic.setStartdate(day);
				walkStatistic.setEnddate(day);
			}
			walkStatistics.add(walkStatistic);
		}
		return walkStatistics;
	}
}
