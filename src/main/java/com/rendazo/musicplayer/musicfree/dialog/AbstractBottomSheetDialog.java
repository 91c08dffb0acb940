package com.rendazo.musicplayer.musicfree.dialog;

import android.app.Dialog;
import android.os.Build;
import android.view.WindowManager;

public abstract class AbstractBottomSheetDialog {
	/**
	 * Lets the dialog show over other apps; the manifest asks SYSTEM_ALERT_WINDOW for it.
	 */
	public static void enableTypeSystemAlert(Dialog dialog) {
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}
}
