package com.ym.xydz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralnotec.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void idsAreThoseLookedUpByName() {
		assertNotEquals(0, R.layout.wancms_float_layout);
		assertEquals(MResource.getIdByName(RuntimeEnvironment.getApplication(), "layout", "wancms_float_layout"),
				R.layout.wancms_float_layout);
		assertEquals(MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", "iv_float"), R.id.iv_float);
	}
}
