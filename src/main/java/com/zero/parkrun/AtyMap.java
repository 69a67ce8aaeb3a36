/*
 * Shows scan points on a MapPoint view, with their count in numTV, and reloads them every 8 s
 * while the screen is in the foreground. onCreate loads once; onResume schedules a repeating
 * TimerTask, and onPause cancels the Timer and sets it to null, so the next onResume builds a new
 * Timer. Each load runs on an AsyncTask: the list fetch plus one fixed local point in the
 * background, then the count and redraw on the UI thread.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.api.LocatApi;
import com.zero.pojo.Locat;
import com.zero.view.MapPoint;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AtyMap extends Activity {

	private Context context = this;
	
	private ImageView backIB;
	private TextView titleTV;
	private TextView numTV;
	private MapPoint mapPoint;
	private Timer timer;
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_map);
		setView();
		setListener();
		refresh();
		// This Timer serves the first onResume; later ones come from startTimer.
		timer = new Timer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		endTimer();
	}

	// 启动定时刷新
	private void startTimer() {
		// 已取消的 Timer 不能再调度，需重新创建
		if (timer == null) {
			timer = new Timer();
		}
		// A new task for each start, because a TimerTask that has been scheduled once cannot be
		// scheduled again.
		task = new TimerTask() {

			@Override
			public void run() {
				Log.i("AtyMap","刷新扫描点");
				refresh();
			}
		};

		// The first reload comes 8 s after resume, since onCreate has already loaded once.
		timer.schedule(task, 8 * 1000, 8 * 1000);
		Log.i("AtyMap","计时器打开");
	}

	private void endTimer() {
		timer.cancel();
		// Null tells startTimer to create a Timer on the next onResume.
		timer = null;
		Log.i("AtyMap","计时器关闭");
	}

	private void setView() {
		backIB = (ImageView) AtyMap.this.findViewById(R.id.map_back);
		titleTV = (TextView) AtyMap.this.findViewById(R.id.map_title);
		numTV = (TextView) AtyMap.this.findViewById(R.id.map_num);
		mapPoint = (MapPoint) AtyMap.this.findViewById(R.id.map_diyview);
	}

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

	private void refresh() {
		new AsyncTask<Integer, Integer, ArrayList<Locat>>() {

			@Override
			protected ArrayList<Locat> doInBackground(Integer... params) {
				LocatApi server = new LocatApi(context);
				ArrayList<Locat> locats = server.getList();
				//自己添加一个本地点
				Locat locat = new Locat(121.535554,31.299932);
				// The local point is added after the fetch, so the shown count is one above the
				// server's; five fetched points show as 6.
				locats.add(locat);
				return locats;
			}

			@Override
			protected void onPostExecute(ArrayList<Locat> result) {
				numTV.setText(String.valueOf(result.size()));
				mapPoint.reDraw(result);
			}

		}.execute(0);
	}

}
