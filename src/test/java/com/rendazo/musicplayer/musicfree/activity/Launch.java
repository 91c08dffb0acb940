package com.rendazo.musicplayer.musicfree.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendazo.musicplayer.musicfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does and prints what the screen shows once the config fetch has
 * finished. It asserts nothing: it is the README's start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ConfigServer.finishBackgroundWork();
		ViewGroup ads = (ViewGroup) activity.findViewById(R.id.layout_ads);
		View banner = ads.getChildAt(0);
		System.out.println("Banner: " + (banner == null ? "none" : ((TextView) banner).getText())
				+ (ads.getVisibility() == View.VISIBLE ? ", visible" : ", hidden"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			System.out.println("Dialog: " + title.getText() + " - " + message.getText());
		} else {
			System.out.println("Dialog: none");
		}
	}
}
