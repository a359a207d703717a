package com.quicksdk.apiadapter.shouyouping;

import android.app.Application;

/**
 * Stand-in for the channel adapter that the game's R class calls: getResId looks a resource up by
 * name in the running application, and gives 0 where none has that name.
 */
public class ActivityAdapter {

	public static int getResId(String name, String type) {
		try {
			Application app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return app.getResources().getIdentifier(name, type, app.getPackageName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
