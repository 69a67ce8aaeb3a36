/*
 * Shows a static statistics screen whose back button and title both close the activity. Nothing is
 * loaded, and no data is shown.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AtyTestStatistics extends Activity {

	/**
	 * Set here but never read, since setView and setListener only use findViewById and finish.
	 */
	private Context context = this;

	private ImageButton backIB;
	private TextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_test_statistics);
		setView();
		setListener();
	}

	private void setView() {
		backIB=(ImageButton) findViewById(R.id.test_statistics_back);
		titleTV=(TextView) findViewById(R.id.test_statistics_title);
	}

	/**
	 * Tapping either the back button or the title calls finish.
	 */
	private void setListener() {
		backIB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
