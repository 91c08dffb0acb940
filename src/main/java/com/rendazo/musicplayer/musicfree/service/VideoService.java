package com.rendazo.musicplayer.musicfree.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rendazo.musicplayer.musicfree.activity.SuperActivity;

/**
 * The service that video playback runs in. Its start and its end are broadcast as
 * ACTION_VIDEO_PLAY, so open screens show or hide their banner.
 */
public class VideoService extends Service {
	private static boolean sRunning;

	public static boolean isServiceStopped() {
		return !sRunning;
	}

	public static void startService(Context context) {
		context.startService(new Intent(context, VideoService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sRunning = true;
		sendBroadcast(new Intent(SuperActivity.ACTION_VIDEO_PLAY));
	}

	@Override
	public void onDestroy() {
		sRunning = false;
		sendBroadcast(new Intent(SuperActivity.ACTION_VIDEO_PLAY));
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
