/*
 * Shows the user's most recent physical test, weight and BMI, on a card that opens AtyTestDetail
 * when tapped. init fetches the test on a background thread and fills the views only if one came
 * back; otherwise the layout's own text stays. Like FrameRank, it calls play in onResume and hides
 * textLayout in onPause.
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

import com.zero.api.PhysicalTestApi;
import com.zero.pojo.PhysicalTest;
import com.zero.util.StringUtil;

public class FrameTest extends FrameWithPlay{
	private Context context ;
	private View view ;
	private LinearLayout layout ;
	private TextView weightTV,bmiTV,stateTV ;
	/**
	 * Set by the worker thread; null means no test came back and the views are left as they are.
	 */
	private PhysicalTest physicalTest ;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frame_test, container,false); 
		context = getActivity();
		setView();
		setListener();
		init();
		return view ;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(textLayout != null){
			play();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		textLayout.setVisibility(View.INVISIBLE);
	}
	private void setView(){
		layout = (LinearLayout) view.findViewById(R.id.physical_test_layout); 
		textLayout = (LinearLayout) view.findViewById(R.id.physical_test_layout_text); 
		// Starts hidden, and is hidden again on every onPause.
		textLayout.setVisibility(View.INVISIBLE);
		weightTV = (TextView) view.findViewById(R.id.physical_test_weight);
		bmiTV = (TextView) view.findViewById(R.id.physical_test_bmi);
		stateTV = (TextView) view.findViewById(R.id.physical_test_bmi_state);
	}
	private void setListener(){
		layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(context,AtyTestDetail.class);
				startActivity(intent);
			}
		});
	}
	private void init(){
		new AsyncTask<Integer, Integer, Boolean>(){

			@Override
			protected Boolean doInBackground(Integer... params) {
				PhysicalTestApi physicalTestServer = new PhysicalTestApi(context);
				physicalTest = physicalTestServer.getRecentTest();
				return physicalTest!=null?true:false ;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					weightTV.setText(String.valueOf(physicalTest.getWeigth()));
					// BMI is formatted to one decimal place, while weight is shown as returned.
					bmiTV.setText(StringUtil.formatDouble(physicalTest.getBMI(),1));
					// The state text is cleared whenever a test is found.
					stateTV.setText("");
				}
			}
			
		}.execute(0);
	}
	
	
}
