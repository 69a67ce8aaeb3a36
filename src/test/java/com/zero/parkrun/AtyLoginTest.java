package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyLoginTest {

	@Test
	public void withoutTokenTheLoginFormShows() {
		AtyLogin login = Robolectric.buildActivity(AtyLogin.class).setup().get();
		assertTrue(login.findViewById(R.id.login_phone) instanceof EditText);
		assertTrue(login.findViewById(R.id.login_psd) instanceof EditText);
		assertEquals("登录", ((Button) login.findViewById(R.id.login_ok)).getText().toString());
		assertFalse(login.isFinishing());
	}
}
