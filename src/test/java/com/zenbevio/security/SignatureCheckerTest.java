/*
 * Robolectric tests that put chosen signatures into the app's shadowed package info, run
 * SignatureChecker.checkSignature, then measure how far ahead the main looper's next task is
 * scheduled; an unmatched signature must schedule one within a window, a null array none.
 */
package com.zenbevio.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
	// ms to the main looper's next task; negative if none
	private long delayAfterCheck(Signature[] signatures) {
		Context context = RuntimeEnvironment.getApplication();
		// Overwrites the stored package info so checkSignature reads these signatures instead of
		// the test app's own.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = signatures;
		SignatureChecker.checkSignature(context);
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	@Test
	public void wrongSignaturePostsExit() {
		long delay = delayAfterCheck(new Signature[] {new Signature("cafe")});
		// Accepts any delay from 2000 to 6000 ms inclusive.
		assertTrue(delay >= 2000 && delay <= 6000);
	}

	@Test
	public void unreadableSignaturesPostNothing() {
		assertTrue(delayAfterCheck(null) < 0);
	}
}
