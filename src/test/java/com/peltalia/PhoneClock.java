/*
 * Replaces SystemClock.sleep under Robolectric: on the main looper thread it only advances the
 * paused fake clock and returns at once, while any other thread blocks for real time.
 */
package com.peltalia;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

/**
 * The phone's clock for the app's worker threads: SystemClock.sleep waits for real there, as on a
 * phone, so the service's 5-second frame loop and the server polls keep their pace. On the main
 * thread it moves Robolectric's clock, as Robolectric does.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class PhoneClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			advanceBy(Duration.ofMillis(millis));
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set so the worker's loop can see it; the sleep ends early
			// and nothing is thrown.
			Thread.currentThread().interrupt();
		}
	}
}
