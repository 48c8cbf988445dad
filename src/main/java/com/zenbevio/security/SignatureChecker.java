/*
 * Reads the app's first signing certificate, hashes its character form with String.hashCode and
 * compares the result with a fixed number; on mismatch it schedules System.exit on the main thread
 * after a random delay, while a failed lookup leaves the app running.
 */
package com.zenbevio.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
	public static void checkSignature(Context context) {
		Signature[] signatures = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			signatures = pi.signatures;
		} catch (Exception e) {
		}
		
		// Returns without scheduling anything when the package lookup failed or gave no first
		// signature.
		if (signatures == null || signatures[0] == null) {
			return;
		}
		
		String chars = signatures[0].toCharsString();
		
		if (chars != null) {
			int hashCode = chars.hashCode();
			int targetNum = Integer.valueOf("386333006").intValue();
			// Signing certificate differs from the expected one: exit after a random delay of 2-6 seconds
			if (hashCode != targetNum) {
				Handler handler = new Handler(Looper.getMainLooper());
				Random r = new Random();
				// nextInt(5) yields 0 to 4, so a draw of 3 gives 5 seconds, posted as 5000 ms.
				int delaySeconds = r.nextInt(5) + 2;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						System.exit(0);
					}
				}, delaySeconds * 1000);
			}
		}
	}
}
