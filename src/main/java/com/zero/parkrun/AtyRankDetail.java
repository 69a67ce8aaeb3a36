/*
 * Shows the user's walking ranking for the report day, next to a bar chart that compares the
 * user's length, distance, steps and calories with the average. onCreate wires the views and
 * listeners. onStart, and the first global layout pass, call refresh. refresh fetches statistics
 * and the miles ranking on a background thread, then fills the labels, the vernier gauge and the
 * bar heights on the UI thread, and plays the animations. The fetched mineWalkStatistics,
 * averageWalkStatistics and ranking fields are what the touch listener and the rank count-up read
 * later. Touching a bar shows both values of its pair until release.
 */
package com.zero.parkrun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.api.RankingApi;
import com.zero.api.WalkApi;
import com.zero.config.MyConfig;
import com.zero.pojo.Ranking;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyTimeUtil;
import com.zero.util.StringUtil;
import com.zero.view.Vernier;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for one day's ranking; everything it shows comes from the last completed refresh.
 */
public class AtyRankDetail extends Activity {

	private Context context = this;
	private ProgressDialog dialog;
	private ImageView backIB;
	private TextView titleTV, syncTimeTV;
	private LinearLayout graphLL;
	private TextView averageLengthGraphTV, averageMilesGraphTV,
			averageStepsGraphTV, averageCalGraphTV;
	private TextView mineLengthGraphTV, mineMilesGraphTV, mineStepsGraphTV,
			mineCalGraphTV;
	private TextView averageNumTV, mineNumTV;
	private TextView indexTitleTV, indexTV, indexDanweiTV, persentTV;
	private Vernier vernier;
	/**
	 * Written only in refresh's onPostExecute on the UI thread. The touch listener and
	 * playIndexAnimation read them from there.
	 */
	private Ranking ranking;
	private WalkStatistics mineWalkStatistics, averageWalkStatistics;
	/**
	 * Pixel height of graphLL, used as the full-scale bar height. It stays 0 until the first
	 * layout pass, so a refresh that finishes before then draws zero-height bars.
	 */
	private float height = 0;
	/**
	 * Five scale labels for the four equal-weight, titled segments, one label per 1500-metre band
	 * boundary used for the gauge colour in onPostExecute.
	 */
	private String[] nums = { "0", "1.5km", "3km", "4.5km", "6km" };
	private int[] weights = { 1, 1, 1, 1 };
	private String[] titles = { "需努力", "一般", "很好", "非常好" };
	/**
	 * Set after the first layout pass so that only that pass re-runs refresh with a measured
	 * height.
	 */
	protected boolean loadHeight;

	/**
	 * Views must exist before setListener attaches to them, so setView runs first. Data loading
	 * waits for onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_rank_detail);
		setView();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		refresh();
	}

	/**
	 * Binds every view and initialises the vernier scale; no data is shown until refresh
	 * completes.
	 */
	private void setView() {
		dialog = new ProgressDialog(context);
		// Non-cancelable so the screen stays blocked until onPostExecute cancels the dialog.
		dialog.setCancelable(false);
		backIB = (ImageView) findViewById(R.id.rank_detail_back);
		titleTV = (TextView) findViewById(R.id.rank_detail_title);
		syncTimeTV = (TextView) findViewById(R.id.rank_detail_sync_time);
		vernier = (Vernier) findViewById(R.id.rank_detail_vernier_layout);
		graphLL = (LinearLayout) findViewById(R.id.rank_detail_graph_layout);
		averageNumTV = (TextView) findViewById(R.id.rank_detail_average_num);
		// The two value labels stay hidden until a bar is pressed.
		averageNumTV.setVisibility(View.INVISIBLE);
		mineNumTV = (TextView) findViewById(R.id.rank_detail_mine_num);
		mineNumTV.setVisibility(View.INVISIBLE);
		averageLengthGraphTV = (TextView) findViewById(R.id.rank_detail_average_length_graph);
		averageMilesGraphTV = (TextView) findViewById(R.id.rank_detail_average_miles_graph);
		averageStepsGraphTV = (TextView) findViewById(R.id.rank_detail_average_steps_graph);
		averageCalGraphTV = (TextView) findViewById(R.id.rank_detail_average_cal_graph);
		mineLengthGraphTV = (TextView) findViewById(R.id.rank_detail_mine_length_graph);
		mineMilesGraphTV = (TextView) findViewById(R.id.rank_detail_mine_miles_graph);
		mineStepsGraphTV = (TextView) findViewById(R.id.rank_detail_mine_steps_graph);
		mineCalGraphTV = (TextView) findViewById(R.id.rank_detail_mine_cal_graph);
		indexTitleTV = (TextView) findViewById(R.id.rank_detail_index_title);
		indexTV = (TextView) findViewById(R.id.rank_detail_index);
		indexDanweiTV = (TextView) findViewById(R.id.rank_detail_index_danwei);
		persentTV = (TextView) findViewById(R.id.rank_detail_index_persent);
		vernier.init(context, nums, weights, titles);
		syncTimeTV.setText("同步中...");
	}

