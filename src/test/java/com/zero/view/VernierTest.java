/*
 * Builds Vernier views on a plain Robolectric activity from PhysicalTestConfig's number, weight
 * and item arrays. It checks which band views are GONE or VISIBLE for each set and that labels and
 * thresholds fill the bands in order. It also checks that mismatched arrays make init throw.
 */
package com.zero.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zero.config.PhysicalTestConfig;
import com.zero.parkrun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VernierTest {

	/**
	 * A bare Activity set up only to give Vernier a context; no app screen is involved.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Vernier vernier(String[] nums, int[] weights, String[] items) {
		Vernier vernier = new Vernier(activity);
		vernier.init(activity, nums, weights, items);
		return vernier;
	}

	private static int shown(Vernier vernier, int id) {
		return vernier.findViewById(id).getVisibility();
	}

	@Test
	public void threeFourOrFiveItemsShowThatManyBands() {
		Vernier three = vernier(PhysicalTestConfig.bonenums, PhysicalTestConfig.boneweights, PhysicalTestConfig.boneitems);
		// With the bone arrays the fourth item view and the fifth number view are GONE.
		assertEquals(View.GONE, shown(three, R.id.vernier_item_4));
		assertEquals(View.GONE, shown(three, R.id.vernier_num_5));
		Vernier four = vernier(PhysicalTestConfig.bminums, PhysicalTestConfig.bmiweights, PhysicalTestConfig.bmiitems);
		assertEquals(View.VISIBLE, shown(four, R.id.vernier_item_4));
		// With the bmi arrays the fourth item shows and the fifth stays GONE.
		assertEquals(View.GONE, shown(four, R.id.vernier_item_5));
		assertEquals("肥胖", ((TextView) four.findViewById(R.id.vernier_item_4)).getText().toString());
		Vernier five = vernier(PhysicalTestConfig.pulsenums, PhysicalTestConfig.pulseweights, PhysicalTestConfig.pulseitems);
		assertEquals("过速", ((TextView) five.findViewById(R.id.vernier_item_5)).getText().toString());
		assertEquals("100", ((TextView) five.findViewById(R.id.vernier_num_5)).getText().toString());
	}

	@Test(expected = NumberFormatException.class)
	public void itemsAndWeightsOfDifferentCountsAreAnError() {
		// Pairs the bmi numbers and weights with the pulse items; init must throw
		// NumberFormatException, the type this test expects.
		vernier(PhysicalTestConfig.bminums, PhysicalTestConfig.bmiweights, PhysicalTestConfig.pulseitems);
	}
}
