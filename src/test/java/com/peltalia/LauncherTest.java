package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.peltalia.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Before
	public void phone() throws Exception {
		Phone.newProcess();
		Phone.installDefaults();
	}

	@Test
	public void startShowsPagesAndBindsInstalledDefaults() throws Exception {
		VMS vms = Phone.start();
		assertNotNull(Global.screen1.iconview[8]);
		assertEquals("com.android.browser", Global.screen1.iconview[1].mIconPackName);
	}
}