	@SuppressLint("ClickableViewAccessibility")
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

		// The listener is never removed, so it fires on every layout pass; the loadHeight flag
		// makes only the first one act.
		ViewTreeObserver vto = persentTV.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (!loadHeight) {
					// graphLL has no height before layout, so the bars are sized again once it is
					// measured.
					height = graphLL.getHeight();
					refresh();
					loadHeight = true;
				}

			}
		});

		// All eight bars share one listener, which tells them apart by view id.
		averageLengthGraphTV.setOnTouchListener(touchListener);
		averageMilesGraphTV.setOnTouchListener(touchListener);
		averageStepsGraphTV.setOnTouchListener(touchListener);
		averageCalGraphTV.setOnTouchListener(touchListener);
		mineLengthGraphTV.setOnTouchListener(touchListener);
		mineMilesGraphTV.setOnTouchListener(touchListener);
		mineStepsGraphTV.setOnTouchListener(touchListener);
		mineCalGraphTV.setOnTouchListener(touchListener);
	}

	/**
	 * Loads the report day's data off the UI thread, then redraws everything. It is called from
	 * onStart and again after the first layout, so two runs can overlap. Each run uses its own
	 * task fields.
	 */
	private void refresh() {
		dialog.show();
		new AsyncTask<Integer, Integer, Boolean>() {
			// This run's results, handed to the fields on the UI thread, so a later run's failed
			// fetch cannot null them while they are read.
			private WalkStatistics mine, average;
			private Ranking rank;

			@Override
			protected Boolean doInBackground(Integer... params) {
				// Once the current time is past MyConfig.REPORT_TIME the report day is today;
				// before that it is yesterday. The same test picks the title text in
				// onPostExecute.
				String reportDay = new String();
				if (MyTimeUtil.isAfter(MyConfig.REPORT_TIME)) {
					reportDay = MyTimeUtil.getTodayS("yyyy-MM-dd");
				} else {
					reportDay = MyTimeUtil.getTodayS(-1, "yyyy-MM-dd");
				}
				WalkApi walkServier = new WalkApi(context);
				mine = walkServier.getWalkStatistics(reportDay,
						reportDay);
				average = walkServier.getWalkStatisticsAveage(
						reportDay, reportDay);
				RankingApi rankingServer = new RankingApi(context);
				// Only the miles ranking of the returned map is used. A null there is the "did not
				// exercise" case.
				rank = rankingServer.getRanking(reportDay, reportDay).get(Ranking.ITEM_MILES);
				// True only when a miles ranking exists; statistics that fail to load do not
				// change the result.
				if (rank != null) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Published before anything else in this method, because the ranking and
				// statistics code below reads the fields.
				mineWalkStatistics = mine;
				averageWalkStatistics = average;
				ranking = rank;
				if (MyTimeUtil.isAfter(MyConfig.REPORT_TIME)) {
					indexTitleTV.setText("今日排名");
				} else {
					indexTitleTV.setText("昨天排名");
				}

				if (result) {
					indexTV.setText(String.valueOf(ranking.getRank()));
					// Integer arithmetic: rank 30 of 200 gives 100 - 3000 / 200 = 85, shown as
					// beating 85% of users.
					persentTV.setText("超越了"
							+ (100 - ranking.getRank() * 100
									/ ranking.getTotalPerson()) + "%的用户");
					// Counts the labels up to the values just set; indexDanweiTV is shown only
					// when there is a rank.
					playIndexAnimation();
					indexDanweiTV.setVisibility(View.VISIBLE);
				} else {
					if (MyTimeUtil.isAfter(MyConfig.REPORT_TIME)) {
						persentTV.setText("今日未健身");
					} else {
						persentTV.setText("昨天未健身  当日排名20点更新");
					}
					indexDanweiTV.setVisibility(View.GONE);
				}

				syncTimeTV.setText("同步时间:"
						+ MyTimeUtil.long2string(System.currentTimeMillis(),
								"MM-dd HH:mm:ss"));

				// Missing own statistics become a default WalkStatistics, so the gauge and bars
				// below can always read values.
				if (mineWalkStatistics == null) {
					mineWalkStatistics = new WalkStatistics();
				}
				// Missing averages fall back to fixed values so the comparison bars still draw.
				if (averageWalkStatistics == null) {
					averageWalkStatistics = new WalkStatistics();
					averageWalkStatistics.setMiles(3000);
					averageWalkStatistics.setSteps(8000);
					averageWalkStatistics.setLength(60);
					averageWalkStatistics.setCal(7);
				}

				// Progress is a percentage of 6000 and the colour comes from the band it falls in.
				// For example, 3600 gives 3600 * 100 / 6000 = 60 with the 3000 to 4500 colour, and
				// anything from 6000 up is pinned at 100.
				if (mineWalkStatistics.getMiles() >= 6000) {
					vernier.setProcess(100, 0xff333333);
				} else if (mineWalkStatistics.getMiles() >= 4500) {
					vernier.setProcess(
							(int) (mineWalkStatistics.getMiles() * 100 / 6000),
							0xff7ba900);
				} else if (mineWalkStatistics.getMiles() >= 3000) {
					vernier.setProcess(
							(int) (mineWalkStatistics.getMiles() * 100 / 6000),
							0xffffa231);
				} else if (mineWalkStatistics.getMiles() >= 1500) {
					vernier.setProcess(
							(int) (mineWalkStatistics.getMiles() * 100 / 6000),
							0xfffa5e47);
				} else {
					vernier.setProcess(
							(int) (mineWalkStatistics.getMiles() * 100 / 6000),
							0xff000000);
				}

				// Each bar's ratio is its value over the matching MyConfig.maxheights entry: index
				// 0 length, 1 miles, 2 steps, 3 calories.
				setGraphHeight(averageLengthGraphTV,
						averageWalkStatistics.getLength() / MyConfig.maxheights[0]);
				setGraphHeight(averageMilesGraphTV,
						averageWalkStatistics.getMiles() / MyConfig.maxheights[1]);
				// The cast to double forces a floating-point ratio for the step count.
				setGraphHeight(averageStepsGraphTV,
						(double) averageWalkStatistics.getSteps() / MyConfig.maxheights[2]);
				setGraphHeight(averageCalGraphTV,
						averageWalkStatistics.getCal() / MyConfig.maxheights[3]);
				setGraphHeight(mineLengthGraphTV,
						mineWalkStatistics.getLength() / MyConfig.maxheights[0]);
				setGraphHeight(mineMilesGraphTV,
						mineWalkStatistics.getMiles() / MyConfig.maxheights[1]);
				setGraphHeight(mineStepsGraphTV,
						(double) mineWalkStatistics.getSteps() / MyConfig.maxheights[2]);
				setGraphHeight(mineCalGraphTV,
						mineWalkStatistics.getCal() / MyConfig.maxheights[3]);
				playGraphAnimation();
				// Closes the dialog opened at the start of refresh only after all views are
				// updated.
				dialog.cancel();
			}

		}.execute(0);

	}

	/**
	 * Sets a bar to height times ratio, with the ratio capped at 1 so no bar exceeds graphLL. For
	 * example, a 400-pixel graph and a ratio of 0.5 give 200 pixels. Nothing raises a negative
	 * ratio.
	 */
	private void setGraphHeight(TextView graph, double high) {
		if (high > 1) {
			high = 1;
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) graph
				.getLayoutParams();
		layoutParams.height = (int) (height * high);
		graph.setLayoutParams(layoutParams);
	}

	/**
	 * A press shows both values of the touched pair and highlights its two bars; release or cancel
	 * fades the values out and restores the colours.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(final View view, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN: {
				String average_text = new String();
				String mine_text = new String();
				// Each metric's average and mine bars share a case, so touching either one shows
				// both numbers.
				switch (view.getId()) {
				case R.id.rank_detail_average_length_graph:
				case R.id.rank_detail_mine_length_graph:
					averageLengthGraphTV.setBackgroundColor(0xffffffff);
					mineLengthGraphTV.setBackgroundColor(0xffffffff);
					average_text = StringUtil.formatDouble(
							averageWalkStatistics.getLength(), 2) + "分钟";
					mine_text = StringUtil.formatDouble(
							mineWalkStatistics.getLength(), 2) + "分钟";
					break;
				case R.id.rank_detail_average_miles_graph:
				case R.id.rank_detail_mine_miles_graph:
					averageMilesGraphTV.setBackgroundColor(0xffffffff);
					mineMilesGraphTV.setBackgroundColor(0xffffffff);
					// Miles are divided by 1000 and labelled in kilometres, so the stored value is
					// in metres.
					average_text = StringUtil.formatDouble(
							averageWalkStatistics.getMiles() / 1000, 2) + "公里";
					mine_text = StringUtil.formatDouble(
							mineWalkStatistics.getMiles() / 1000, 2) + "公里";
					break;
				case R.id.rank_detail_average_steps_graph:
				case R.id.rank_detail_mine_steps_graph:
					averageStepsGraphTV.setBackgroundColor(0xffffffff);
					mineStepsGraphTV.setBackgroundColor(0xffffffff);
					average_text = averageWalkStatistics.getSteps() + "步";
					mine_text = mineWalkStatistics.getSteps() + "步";
					break;
				case R.id.rank_detail_average_cal_graph:
				case R.id.rank_detail_mine_cal_graph:
					averageCalGraphTV.setBackgroundColor(0xffffffff);
					mineCalGraphTV.setBackgroundColor(0xffffffff);
					average_text = StringUtil.formatDouble(
							averageWalkStatistics.getCal(), 2) + "千卡";
					mine_text = StringUtil.formatDouble(
							mineWalkStatistics.getCal(), 2) + "千卡";
					break;
				default:
					break;
				}
				averageNumTV.setText(average_text);
				mineNumTV.setText(mine_text);
				averageNumTV.setVisibility(View.VISIBLE);
				mineNumTV.setVisibility(View.VISIBLE);
				// Values pop in by shrinking from double width to normal around their centre while
				// fading in over 100 ms.
				ScaleAnimation mScaleAnimation = new ScaleAnimation(2, 1, 1, 1,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mScaleAnimation.setDuration(100);
				Animation mAlphaAnimation = new AlphaAnimation(0.2f, 1f);
				mAlphaAnimation.setDuration(100);
				// false lets each child animation keep its own interpolator. The same set is
				// started on both labels so they move together.
				AnimationSet mAnimationSet = new AnimationSet(false);
				mAnimationSet.addAnimation(mScaleAnimation);
				mAnimationSet.addAnimation(mAlphaAnimation);
				averageNumTV.startAnimation(mAnimationSet);
				mineNumTV.startAnimation(mAnimationSet);
			}

				break;
			case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like release so the labels are not left showing when the gesture
			// is taken away.
			case MotionEvent.ACTION_UP: {
				averageNumTV.setVisibility(View.INVISIBLE);
				mineNumTV.setVisibility(View.INVISIBLE);
				ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 1.5f, 1,
						1, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mScaleAnimation.setDuration(1000);
				Animation mAlphaAnimation = new AlphaAnimation(1f, 0f);
				mAlphaAnimation.setDuration(1000);
				AnimationSet mAnimationSet = new AnimationSet(false);
				mAnimationSet.addAnimation(mScaleAnimation);
				mAnimationSet.addAnimation(mAlphaAnimation);
				averageNumTV.startAnimation(mAnimationSet);
				mineNumTV.startAnimation(mAnimationSet);
				// restore the bar colours shortly after release
				new AsyncTask<Integer, Integer, Integer>() {
					@Override
					protected Integer doInBackground(Integer... params) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Integer result) {
						switch (view.getId()) {
						case R.id.rank_detail_average_length_graph:
						case R.id.rank_detail_mine_length_graph:
							averageLengthGraphTV
									.setBackgroundColor(getResources()
											.getColor(R.color.per_50));
							mineLengthGraphTV.setBackgroundColor(getResources()
									.getColor(R.color.per_50));
							break;
						case R.id.rank_detail_average_miles_graph:
						case R.id.rank_detail_mine_miles_graph:
							averageMilesGraphTV
									.setBackgroundColor(getResources()
											.getColor(R.color.per_80));
							mineMilesGraphTV.setBackgroundColor(getResources()
									.getColor(R.color.per_80));
							break;
						case R.id.rank_detail_average_steps_graph:
						case R.id.rank_detail_mine_steps_graph:
							averageStepsGraphTV
									.setBackgroundColor(getResources().getColor(
											R.color.per_40));
							mineStepsGraphTV.setBackgroundColor(getResources()
									.getColor(R.color.per_40));
							break;
						case R.id.rank_detail_average_cal_graph:
						case R.id.rank_detail_mine_cal_graph:
							averageCalGraphTV
									.setBackgroundColor(getResources().getColor(
											R.color.per_70));
							mineCalGraphTV.setBackgroundColor(getResources()
									.getColor(R.color.per_70));
							break;

						default:
							break;
						}
					}

				}.execute(0);
			}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			// Returning true for every event keeps this view receiving the gesture, so the
			// matching UP or CANCEL arrives here.
			return true;
		}

	};

	/**
	 * Grows each bar vertically from zero to its set height over 1.2 s, pivoting on the bottom
	 * edge. Each bar gets its own animation instance.
	 */
	public void playGraphAnimation() {
		ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation.setDuration(1200);
		averageLengthGraphTV.startAnimation(mScaleAnimation);
		ScaleAnimation mScaleAnimation1 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation1.setDuration(1200);
		averageMilesGraphTV.startAnimation(mScaleAnimation1);
		ScaleAnimation mScaleAnimation2 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation2.setDuration(1200);
		averageStepsGraphTV.startAnimation(mScaleAnimation2);
		ScaleAnimation mScaleAnimation3 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation3.setDuration(1200);
		averageCalGraphTV.startAnimation(mScaleAnimation3);
		
		ScaleAnimation mScaleAnimation4 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation4.setDuration(1200);
		mineLengthGraphTV.startAnimation(mScaleAnimation4);
		ScaleAnimation mScaleAnimation5 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation5.setDuration(1200);
		mineMilesGraphTV.startAnimation(mScaleAnimation5);
		ScaleAnimation mScaleAnimation6 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation6.setDuration(1200);
		mineStepsGraphTV.startAnimation(mScaleAnimation6);
		ScaleAnimation mScaleAnimation7 = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mScaleAnimation7.setDuration(1200);
		mineCalGraphTV.startAnimation(mScaleAnimation7);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				persentTV.setText("超越了" + msg.arg1 + "%的用户");
				indexTV.setText(String.valueOf(msg.arg2));
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Reads the ranking field, so it must run after onPostExecute has stored a non-null ranking,
	 * as it does in the success branch.
	 */
	private void playIndexAnimation() {
		Timer timer = new Timer();
		// count the rank and percentage up to their final values in 14 steps
		TimerTask task = new TimerTask() {
			// Rank 30 of 200 gives per 85, stepper 85 / 13 = 6 and stepindex 30 / 13 = 2. The
			// first message is therefore 85 - 78 = 7% and rank 30 - 26 = 4, and it climbs to
			// exactly 85% and 30 at i = 0, because integer truncation only affects the start.
			int per = (100 - ranking.getRank() * 100 / ranking.getTotalPerson());
			int index = ranking.getRank();
			int i = 13;
			int stepper = per / i;
			int stepindex = index / i;

			@Override
			public synchronized void run() {
				// Runs for i = 13 down to 0, sending one message each time. The run after that
				// stops the timer.
				if (i >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = per - stepper * (i);
					msg.arg2 = index - stepindex * i;
					handler.sendMessage(msg);
					i--;
				} else {
					timer.cancel();
				}
			}
		};
		// Starts at once and repeats every 75 ms, so the count-up lasts about one second.
		timer.schedule(task, 0, 75);
	}
}
