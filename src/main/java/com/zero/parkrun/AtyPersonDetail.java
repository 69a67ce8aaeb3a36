/*
 * Displays the profile held in MyConfig.person and lets the user edit it field by field or log
 * out. Each row opens a dialog whose confirm button writes the new value straight into the shared
 * Person object and then calls update. update sends that object through PersonApi.update on a
 * background thread and redraws the labels with init only when the call returns true. Choice
 * fields such as gender store an index into one of Person's static label arrays, and init turns
 * those indexes back into text. Logging out clears the token and person in MyConfig and closes
 * this screen together with AtyPersonCenter and AtyMain.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zero.api.PersonApi;
import com.zero.config.AtyManager;
import com.zero.config.MyConfig;
import com.zero.pojo.Person;

import java.util.ArrayList;

public class AtyPersonDetail extends Activity {
	/**
	 * 获取上下文
	 */
	private Context context = this;

	/**
	 * 组件
	 */
	private ImageView backIV;
	/**
	 * The phone number is displayed only; setListener attaches no edit dialog to it.
	 */
	private TextView phoneTV;
	private TextView changepsdTV;
	private LinearLayout nameLL;
	private TextView nameTV;
	private LinearLayout genderLL;
	private TextView genderTV;
	private LinearLayout ageLL;
	private TextView ageTV;
	private LinearLayout marriageLL;
	private TextView marriageTV;
	private LinearLayout jobLL;
	private TextView jobTV;
	private LinearLayout eduLL;
	private TextView eduTV;
	private LinearLayout addressLL;
	private TextView addressTV;
	private LinearLayout emailLL;
	private TextView emailTV;
	private LinearLayout emergent_callLL;
	private TextView emergent_callTV;
	private Button logoutBT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_person_detail);

		// init must come after setView, since it writes into the views bound there; the listeners
		// read MyConfig.person only when a row is tapped.
		setView();
		setListener();
		init();
	}

	private void setView() {
		backIV = (ImageView) findViewById(R.id.person_detail_back);
		phoneTV = (TextView) findViewById(R.id.person_detail_phone);
		changepsdTV = (TextView) findViewById(R.id.person_detail_changepsd);
		nameLL = (LinearLayout) findViewById(R.id.person_detail_name_layout);
		nameTV = (TextView) findViewById(R.id.person_detail_name);
		genderLL = (LinearLayout) findViewById(R.id.person_detail_gender_layout);
		genderTV = (TextView) findViewById(R.id.person_detail_gender);
		ageLL = (LinearLayout) findViewById(R.id.person_detail_age_layout);
		ageTV = (TextView) findViewById(R.id.person_detail_age);
		marriageLL = (LinearLayout) findViewById(R.id.person_detail_marriage_layout);
		marriageTV = (TextView) findViewById(R.id.person_detail_marriage);
		jobLL = (LinearLayout) findViewById(R.id.person_detail_job_layout);
		jobTV = (TextView) findViewById(R.id.person_detail_job);
		eduLL = (LinearLayout) findViewById(R.id.person_detail_edu_layout);
		eduTV = (TextView) findViewById(R.id.person_detail_edu);
		addressLL = (LinearLayout) findViewById(R.id.person_detail_address_layout);
		addressTV = (TextView) findViewById(R.id.person_detail_address);
		emailLL = (LinearLayout) findViewById(R.id.person_detail_email_layout);
		emailTV = (TextView) findViewById(R.id.person_detail_email);
		emergent_callLL = (LinearLayout) findViewById(R.id.person_detail_emergent_cal_layout);
		emergent_callTV = (TextView) findViewById(R.id.person_detail_emergent_cal);
		logoutBT = (Button) findViewById(R.id.person_detail_logout);
	}

	private void setListener() {
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only closes this screen; every confirmed edit was already sent when its
				// dialog closed.
				finish();
			}
		});
		logoutBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout starts only while a person is loaded. PersonApi.logout runs in
				// doInBackground off the main thread, and the result is handled in onPostExecute
				// on the main thread, where views and activities may be touched.
				if (MyConfig.person != null) {
					new AsyncTask<Integer, Integer, Boolean>() {

						@Override
						protected Boolean doInBackground(Integer... params) {
							PersonApi personServer = new PersonApi(context);
							return personServer.logout();
						}
						
						@Override
						protected void onPostExecute(Boolean result) {
							// On a false result nothing changes and the user stays on this screen.
							if (result) {
								MyConfig.token = "";
								MyConfig.person = null;
								// setToken runs after the token has been set to an empty string,
								// so it works with the cleared value now in MyConfig.token.
								MyConfig.setToken(context);
								Intent intent = new Intent(context, AtyLogin.class);
								startActivity(intent);
								finish();
								// The login screen is started before these screens close;
								// AtyManager finishes the other two by the class names they
								// registered under, which AtyPersonCenter does in its onCreate.
								AtyManager.finish(AtyPersonCenter.class.getName());
								AtyManager.finish(AtyMain.class.getName());
							}
						}
					}.execute(0);
				}
			}
		});
		changepsdTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText editText = new EditText(context);
				new AlertDialog.Builder(context)
						.setTitle("请输入新密码")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(editText)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(context, "即将支持", Toast.LENGTH_SHORT).show();
								
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		nameLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText input = new EditText(context);
				new AlertDialog.Builder(context)
						.setTitle("修改姓名")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String name = input.getText().toString();
								// An empty name is refused with a toast and nothing is sent; any
								// non-empty text, even spaces only, is accepted.
								if (name.length() <= 0) {
									Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
								} else {
									// The name is written to the shared Person before update sends
									// it, so AtyPersonCenter also shows it from MyConfig.person
									// the next time its onStart runs.
									MyConfig.person.setName(name);
									update();
								}
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		genderLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RadioGroup items = new RadioGroup(context);
				ArrayList<RadioButton> radios = new ArrayList<RadioButton>();
				// Each button's id is its index in Person.genders, so getCheckedRadioButtonId
				// returns the value to store directly; for example, picking the second entry
				// stores 1.
				for (int i = 0; i < Person.genders.length; i++) {
					RadioButton radio = new RadioButton(context);
					radio.setId(i);
					radio.setText(Person.genders[i]);
					radio.setTextColor(Color.WHITE);
					radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					items.addView(radio);
					radios.add(radio);
				}
				// The stored gender pre-checks its own button, which relies on it being a valid
				// index into Person.genders; confirming without a change sends that same index
				// back.
				radios.get(MyConfig.person.getGender()).setChecked(true);
				new AlertDialog.Builder(context).setTitle("修改性别").setIcon(android.R.drawable.ic_dialog_info).setView(items).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyConfig.person.setGender(items.getCheckedRadioButtonId());
						update();
					}
				}).show();
			}
		});
		ageLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final EditText input = new EditText(context);
				// The keyboard allows digits only, but the parse below still has to handle empty
				// or too-large input.
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				new AlertDialog.Builder(context)
						.setTitle("修改年龄")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String age = input.getText().toString();
								// Text that does not parse, such as an empty field or a number
								// past the int range, is stored as age 0 and still sent.
								try {
									MyConfig.person.setAge(Integer.parseInt(age));
								} catch (Exception e) {
									MyConfig.person.setAge(0);
								}
								update();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		marriageLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RadioGroup items = new RadioGroup(context);
				ArrayList<RadioButton> radios = new ArrayList<RadioButton>();
				for (int i = 0; i < Person.marriages.length; i++) {
					RadioButton radio = new RadioButton(context);
					radio.setId(i);
					radio.setText(Person.marriages[i]);
					radio.setTextColor(Color.WHITE);
					radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					items.addView(radio);
					radios.add(radio);
				}
				// Built like the gender dialog: button ids equal indexes into Person.marriages,
				// and the stored marriage index pre-checks one of them.
				radios.get(MyConfig.person.getMarriage()).setChecked(true);
				new AlertDialog.Builder(context).setTitle("修改婚姻状况").setIcon(android.R.drawable.ic_dialog_info).setView(items).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyConfig.person.setMarriage(items.getCheckedRadioButtonId());
						update();
					}
				}).show();
			}
		});
		jobLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RadioGroup items = new RadioGroup(context);
				ArrayList<RadioButton> radios = new ArrayList<RadioButton>();
				for (int i = 0; i < Person.jobs.length; i++) {
					RadioButton radio = new RadioButton(context);
					radio.setId(i);
					radio.setText(Person.jobs[i]);
					radio.setTextColor(Color.WHITE);
					radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					items.addView(radio);
					radios.add(radio);
				}
				// Same index scheme over Person.jobs; unlike the gender and marriage dialogs, this
				// one also has a cancel button that leaves the value untouched.
				radios.get(MyConfig.person.getJob()).setChecked(true);
				new AlertDialog.Builder(context).setTitle("修改职业").setIcon(android.R.drawable.ic_dialog_info).setView(items).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyConfig.person.setJob(items.getCheckedRadioButtonId());
						update();
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		eduLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RadioGroup items = new RadioGroup(context);
				ArrayList<RadioButton> radios = new ArrayList<RadioButton>();
				for (int i = 0; i < Person.edus.length; i++) {
					RadioButton radio = new RadioButton(context);
					radio.setId(i);
					radio.setText(Person.edus[i]);
					radio.setTextColor(Color.WHITE);
					radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					items.addView(radio);
					radios.add(radio);
				}
				// Same index scheme over Person.edus, with the stored education index pre-checked.
				radios.get(MyConfig.person.getEducation()).setChecked(true);
				new AlertDialog.Builder(context).setTitle("修改教育程度").setIcon(android.R.drawable.ic_dialog_info).setView(items).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyConfig.person.setEducation(items.getCheckedRadioButtonId());
						update();
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		addressLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText input = new EditText(context);
				new AlertDialog.Builder(context)
						.setTitle("修改地址")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String address = input.getText().toString();
								// Address, email and emergency number are stored as typed, with no
								// check, so empty text is sent too.
								MyConfig.person.setAddress(address);
								update();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		emailLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText input = new EditText(context);
				// The email input type only changes the keyboard; the text itself is not checked.
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				new AlertDialog.Builder(context)
						.setTitle("修改E-mail")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String email = input.getText().toString();
								MyConfig.person.setEmail(email);
								update();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		emergent_callLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText input = new EditText(context);
				// The number keyboard limits typing to digits, but the value is kept as a string,
				// so leading zeros survive.
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				new AlertDialog.Builder(context)
						.setTitle("修改应急电话")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String call = input.getText().toString();
								MyConfig.person.setEmergent_call(call);
								update();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/**
	 * Does nothing while MyConfig.person is null. Each choice field is shown by indexing its label
	 * array with the stored int; for example, a stored job of 2 shows Person.jobs[2], so every
	 * stored index must lie within its array.
	 */
	private void init() {
		Person person = MyConfig.person;
		if (person != null) {
			phoneTV.setText(person.getPhone());
			nameTV.setText(person.getName());
			genderTV.setText(Person.genders[person.getGender()]);
			ageTV.setText(String.valueOf(person.getAge()));
			marriageTV.setText(Person.marriages[person.getMarriage()]);
			jobTV.setText(Person.jobs[person.getJob()]);
			eduTV.setText(Person.edus[person.getEducation()]);
			addressTV.setText(person.getAddress());
			emailTV.setText(person.getEmail());
			emergent_callTV.setText(person.getEmergent_call());
		}
	}

	/**
	 * Sends the whole shared Person, not just the edited field. After a false result the labels
	 * keep their old text, while MyConfig.person already holds the new value.
	 */
	private void update() {
		new AsyncTask<Integer, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Integer... params) {
				PersonApi personServer = new PersonApi(context);
				return personServer.update();
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					init();
				}
			}
		}.execute(0);
	}

}
