/*
 * Robolectric tests of the launcher screen's banner and interstitial fallbacks, remote config,
 * exit dialogs, overlay-permission flow and video broadcasts. Each test launches through launch(),
 * which drains background work, so the config fetch and ad callbacks have landed before any
 * assertion. DeveloperKey's static fields are snapshotted before each test and restored after it,
 * because tests blank ids to force fallbacks. The config server and SuperActivity's static
 * mInitStartApp flag are reset after each test as well. Banners and interstitial dialogs are read
 * back as TextViews whose text names the ad network.
 */
package com.rendazo.musicplayer.musicfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendazo.musicplayer.musicfree.R;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;
import com.rendazo.musicplayer.musicfree.service.VideoService;
import com.rendazo.musicplayer.musicfree.util.PreferencesUtil;

import net.adsmobi.app.libs.os.AdConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Holds each public DeveloperKey field with its value from before the test, so tests may blank
	 * ids freely.
	 */
	private final Map<Field, Object> developerKeys = new HashMap<>();
	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * Counts close and click callbacks over all showInterstitialAd calls within one test.
	 */
	private final CountingListener listener = new CountingListener();
	private ActivityController<MainActivity> controller;

	private static class CountingListener extends AAdListener {
		int closed;
		int clicked;

		@Override
		public void onAAdClosed() {
			closed++;
		}

		@Override
		public void onAAdClicked() {
			clicked++;
		}
	}

	@Before
	public void saveDeveloperKeys() throws Exception {
		// getFields returns the public fields, and every field in DeveloperKey is public static,
		// so null is a valid receiver.
		for (Field field : DeveloperKey.class.getFields()) {
			developerKeys.put(field, field.get(null));
		}
	}

	@After
	public void restoreDeveloperKeys() throws Exception {
		for (Map.Entry<Field, Object> entry : developerKeys.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
		ConfigServer.stop();
		// mInitStartApp is static, so without this reset it would keep its value into the next
		// test.
		ReflectionHelpers.setStaticField(SuperActivity.class, "mInitStartApp", false);
	}

	private MainActivity launch() {
		// setup runs create, start, postCreate, resume and visible. Draining afterwards lets the
		// config request and the ad loads finish.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ConfigServer.finishBackgroundWork();
		return controller.get();
	}

	private MainActivity launch(JSONObject config) throws Exception {
		ConfigServer.start(config.toString());
		return launch();
	}

	private ViewGroup adsLayout() {
		return (ViewGroup) controller.get().findViewById(R.id.layout_ads);
	}

	/**
	 * Returns the banner's text with " hidden" appended when the ads container is not shown, or
	 * null when the container is empty; for example "AdMob hidden".
	 */
	private String banner() {
		TextView banner = (TextView) adsLayout().getChildAt(0);
		return banner == null ? null : banner.getText() + (adsLayout().isShown() ? "" : " hidden");
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Draining after the click lets any work the button starts, such as a fetch or a service
	 * start, finish before the next assertion.
	 */
	private static void click(int button) {
		((AlertDialog) dialog()).getButton(button).performClick();
		ConfigServer.finishBackgroundWork();
	}

	private static String message() {
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * A shown interstitial is a dialog whose content view's first child is a TextView naming the
	 * network.
	 */
	private static String ad() {
		return ((TextView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/**
	 * Takes the next activity the application started, such as a store page or an update link.
	 */
	private String openedUrl() {
		return shadowOf(application).getNextStartedActivity().getDataString();
	}

	private void setPremium(boolean premium) {
		// commit() writes synchronously, so the flag is on disk before the next launch reads it.
		PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("premium_enable", premium).commit();
	}

	@Test
	public void startSendsScreenViewsAndHoldsTheVideoReceiverUntilDestroy() {
		launch();
		controller.pause().resume();
		assertEquals(3, ShadowLog.getLogsForTag("Tracker").size());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith(DeveloperKey.GAID + " " + MainActivity.class.getName()));
		// The ACTION_VIDEO_PLAY receiver must be registered while the screen lives and gone after
		// destroy.
		Intent videoPlay = new Intent(SuperActivity.ACTION_VIDEO_PLAY);
		assertTrue(shadowOf(application).hasReceiverForIntent(videoPlay));
		controller.pause().stop().destroy();
		assertFalse(shadowOf(application).hasReceiverForIntent(videoPlay));
	}

	@Test
	public void bannerFallsBackFromAdmobToFacebookToAppotaToStartApp() {
		launch();
		assertEquals("AdMob", banner());
		DeveloperKey.ADMOB_BANNER_ID = "";
		launch();
		assertEquals("Facebook", banner());
		DeveloperKey.FB_BANNER_ID = "";
		launch();
		assertEquals("Ad Manager", banner());
		DeveloperKey.APPOTA_BANNER_ID = "";
		launch();
		assertEquals("StartApp hidden", banner());
	}

	@Test
	public void admobOffStartsWithFacebookThenFallsBackToAdmob() {
		// This ad config makes Facebook the first choice for both banner and interstitial;
		// blanking both Facebook ids drops the next launch back to AdMob.
		AdConfigUtil.updateNewAdConfig(application, 0, false, true);
		assertTrue(launch().mFacebookInterstitialAd.isAdLoaded());
		assertEquals("Facebook", banner());
		DeveloperKey.FB_BANNER_ID = "";
		DeveloperKey.FB_INTERSTITIAL_ID = "";
		assertTrue(launch().mInterstitialAd.isLoaded());
		assertEquals("AdMob", banner());
	}

	@Test
	public void videoAdFacebookLeavesAFailedBannerWithoutFallback() {
		// With Facebook video ads on, a failed AdMob banner stays in place, hidden, instead of
		// passing to the next network.
		AdConfigUtil.updateDisplayAdVideoFacebook(application, "true");
		DeveloperKey.ADMOB_BANNER_ID = "";
		launch();
		assertEquals("AdMob hidden", banner());
	}

	@Test
	public void suspendedAppGetsStartAppAlone() {
		// A suspended app gets the StartApp banner and interstitial, and the AdMob interstitial is
		// never created.
		AdConfigUtil.updateAppSuppended(application, "true");
		MainActivity activity = launch();
		assertEquals("StartApp", banner());
		assertTrue(activity.startAppAd.isReady());
		assertNull(activity.mInterstitialAd);
	}

	@Test
	public void premiumUsersAndAdReleaseOffGetNoAds() {
		setPremium(true);
		launch().showInterstitialAd(listener, false);
		assertNull(banner());
		assertNull(controller.get().mInterstitialAd);
		assertEquals(1, listener.closed);
		setPremium(false);
		DeveloperKey.AD_RELEASE = false;
		launch().showInterstitialAd(listener, false);
		assertNull(banner());
		assertNull(controller.get().mInterstitialAd);
		assertEquals(2, listener.closed);
	}

	@Test
	public void interstitialFallsBackFromAdmobToFacebookToPublisherToStartApp() {
		// As each interstitial id is blanked, the next launch moves one step along AdMob,
		// Facebook, publisher (Appota), StartApp.
		assertTrue(launch().mInterstitialAd.isLoaded());
		DeveloperKey.ADMOB_INTERSTITIAL_ID = "";
		assertTrue(launch().mFacebookInterstitialAd.isAdLoaded());
		DeveloperKey.FB_INTERSTITIAL_ID = "";
		assertTrue(launch().mPublisherInterstitialAd.isLoaded());
		DeveloperKey.APPOTA_INTERSTITIAL_ID = "";
		assertTrue(launch().startAppAd.isReady());
	}

	@Test
	public void startAppFailureRestartsTheChainOnceThenNothingIsShown() {
		DeveloperKey.ADMOB_INTERSTITIAL_ID = "";
		DeveloperKey.FB_INTERSTITIAL_ID = "";
		DeveloperKey.APPOTA_INTERSTITIAL_ID = "";
		DeveloperKey.STARTAPP_ID = "";
		// With every interstitial id blank, StartApp's failure restarts the chain a single time:
		// two chains of two logged failures give 4 Ads logs, while the listener is closed only
		// once.
		launch().showInterstitialAd(listener, false);
		// AdMob and the publisher ad each fail once a chain.
		assertEquals(4, ShadowLog.getLogsForTag("Ads").size());
		assertEquals(1, listener.closed);
	}

	@Test
	public void shownInterstitialReportsClickAndCloseOnceThenReloads() {
		// Clicking the shown ad reports one click. Dismissing it reports one close, and a fresh
		// AdMob interstitial is then loaded.
		MainActivity activity = launch();
		activity.showInterstitialAd(listener, false);
		assertEquals("AdMob", ad());
		((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(1, listener.clicked);
		dialog().dismiss();
		ConfigServer.finishBackgroundWork();
		assertEquals(1, listener.closed);
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void backPressAdWaitsTenSecondsPlusTheExtraTimeThenFinishesWithoutReload() {
		MainActivity activity = launch();
		// At 10 s after launch, showAdBackPress with 5000 ms extra shows nothing and closes at
		// once. At 15 s, finishAActivity with the same extra shows the ad. The activity finishes
		// only after that dialog is dismissed, and no new interstitial is loaded.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		activity.showAdBackPress(listener, 5000);
		assertEquals(1, listener.closed);
		assertNull(dialog());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		activity.finishAActivity(5000);
		assertEquals("AdMob", ad());
		assertFalse(activity.isFinishing());
		dialog().dismiss();
		ConfigServer.finishBackgroundWork();
		assertTrue(activity.isFinishing());
		assertFalse(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void remoteConfigShowsUpdateDialogAndStoresSettings() throws Exception {
		JSONObject config = ConfigServer.sampleConfig();
		MainActivity activity = launch(config);
		assertEquals(config.getString("message"), message());
		assertFalse(shadowOf(dialog()).isCancelable());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(config.getString("app_url"), openedUrl());
		assertEquals("UC_sample_channel", PreferenceManager.getDefaultSharedPreferences(activity).getString("channel_id", null));
		assertTrue(PreferencesUtil.isPlayerModeEnable(activity));
		assertEquals("fb-banner-remote", DeveloperKey.FB_BANNER_ID);
		assertTrue(activity.isPromoApp());
	}

	@Test
	public void updateDialogNeedsStatusOneANewerVersionAndEveryField() throws Exception {
		// status 0 turns the promo off. app_code 1 and a missing title each show no update dialog.
		// Restoring the title shows it again, and its button opens the replaced app_url.
		assertFalse(launch(ConfigServer.sampleConfig().put("status", 0)).isPromoApp());
		launch(ConfigServer.sampleConfig().put("app_code", 1));
		assertNull(dialog());
		JSONObject config = ConfigServer.sampleConfig().put("app_url", "https://example.com/app");
		config.remove("title");
		launch(config);
		assertNull(dialog());
		launch(config.put("title", "New version"));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://example.com/app", openedUrl());
	}

	@Test
	public void playerModeIsWrittenOnlyWhileOff() throws Exception {
		JSONObject config = ConfigServer.sampleConfig();
		// The config turns player_special_enable off inside its uri, yet a stored true survives,
		// because the remote value is written only while the stored mode is off.
		config.put("uri", config.getString("uri").replace("player_special_enable=true", "player_special_enable=false"));
		PreferencesUtil.putPlayerModeEnable(application, true);
		launch(config);
		assertTrue(PreferencesUtil.isPlayerModeEnable(application));
	}

	@Test
	public void exitShowsTheRateDialogWithoutPromo() {
		MainActivity activity = launch();
		activity.onBackPressed();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.dialog_message_rate), message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitShowsThePromoDialogWithPromo() throws Exception {
		MainActivity activity = launch(ConfigServer.sampleConfig());
		// The update dialog is dismissed first, so that the exit dialog becomes the latest one.
		// With the promo on, it advertises the promoted app, and its button opens that app's store
		// page.
		dialog().dismiss();
		activity.onBackPressed();
		assertEquals("Listen to radio stations from all over the world.", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals("market://details?id=com.example.radio", openedUrl());
	}

	@Test
	public void overlayGrantStartsVideoServiceWhenTheDialogCloses() {
		MainActivity activity = launch();
		// The permission dialog leads to the overlay settings screen for this package. A result
		// without the grant shows the system-alert message again; with the grant, the
		// no-screen-off dialog appears, and dismissing it starts VideoService.
		// requestEnableOverlayPermission also opens the settings screen from its positive button.
		SuperActivity.requestEnableOverlayPermissionAndPlay(activity);
		assertFalse(shadowOf(dialog()).isCancelable());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog().getWindow().getAttributes().type);
		click(DialogInterface.BUTTON_POSITIVE);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
		assertEquals("package:" + activity.getPackageName(), request.getDataString());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(activity.getString(R.string.dialog_message_system_alert), message());
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(activity.getString(R.string.dialog_message_no_screen_off), message());
		dialog().onBackPressed();
		ConfigServer.finishBackgroundWork();
		assertEquals(VideoService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
		SuperActivity.requestEnableOverlayPermission(activity);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void videoBroadcastTogglesTheBannerAndSometimesShowsAnAd() {
		launch();
		// While VideoService runs, the banner is hidden and showInterstitialAd closes at once;
		// once the service is destroyed, the banner shows again. Later broadcasts bring up an ad
		// only while the screen is resumed, and not on every broadcast.
		ServiceController<VideoService> service = Robolectric.buildService(VideoService.class).create();
		ConfigServer.finishBackgroundWork();
		assertEquals("AdMob hidden", banner());
		controller.get().showInterstitialAd(listener, false);
		assertEquals(1, listener.closed);
		controller.pause();
		service.destroy();
		ConfigServer.finishBackgroundWork();
		assertEquals("AdMob", banner());
		sendVideoBroadcasts();
		assertNull(dialog());
		controller.resume();
		sendVideoBroadcasts();
		assertEquals("AdMob", ad());
	}

	private void sendVideoBroadcasts() {
		// Stops at the first broadcast that leaves a dialog, trying at most 100 times.
		for (int i = 0; i < 100 && dialog() == null; i++) {
			application.sendBroadcast(new Intent(SuperActivity.ACTION_VIDEO_PLAY));
			ConfigServer.finishBackgroundWork();
		}
	}

	@Test
	public void destroyWithoutAdsAndStartAppStateSurvivesRecreation() {
		// A premium launch must be destroyable with no ads ever created. The suspended launch that
		// follows then saves its StartApp state into the bundle used to recreate the screen.
		setPremium(true);
		launch();
		controller.pause().stop().destroy();
		setPremium(false);
		AdConfigUtil.updateAppSuppended(application, "true");
		launch();
		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().destroy();
		// Before its own load answers, the new screen's StartApp ad is ready only by the saved state.
		assertTrue(Robolectric.buildActivity(MainActivity.class).create(state).start().restoreInstanceState(state).get().startAppAd.isReady());
	}
}
