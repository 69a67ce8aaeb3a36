/*
 * Shows the signed-in user's name and phone with a wake-up reminder and a daily distance goal, all
 * read from MyConfig's static fields, and lets the user set or clear the reminder and the goal in
 * dialogs. onCreate registers the screen with AtyManager under its class name, binds the views and
 * attaches the listeners. onStart then calls refresh, so the labels are redrawn on first show and
 * on each return, for instance from AtyPersonDetail. Each dialog button writes through a MyConfig
 * setter and then calls refresh, and -1 marks an unset hour, minute or goal.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zero.alarm.AlarmConfig;
import com.zero.config.AtyManager;
import com.zero.config.MyConfig;
import com.zero.pojo.Person;
import com.zero.util.StringUtil;

import java.io.Serializable;

public class AtyPersonCenter extends Activity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 获取上下文
	 */
	private Context context = this;

	/**
	 * 组件
	 */
	private ImageView backIV;
	private LinearLayout mineLL;
	private ImageView headIV;
	private TextView nameTV;
	private TextView phoneTV;
	private LinearLayout wakeupLL;
	private TextView wakeupTV;
	private LinearLayout daywalkLL;
	private TextView daywalkTV;
	private LinearLayout aboutusLL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_person_center);
		
		//将activity放入manager管理
		AtyManager.start(AtyPersonCenter.class.getName(), this);

		// 组件实例化
		setView();

		// 设置监听
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redrawing on every start, not only in onCreate, picks up a name that was edited in
		// AtyPersonDetail while this screen was behind it.
		refresh();
	}

	private void setView() {
		backIV = (ImageView) findViewById(R.id.person_center_back);
		mineLL = (LinearLayout) findViewById(R.id.person_center_mine_layout);
		headIV = (ImageView) findViewById(R.id.person_center_head);
		nameTV = (TextView) findViewById(R.id.person_center_name);
		phoneTV = (TextView) findViewById(R.id.person_center_phone);
		wakeupLL = (LinearLayout) findViewById(R.id.person_center_wakeup_layout);
		wakeupTV = (TextView) findViewById(R.id.person_center_wakeup);
		daywalkLL = (LinearLayout) findViewById(R.id.person_center_day_mile_layout);
		daywalkTV = (TextView) findViewById(R.id.person_center_day_mile);
		aboutusLL = (LinearLayout) findViewById(R.id.person_center_aboutus_layout);
	}

	private void setListener() {
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mineLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyPersonDetail.class);
				startActivity(intent);
			}
		});
		wakeupLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TimePicker timePicker = new TimePicker(context);
				// The picker is preloaded only when both hour and minute are set; if either is -1
				// it keeps its own starting time.
				if (MyConfig.wakeUp_hour != -1 && MyConfig.wakeUp_minite != -1) {
					timePicker.setCurrentHour(MyConfig.wakeUp_hour);
					timePicker.setCurrentMinute(MyConfig.wakeUp_minite);
				}
				new AlertDialog.Builder(context)
						.setTitle("设置提醒")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(timePicker)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 设置闹钟
								MyConfig.setWakeUp(context, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
								// The alarm reads the MyConfig fields after setWakeUp has stored
								// them, so the two calls must stay in this order for the new time
								// to be used.
								AlarmConfig.setAlarmOn(context, MyConfig.wakeUp_hour, MyConfig.wakeUp_minite);
								refresh(); // 刷新用户界面
							}
						})
						.setNeutralButton("删除", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Storing -1 for both is the unset marker that refresh shows as
								// 未设置, and the alarm is switched off to match.
								MyConfig.setWakeUp(context, -1, -1);
								AlarmConfig.setAlarmOff(context);
								refresh(); // 刷新用户界面
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		daywalkLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText aim = new EditText(context);
				aim.setInputType(InputType.TYPE_CLASS_NUMBER);
				// With no goal set (-1), 8000 is pre-filled as a starting value; it is stored only
				// if the user confirms.
				if (MyConfig.aim != -1) {
					aim.setText(String.valueOf(MyConfig.aim));
				} else {
					aim.setText(String.valueOf(8000));
				}
				
				TextView danwei = new TextView(context);
				danwei.setTextColor(Color.WHITE);
				danwei.setText("米");
				
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.addView(aim);
				layout.addView(danwei);
				
				// 设置为weight比例为1
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) aim.getLayoutParams();
				// aim has LinearLayout.LayoutParams only after addView creates default ones for
				// it, so the cast above must follow addView; weight 1 lets the input fill the
				// width beside the 米 label.
				params.weight = 1;
				aim.setLayoutParams(params);
				new AlertDialog.Builder(context).setTitle("设置每日目标").setIcon(android.R.drawable.ic_dialog_info).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Empty text or a value past the int range, such as 99999999999, makes
							// parseInt throw; the stored goal then stays as it was, and refresh
							// still runs.
							int num = Integer.parseInt(aim.getText().toString());
							MyConfig.setAim(context, num);
						} catch (Exception e) {
							
						}
						refresh();
					}
				}).setNeutralButton("删除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyConfig.setAim(context, -1);
						refresh();
					}
				}).setNegativeButton("取消", null).show();
				
			}
		});
	}
	
	/**
	 * Nothing is redrawn while MyConfig.person is null, so every label keeps whatever it last
	 * showed.
	 */
	private void refresh() {
		Person person = MyConfig.person;
		if (person != null) {
			//设置姓名
			nameTV.setText(person.getName());
			// 设置电话
			phoneTV.setText(person.getPhone());
			// 设置起床时间
			if (MyConfig.wakeUp_hour < 0) {
				wakeupTV.setText("未设置");
			} else {
				// Hours are shown in 12-hour form: 9:05 gives 上午 9 followed by the minute from
				// StringUtil.IntergerFormat with width 2, hour 12 stays 12 under 下午, 18 becomes 下午
				// 6, and hour 0 shows as 上午 0.
				if (MyConfig.wakeUp_hour < 12) {
					wakeupTV.setText("上午 " + MyConfig.wakeUp_hour 
							+ ":" + StringUtil.IntergerFormat(MyConfig.wakeUp_minite, 2));
				} else if (MyConfig.wakeUp_hour == 12) {
					wakeupTV.setText("下午 " + MyConfig.wakeUp_hour 
							+ ":" + StringUtil.IntergerFormat(MyConfig.wakeUp_minite, 2));
				} else {
					wakeupTV.setText("下午 " + (MyConfig.wakeUp_hour-12) 
							+ ":" + StringUtil.IntergerFormat(MyConfig.wakeUp_minite, 2));
				}
			}
			//设置每日目标
			if (MyConfig.aim < 0) {
				// Any negative goal counts as unset; otherwise the value gets 米 appended, so 8000
				// is shown as 8000米.
				daywalkTV.setText("未设置");
			} else {
				daywalkTV.setText(String.valueOf(MyConfig.aim) + "米");
			}
		}
	}
}
