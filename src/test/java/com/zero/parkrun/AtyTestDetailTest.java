/*
 * Robolectric tests of the physical test detail screen opened from the main screen's test card.
 * The first test checks the text and unit of every figure in the latest test, their threshold
 * colours and the weight gauge's position. The second test uses a woman's account to show that her
 * values are judged against different tables, which changes a colour and the number of gauge items
 * shown.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyTestDetailTest {

	@Before
	public void startStub() throws Exception {
		Stub.start();
	}

	private static AtyTestDetail openFromCard(String phone, String password) throws Exception {
		AtyMain main = Stub.login(phone, password);
		return (AtyTestDetail) Stub.tap(main, R.id.physical_test_layout);
	}

	private static TextView view(AtyTestDetail detail, int id) {
		return (TextView) detail.findViewById(id);
	}

	@Test
	public void showsTheLatestTestColouredByItsThresholds() throws Exception {
		AtyTestDetail detail = openFromCard("13800000001", "walk123");
		// The order of shown must match ids exactly, because the loop pairs them by index.
		String[] shown = {"74kg", "25", "135", "75", "75/min", "3916mL", "24.5%", "115mg/cm³", "91.2cm", "49.2N",
				"83.8N", "9.6cm", "57.1s", "0.8s", "2.2L/min"};
		int[] ids = {R.id.test_detail_weight, R.id.test_detail_bmi, R.id.test_detail_sbp, R.id.test_detail_dbp,
				R.id.test_detail_pulse, R.id.test_detail_pulm, R.id.test_detail_bfr, R.id.test_detail_bone,
				R.id.test_detail_waist, R.id.test_detail_grip, R.id.test_detail_back, R.id.test_detail_trunk,
				R.id.test_detail_stand, R.id.test_detail_react, R.id.test_detail_mo};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], view(detail, ids[i]).getText().toString());
		}
		assertEquals(0xffffa231, view(detail, R.id.test_detail_weight).getCurrentTextColor());
		assertEquals(0xff333333, view(detail, R.id.test_detail_dbp).getCurrentTextColor());
		assertEquals(0xffffa231, view(detail, R.id.test_detail_pulm).getCurrentTextColor());
		// weight 74 between 45 - 15 and 90 + 15
		View gauge = detail.findViewById(R.id.test_detail_weight_vernier);
		// The gauge is 45 to 90 widened by 15 on each side, so 30 to 105, a span of 75. A weight
		// of 74 gives 100 × 44 / 75, which is about 58.7.
		assertEquals(100 * (74 - 30) / 75.0, ((LinearLayout.LayoutParams) gauge.findViewById(R.id.vernier_point_left).getLayoutParams()).weight, 0.01);
		// For this account's body-fat gauge the fifth band is hidden, while the woman's test below
		// shows it.
		assertEquals(View.GONE, detail.findViewById(R.id.test_detail_bfr_vernier).findViewById(R.id.vernier_item_5).getVisibility());
	}

	@Test
	public void aWomansTestTakesTheWomensTables() throws Exception {
		AtyTestDetail detail = openFromCard("13800000002", "park456");
		assertEquals("3787mL", view(detail, R.id.test_detail_pulm).getText().toString());
		// A lung-capacity value of 3787 mL is red under her tables, while 3916 mL for the first
		// account is only orange.
		assertEquals(0xffff0000, view(detail, R.id.test_detail_pulm).getCurrentTextColor());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.test_detail_bfr_vernier).findViewById(R.id.vernier_item_5).getVisibility());
	}
}
