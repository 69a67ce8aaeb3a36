/*
 * Shows today's walking summary in a fragment and opens the walk detail screen when the summary is
 * tapped. After inflating the layout, it binds the views, registers the tap handler, and starts a
 * background task. That task loads statistics through WalkApi and fills in the distance and detail
 * texts on the UI thread. The shared textLayout comes from FrameWithPlay: it starts hidden, play()
 * reveals it with an animation on each resume, and it is hidden again on pause.
 */
package com.zero.parkrun;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.api.WalkApi;
import com.zero.config.MyConfig;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyTimeUtil;
import com.zero.util.StringUtil;

public class FrameWalk extends FrameWithPlay{
	
	private Context context;
	
	private View view;
	
	private LinearLayout layout;
	
	private TextView detailTV;
	private TextView milesTV;
	private TextView milesDanweiTV;
	
	private WalkStatistics walkStatistics;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frame_walk, container, false);
		context=getActivity();
		// setView must come first because setListener and init use the views it binds, and init's
		// task also needs context to be set.
		setView();
		setListener();
		init();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Replays the entrance animation each time the fragment comes back to the foreground.
		if(textLayout!=null){
			play();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		textLayout.setVisibility(View.INVISIBLE);
	}
	
	
	//初始化View
	private void setView(){
		layout=(LinearLayout) view.findViewById(R.id.walk_today_layout);
		textLayout=(LinearLayout) view.findViewById(R.id.walk_today_layout_text);
		// Starts hidden so that play() can reveal it with the animation instead of it appearing at
		// once.
		textLayout.setVisibility(View.INVISIBLE);
		detailTV=(TextView) view.findViewById(R.id.walk_today_detail);
		milesTV=(TextView) view.findViewById(R.id.walk_today_miles);
		milesDanweiTV=(TextView) view.findViewById(R.id.walk_today_miles_danwei);
		// The unit label stays hidden until a statistic loads, so a unit never shows beside an
		// empty value.
		milesDanweiTV.setVisibility(View.GONE);
	}
	
	//添加监听
	private void setListener(){
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, AtyWalkDetail.class);
				startActivity(intent);
			}
		});
	}
	
	//初始化信息数据
	private void init(){
		new AsyncTask<Integer, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Integer... params) {
				WalkApi walkServier=new WalkApi(context);
				// after 20:00 the live data is used, otherwise today's statistics
				if(MyTimeUtil.isAfter(MyConfig.REPORT_TIME)){
					walkStatistics=walkServier.getRealTimeExerciseData();
				}else{
					// Passing today's date as both bounds limits the query to a single day.
					walkStatistics=walkServier.getWalkStatistics(MyTimeUtil.getTodayS(), MyTimeUtil.getTodayS());
				}
				// A null result from either API call means failure, which onPostExecute handles.
				if(walkStatistics!=null){
					return true;
				}else{
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					// Divides the raw miles value by 1000.0 before formatting, so 2500 becomes
					// 2.5, shown with two decimals.
					milesTV.setText(StringUtil.formatDouble(walkStatistics.getMiles()/1000.0, 2));
					milesDanweiTV.setVisibility(View.VISIBLE);
					// Joins length, steps and cal with the minute, step and kilocalorie labels.
					detailTV.setText(StringUtil.formatDouble(walkStatistics.getLength(), 2)+"分钟  "+walkStatistics.getSteps()+"步  "+StringUtil.formatDouble(walkStatistics.getCal(), 2)+"千卡");	
				}else{
					// On failure milesTV keeps whatever text it already had, and only the unit
					// label is hidden.
					milesDanweiTV.setVisibility(View.GONE);
				}
			}
			
		}.execute(0);
	}
	
	
}
