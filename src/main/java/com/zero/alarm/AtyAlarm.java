/*
 * Shows a dialog that cannot be cancelled, with a message built from the "aim" value in the
 * "config" preferences, and closes the activity when its button is pressed.
 */
package com.zero.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zero.util.StringUtil;

public class AtyAlarm extends Activity{

	private Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// -1 means no goal is stored and selects the default message.
		int aim = sp.getInt("aim", -1);
		String msg = null;
		if(aim==-1){
			msg = "赶紧去黄兴公园慢跑吧！";
		}else{
			// aim is divided by 1000 and shown with two decimals, so 2500 is reported as 2.5
			// kilometres.
			msg = "今日目标："+StringUtil.formatDouble(aim/1000.0, 2)+"公里！";
		}
		
		new AlertDialog.Builder(context)
		.setCancelable(false)
		.setTitle("锻炼时间到了！")
		.setMessage(msg)
		.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The activity sets no content view of its own, so it finishes together with the
				// dialog.
				finish();
			}
		}).create().show();
	}
	
	
	
}
