/*
 * Robolectric tests of the personal details screen, opened through the main screen and the person
 * centre with the third account. The first test checks edits as they are typed into dialogs: the
 * screen updates, an empty name is refused with a toast, and every change is confirmed by fetching
 * the profile again from the server. The second test checks that logout finishes all three
 * screens, clears the saved token and makes the server reject the old token.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zero.api.PersonApi;
import com.zero.config.MyConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Person 3 is this test's own: its edits change the stub's data. */
@RunWith(RobolectricTestRunner.class)
public class AtyPersonDetailTest {

	/**
	 * main and center are kept only so logout can be shown to finish them too.
	 */
	private AtyMain main;
	private AtyPersonCenter center;
	private AtyPersonDetail detail;

	@Before
	public void openFromMainScreen() throws Exception {
		Stub.start();
		main = Stub.login("13800000003", "run789");
		center = (AtyPersonCenter) Stub.tap(main, R.id.main_person_layout);
		detail = (AtyPersonDetail) Stub.tap(center, R.id.person_center_mine_layout);
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private AlertDialog dialogOf(int id) {
		detail.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void type(int id, String typed) throws Exception {
		AlertDialog dialog = dialogOf(id);
		((EditText) shadowOf(dialog).getView()).setText(typed);
		Stub.press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void editsAreSentToTheServerAndShown() throws Exception {
		assertEquals("13800000003", text(R.id.person_detail_phone));
		// The labels are the Person arrays read at the stored indexes.
		assertEquals("男", text(R.id.person_detail_gender));
		assertEquals("已婚", text(R.id.person_detail_marriage));
		assertEquals("退休", text(R.id.person_detail_job));
		assertEquals("高中", text(R.id.person_detail_edu));

		type(R.id.person_detail_name_layout, "王大强");
		assertEquals("王大强", text(R.id.person_detail_name));
		type(R.id.person_detail_name_layout, "");
		// An empty name is rejected before anything is sent, so the previous name stays.
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals("王大强", text(R.id.person_detail_name));
		type(R.id.person_detail_age_layout, "63");
		assertEquals("63", text(R.id.person_detail_age));

		AlertDialog job = dialogOf(R.id.person_detail_job_layout);
		((RadioGroup) shadowOf(job).getView()).check(1);
		Stub.press(job, DialogInterface.BUTTON_POSITIVE);
		assertEquals("学生", text(R.id.person_detail_job));

		// Clearing person first ensures the values checked next come from the server and not from
		// the local object.
		MyConfig.person = null;
		MyConfig.person = new PersonApi(detail).getPerson();
		assertEquals("王大强", MyConfig.person.getName());
		assertEquals(63, MyConfig.person.getAge());
		assertEquals(1, MyConfig.person.getJob());

		// Submitting a password only shows a toast; nothing is changed.
		type(R.id.person_detail_changepsd, "secret");
		assertEquals("即将支持", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutEndsTheTokenAndReturnsToLogin() throws Exception {
		// The token is kept because, after logout, it is needed to show the server no longer
		// accepts it.
		String token = MyConfig.token;
		detail.findViewById(R.id.person_detail_logout).performClick();
		Stub.settle();
		assertEquals(AtyLogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
		assertTrue(center.isFinishing());
		assertTrue(main.isFinishing());
		// The default "?" tells a cleared "" apart from a missing key.
		assertEquals("", detail.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "?"));
		MyConfig.token = token;
		// A null profile means the server refuses the logged-out token.
		assertNull(new PersonApi(detail).getPerson());
	}
}
