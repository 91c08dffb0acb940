/*
 * Base activity that runs banner and interstitial ads, analytics screen tracking, a remote
 * configuration fetch and overlay-permission dialogs for its subclasses. displayAdToView places a
 * banner in the layout_ads view, and each failure passes to the next listener in the chain
 * mAddsListener, mAddsListener2, mAddsListener3. loadInterstitial starts a fallback chain of
 * interstitials through AdMob, Facebook, the publisher interstitial and StartApp, driven by the
 * failure callbacks and by mReloadAd. showInterstitialAd shows the first loaded interstitial and
 * stores the caller's AAdListener, which the close and click callbacks then notify. appForceUpdate
 * fetches a JSON config in the background and stores ad settings, unit ids and promo text that the
 * other methods read later.
 */
package com.rendazo.musicplayer.musicfree.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rendazo.musicplayer.musicfree.R;
import com.rendazo.musicplayer.musicfree.api.YtbPrefHelper;
import com.rendazo.musicplayer.musicfree.dialog.AbstractBottomSheetDialog;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;
import com.rendazo.musicplayer.musicfree.service.VideoService;
import com.rendazo.musicplayer.musicfree.startapp.AdStartAppUtil;
import com.rendazo.musicplayer.musicfree.startapp.AppotaUtil;
import com.rendazo.musicplayer.musicfree.util.ActivityUtil;
import com.rendazo.musicplayer.musicfree.util.AdmobUtil;
import com.rendazo.musicplayer.musicfree.util.AsyncTaskCompatUtil;
import com.rendazo.musicplayer.musicfree.util.FacebookAdUtil;
import com.rendazo.musicplayer.musicfree.util.PackageUtil;
import com.rendazo.musicplayer.musicfree.util.PreferencesUtil;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Random;

import net.adsmobi.app.libs.api.MobAPI;
import net.adsmobi.app.libs.os.AdConfigUtil;
import net.adsmobi.app.libs.os.AdIdUtil;
import net.adsmobi.app.libs.os.SdkPreferenceCompat;
import net.adsmobi.app.libs.util.UriParameter;

import org.json.JSONObject;

public class SuperActivity extends AppCompatActivity {
	/**
	 * Request code sent by requestEnableOverlayPermissionAndPlay; onActivityResult matches it and
	 * plays only if overlay drawing is now allowed.
	 */
	public static final int REQUEST_CODE_PLAYVIDEO = 10001;

	/**
	 * Broadcast action registered in onCreate; each receipt re-runs the banner visibility check
	 * and may show an interstitial.
	 */
	public static final String ACTION_VIDEO_PLAY = "action_video_play";

	/**
	 * Looked up from R.id.layout_ads in displayAdToView and null before that, which is why every
	 * listener checks it before use.
	 */
	protected ViewGroup parentAdView;

	protected InterstitialAd mFacebookInterstitialAd;
	protected com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	protected PublisherInterstitialAd mPublisherInterstitialAd;
	protected StartAppAd startAppAd;
	/**
	 * Set by showInterstitialAd; when true the AdMob, Facebook and publisher close handlers skip
	 * reloading, since the caller is about to finish.
	 */
	private boolean mFinishActivity;
	/**
	 * Records that the single hop between the AdMob and Facebook interstitials has been used; a
	 * second failure then goes to the publisher interstitial instead of bouncing back and forth.
	 */
	private boolean mReloadAd;

	//track
	protected Tracker mTracker;

	/**
	 * Static, so the StartApp SDK is initialised at most once per process rather than once per
	 * activity.
	 */
	private static boolean mInitStartApp;

	/**
	 * First stage of the banner chain, attached to the AdMob or Facebook banner placed by
	 * displayAdToView.
	 */
	private AddsListener mAddsListener = new AddsListener() {
		@Override
		public void onAddsLoaded() {
			if (parentAdView != null) {
				// The banner is visible only while VideoService is stopped and is hidden
				// otherwise.
				parentAdView.setVisibility(VideoService.isServiceStopped() ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onAddsError() {
			// No fallback at all when isDisplayAdVideoFacebook holds. With AdMob enabled the
			// second try is a Facebook banner; otherwise, with Facebook enabled, it is an AdMob
			// smart banner. Either one reports to mAddsListener2.
			if (!SdkPreferenceCompat.isDisplayAdVideoFacebook(SuperActivity.this)) {
				if (SdkPreferenceCompat.isAdmobEnable(SuperActivity.this)) {
					FacebookAdUtil.addFacebookBanner(
							SuperActivity.this,
							parentAdView,
							true,
							mAddsListener2);
				} else if (SdkPreferenceCompat.isFacebookEnable(SuperActivity.this)) {
					AdmobUtil.addSmartBanner(
							SuperActivity.this,
							parentAdView,
							mAddsListener2);
				}
			}
		}
	};

	/**
	 * Second stage of the banner chain; a failure hands over to AppotaUtil's smart banner with
	 * mAddsListener3.
	 */
	private AddsListener mAddsListener2 = new AddsListener() {
		@Override
		public void onAddsLoaded() {
			if (parentAdView != null) {
				parentAdView.setVisibility(VideoService.isServiceStopped() ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onAddsError() {
			AppotaUtil.addSmartBanner(
					SuperActivity.this,
					parentAdView,
					mAddsListener3);
		}
	};

	/**
	 * Last stage of the banner chain. A failure adds a StartApp banner with no listener, so the
	 * chain ends there and visibility is not updated again.
	 */
	private AddsListener mAddsListener3 = new AddsListener() {
		@Override
		public void onAddsLoaded() {
			if (parentAdView != null) {
				parentAdView.setVisibility(VideoService.isServiceStopped() ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onAddsError() {
			initStartAppSdk();
			AdStartAppUtil.addBanner(
					SuperActivity.this,
					parentAdView,
					null);
		}
	};

	//admob interstitial
	private AAdListener aadListener;
	/**
	 * Serialises calls into aadListener from the ad SDK callbacks; the null check is made before
	 * taking the lock.
	 */
	private final Object callbackLock = new Object();
	private AdListener admInterstitialListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			// The waiting caller is told first, so finishAActivity can call finish before the
			// reload decision below reads mFinishActivity.
			setCallbackAAdClosed();
			if (!mFinishActivity) {
				// Reloads the same instance so that the next showInterstitialAd finds it ready.
				mInterstitialAd.loadAd(AdmobUtil.newAdRequest());
			}
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			setCallbackAAdClicked();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			// Example: AdMob fails with mReloadAd false, so it becomes true and Facebook loads. If
			// Facebook then fails, mReloadAd is already true and the publisher interstitial is
			// tried.
			if(!mReloadAd) {
				mReloadAd = true;
				initFacebookInterstitialAd();
			}
			else {
				initAdmPublisherInterstitialAd();
			}
		}
	};

	//facebook interstitial
	private InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
		@Override
		public void onInterstitialDisplayed(Ad ad) {

		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			setCallbackAAdClosed();
			if (!mFinishActivity) {
				// Reloads the same Facebook instance for the next display unless the caller is
				// finishing.
				ad.loadAd();
			}
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			// Mirrors the AdMob handler: the first failure hops to AdMob, and any later one moves
			// on to the publisher interstitial.
			if(!mReloadAd) {
				mReloadAd = true;
				initAdmInterstitialAd();
			}
			else {
				initAdmPublisherInterstitialAd();
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {

		}

		@Override
		public void onAdClicked(Ad ad) {
			setCallbackAAdClicked();
		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}
	};

	/**
	 * Third stage of the interstitial chain, with the same close and reload behaviour as the AdMob
	 * listener.
	 */
	private AdListener admPublisherInterstitialListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			setCallbackAAdClosed();
			if (!mFinishActivity) {
				mPublisherInterstitialAd.loadAd(AppotaUtil.newPublisherAdRequest());
			}
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			setCallbackAAdClicked();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			// A publisher failure moves on to StartApp, the last network in the chain.
			initStartAppInterstitialAd();
		}
	};

	//startapp interstitial
	private boolean mRecycleAdLoader = true;
	/**
	 * mRecycleAdLoader starts true, so the first StartApp load failure restarts the whole chain
	 * through loadInterstitial, and later failures end it. The restart is skipped when the app is
	 * flagged suspended, because loadInterstitial would then pick StartApp again.
	 */
	private AdEventListener startAppAdListener = new AdEventListener() {
		@Override
		public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

		}

		@Override
		public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
			if(mRecycleAdLoader && !AdConfigUtil.isAppSuppended(SuperActivity.this)) {
				mRecycleAdLoader = false;
				// Clearing mReloadAd gives the restarted chain its AdMob-to-Facebook hop again
				// before it reaches the publisher interstitial.
				mReloadAd = false;
				loadInterstitial();
			}
		}
	};

	private AdDisplayListener adDisplayListener = new AdDisplayListener() {
		@Override
		public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
			setCallbackAAdClosed();
			// After a StartApp ad is hidden the same instance loads the next one; this happens
			// whatever mFinishActivity holds.
			startAppAd.loadAd(startAppAdListener);
		}

		@Override
		public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

		}

		@Override
		public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
			setCallbackAAdClicked();
		}

		@Override
		public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

		}
	};

	//promoApp
	private String promoTitle;
	/**
	 * Filled by appForceUpdate from promo_title, promo_msg and promo_uri; isPromoApp requires all
	 * three to be non-empty.
	 */
	private String promoMessage;
	private String promoUri;

	/**
	 * Creation time or the time the last interstitial was shown; showAdBackPress measures its
	 * delay from this value.
	 */
	private long currentTime;
	/**
	 * Kept in step with onPause and onResume so that the random interstitial is never shown while
	 * the activity is paused.
	 */
	private boolean isPause;
	private Random random = new Random();
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and the
	 * runnable runs on the UI thread.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (parentAdView != null) {
				parentAdView.setVisibility(VideoService.isServiceStopped() ? View.VISIBLE : View.GONE);
			}

			if (VideoService.isServiceStopped()) {
				// nextInt(200) yields 0 to 199, and 50 of those are multiples of 4, so each
				// broadcast has a one-in-four chance of an ad.
				if (random.nextInt(200) % 4 == 0 && !isPause) {
					// Null listener and finishActivity false: nobody is notified, and the close
					// handlers reload the ad afterwards.
					showInterstitialAd(null, false);
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The tracker comes from the application object, and the screen name is the concrete
		// subclass name.
		mTracker = ((UILApplication) getApplication()).getTracker();
		if (mTracker != null) {
			mTracker.setScreenName(getClass().getName());
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
		// Starts the back-press timer, so a back press within the first 10 seconds shows no
		// interstitial.
		currentTime = System.currentTimeMillis();
		// Paired with the unregister in onDestroy, which keeps the receiver registered for exactly
		// the activity's lifetime.
		registerReceiver(bannerBroadcastReceiver, new IntentFilter(ACTION_VIDEO_PLAY));
	}

	@Override
	protected void onResume() {
		if (mTracker != null) {
			mTracker.setScreenName(getClass().getName());
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
		// parentAdView and startAppAd can still be null here, before displayAdToView or a StartApp
		// load; they are passed to the utilities as they are.
		AdmobUtil.adResume(parentAdView);
		AdStartAppUtil.adResume(startAppAd);
		isPause = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		AdmobUtil.adPause(parentAdView);
		AdStartAppUtil.adPause(startAppAd);
		Log.e("SuperActivity", "OnPause");
		isPause = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first, so no broadcast reaches the runnable while the ads are being torn
		// down.
		unregisterReceiver(bannerBroadcastReceiver);
		AdmobUtil.adDestroy(parentAdView);
		FacebookAdUtil.adDestroy(parentAdView);
		FacebookAdUtil.adDestroy(mFacebookInterstitialAd);
		AdStartAppUtil.adClose(startAppAd);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the StartApp ad save its own state alongside the activity's state.
		AdStartAppUtil.onSaveInstanceState(startAppAd, outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		AdStartAppUtil.onRestoreInstanceState(startAppAd, savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Plays only for this request code and only when the user actually granted overlay drawing
		// in settings.
		if (requestCode == REQUEST_CODE_PLAYVIDEO && ActivityUtil.canDrawOverlays(this)) {
			playVideo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void appForceUpdate() {
		// The network fetch runs on a parallel AsyncTask; any exception is printed and the fetch
		// ends without retrying.
		AsyncTaskCompatUtil.executeParallel(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					MobAPI mobAPI = new MobAPI(getApplicationContext());
					JSONObject jso = mobAPI.getConfig();

					if (jso != null) {
						// Only a status of 1 is acted on; any other status leaves every stored
						// setting unchanged.
						if (jso.optInt("status") == 1) {
							//update newVersion
							int oldVersionCode = PackageUtil.getVersionCode(SuperActivity.this, 1);
							// Both versions default to 1. Example: installed 12 and remote
							// app_code 13 gives 13 > 12, so the update dialog is shown; a missing
							// app_code never triggers it unless the installed code is below 1.
							int newVersion = jso.optInt("app_code", 1);

							final String appUrl = jso.optString("app_url", null);
							final String title = jso.optString("title", null);
							final String message = jso.optString("message", null);

							//update adconfig
							AdConfigUtil.updateNewAdConfig(
									SuperActivity.this,
									jso.optLong("ads_time"),
									jso.optBoolean("is_admob"),
									jso.optBoolean("is_fb")
							);

							// All three strings must be present. The dialog is posted to the UI
							// thread because this code runs on a worker thread, and errors while
							// showing it are ignored.
							if (!TextUtils.isEmpty(appUrl)
									&& !TextUtils.isEmpty(title)
									&& !TextUtils.isEmpty(message)
									&& newVersion > oldVersionCode) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											showDialog(title, message, appUrl);
										} catch (Exception ex) {
										}
									}
								});
							}

							//update newVersion parames
							String uriParams = jso.optString("uri", null);
							// The uri field is a parameter string. Most keys below are stored only
							// when present, while the AdConfigUtil and AdIdUtil calls receive the
							// raw value even when it is missing.
							if (!TextUtils.isEmpty(uriParams)) {
								UriParameter uriParameter = new UriParameter(uriParams);
								uriParameter.decodeParameters();

								//update chanel and playlist id
								String channelId = uriParameter.getValues("channel_id");
								if (!TextUtils.isEmpty(channelId)) {
									YtbPrefHelper.putChannelId(SuperActivity.this, channelId);
								}

								String playlistId = uriParameter.getValues("playlist_id");
								if (!TextUtils.isEmpty(playlistId)) {
									YtbPrefHelper.putPlaylistId(SuperActivity.this, playlistId);
								}

								//update url and api key for youtube api service
								String strYtbUrl = uriParameter.getValues("ytb_url");
								if (!TextUtils.isEmpty(strYtbUrl)) {
									YtbPrefHelper.putAudioServiceUrl(SuperActivity.this, strYtbUrl);
								}

								String strApiKey = uriParameter.getValues("ytb_key");
								if (!TextUtils.isEmpty(strApiKey)) {
									YtbPrefHelper.putApiKeyYtb(SuperActivity.this, strApiKey);
								}

								//player enable
								String playerSpecial = uriParameter.getValues("player_special_enable");
								if (!TextUtils.isEmpty(playerSpecial)) {
									// The value is written only while player mode is off, so once
									// it is enabled the remote config cannot turn it off again.
									if (!PreferencesUtil.isPlayerModeEnable(SuperActivity.this)) {
										PreferencesUtil.putPlayerModeEnable(SuperActivity.this, Boolean.parseBoolean(playerSpecial));
									}
								}

								//service enable
								String displayAdService = uriParameter.getValues("display_ad_service");
								if (!TextUtils.isEmpty(displayAdService)) {
									PreferencesUtil.putDisplayAdServiceEnable(SuperActivity.this, Boolean.parseBoolean(displayAdService));
								}

								//olddata
								String oldDataVersion = uriParameter.getValues("old_data_version");
								if (!TextUtils.isEmpty(oldDataVersion)) {
									PreferencesUtil.putOldDataVersion(SuperActivity.this, Boolean.parseBoolean(oldDataVersion));
								}

								//adconfig value
								AdConfigUtil.updateAdRelease(SuperActivity.this, uriParameter.getValues("AD_RELEASE"));
								AdConfigUtil.updateDisplayAdVideoPlaying(SuperActivity.this, uriParameter.getValues("AD_VIDEO_RELEASE"));
								AdConfigUtil.updateDisplayAdVideoFacebook(SuperActivity.this, uriParameter.getValues("AD_VIDEO_FAN"));
								AdConfigUtil.updateNativeAdvanceOn(SuperActivity.this, uriParameter.getValues("native_advance_on"));
								AdConfigUtil.updateAppSuppended(SuperActivity.this, uriParameter.getValues("APP_SUPPENDED"));
								AdConfigUtil.updateSearchContent(SuperActivity.this, uriParameter.getValues("SEARCH_CONTENT"));
								AdConfigUtil.putKeywordBacklist(SuperActivity.this, uriParameter.getValues("KEYWORD_BLACKLIST"));

								//update id
								AdIdUtil.saveUnitId(SuperActivity.this, "FB_BANNER_ID", uriParameter.getValues("FB_BANNER_ID"));
								AdIdUtil.saveUnitId(SuperActivity.this, "FB_INTERSTITIAL_ID", uriParameter.getValues("FB_INTERSTITIAL_ID"));
								AdIdUtil.saveUnitId(SuperActivity.this, "FB_NATIVE_AD_ID", uriParameter.getValues("FB_NATIVE_AD_ID"));
								AdIdUtil.saveUnitId(SuperActivity.this, "ADMOB_NATIVE_AD_ADVANCE_ID", uriParameter.getValues("native_advance_id"));

								//get update id
								DeveloperKey.FB_BANNER_ID = AdIdUtil.getUnitId(SuperActivity.this, "FB_BANNER_ID", DeveloperKey.FB_BANNER_ID);
								DeveloperKey.FB_NATIVE_AD_ID = AdIdUtil.getUnitId(SuperActivity.this, "FB_NATIVE_AD_ID", DeveloperKey.FB_NATIVE_AD_ID);
								DeveloperKey.FB_INTERSTITIAL_ID = AdIdUtil.getUnitId(SuperActivity.this, "FB_INTERSTITIAL_ID", DeveloperKey.FB_INTERSTITIAL_ID);
								DeveloperKey.ADMOB_NATIVE_AD_ADVANCE_ID = AdIdUtil.getUnitId(SuperActivity.this, "ADMOB_NATIVE_AD_ADVANCE_ID", DeveloperKey.ADMOB_NATIVE_AD_ADVANCE_ID);
								// AD_RELEASE is refreshed last; every ad path in this class checks
								// it.
								DeveloperKey.AD_RELEASE = AdConfigUtil.isAdRelease(SuperActivity.this);

								//get promoapp
								promoTitle = uriParameter.getValues("promo_title");
								promoMessage = uriParameter.getValues("promo_msg");
								promoUri = uriParameter.getValues("promo_uri");
								uriParameter.clean();
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}
		});
	}


	/**
	 * Exit prompt: the promo dialog when all three promo fields are set, otherwise the rating
	 * dialog.
	 */
	protected void showDialogExitApp() {
		if (isPromoApp()) {
			showDialogPromoApp();
		} else {
			showDialogRate();
		}
	}

	protected boolean isPromoApp() {
		return !TextUtils.isEmpty(promoTitle)
				&& !TextUtils.isEmpty(promoMessage)
				&& !TextUtils.isEmpty(promoUri);
	}

	protected void showDialogPromoApp() {
		new AlertDialog.Builder(this)
				.setTitle(promoTitle)
				.setMessage(promoMessage)
				.setNegativeButton(R.string.dialog_button_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (promoUri.startsWith("market://")) {
							net.adsmobi.app.libs.util.PackageUtil.openMarketWithUrl(getApplicationContext(), promoUri);
						} else {
							net.adsmobi.app.libs.util.PackageUtil.openBrowserWithUrl(getApplicationContext(), promoUri);
						}
						finish();
					}
				}).show();
	}

	/**
	 * Cancel only dismisses the dialog, OK finishes and opens this package's store page, and Later
	 * just finishes.
	 */
	private void showDialogRate() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_rate)
				.setMessage(R.string.dialog_message_rate)
				.setNeutralButton(R.string.dialog_button_cancel, null)
				.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						PackageUtil.gotoPlayStore(SuperActivity.this,
								getPackageName());
					}
				}).setNegativeButton(R.string.dialog_button_later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		}).show();
	}

	/**
	 * Update prompt that cannot be cancelled by back or outside touch. Later dismisses it, the
	 * positive button opens appUrl, and neither button finishes the activity.
	 */
	private void showDialog(String title, String message,
							final String appUrl) {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(R.string.dialog_button_later, null)
				.setPositiveButton(R.string.dialog_button_i_known, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (appUrl.startsWith("market://")) {
							net.adsmobi.app.libs.util.PackageUtil.openMarketWithUrl(getApplicationContext(), appUrl);
						} else {
							net.adsmobi.app.libs.util.PackageUtil.openBrowserWithUrl(getApplicationContext(), appUrl);
						}
					}
				})
				.show();
	}

	/**
	 * Get Tracker
	 */
	public synchronized Tracker getTracker() {
		// Lazily creates the tracker when the application did not supply one; synchronized so that
		// concurrent callers share a single instance.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(DeveloperKey.GAID);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
			mTracker.enableExceptionReporting(true);
		}
		return mTracker;
	}

	protected synchronized boolean isPremium() {
		// Read from preferences on each call, so a premium change takes effect on the next ad
		// check.
		return PreferencesUtil.isEnablePremium(this);
	}

	public void finishAActivity() {
		// Uses no extra delay, so the plain 10-second threshold applies.
		finishAActivity(0);
	}

	public void finishAActivity(int time) {
		// finish runs only from onAAdClosed, which comes immediately when no ad is shown or after
		// the shown ad is dismissed.
		showAdBackPress(new AAdListener() {

			@Override
			public void onAAdClosed() {
				finish();
			}

		}, time);
	}

	protected void showAdBackPress(AAdListener listener) {
		showAdBackPress(listener, 0);
	}

	protected void showAdBackPress(AAdListener listener, int timeAdditional) {
		// Example: with timeAdditional 5000 and an activity opened 12 seconds ago, 12000 is below
		// 15000, so no ad is shown and the listener is told at once; at 16 seconds an interstitial
		// is attempted with finishActivity true.
		if (DeveloperKey.AD_RELEASE
				&& VideoService.isServiceStopped()) {
			if (currentTime > 0) {
				long subTime = System.currentTimeMillis() - currentTime;
				if (subTime >= 10000 + timeAdditional) {
					showInterstitialAd(listener, true);
					return;
				}
			}

			// On every branch that shows no ad the listener still receives onAAdClosed, so callers
			// can rely on exactly this callback to continue.
			if (listener != null) {
				listener.onAAdClosed();
			}
		} else {
			if (listener != null) {
				listener.onAAdClosed();
			}
		}
	}

	public void displayAdToView() {
		// Premium users and builds with AD_RELEASE off get no banner and parentAdView stays null;
		// any exception during setup is printed and leaves the banner unplaced.
		if (!isPremium() && DeveloperKey.AD_RELEASE) {
			try {
				parentAdView = findViewById(R.id.layout_ads);
				// A suspended flag routes straight to StartApp; its errors are ignored, so there
				// is no further fallback.
				if (AdConfigUtil.isAppSuppended(this)) {
					initStartAppSdk();
					AdStartAppUtil.addBanner(this, parentAdView, new AddsListener() {
						@Override
						public void onAddsLoaded() {
							if (parentAdView != null) {
								parentAdView.setVisibility(VideoService.isServiceStopped() ? View.VISIBLE : View.GONE);
							}
						}

						@Override
						public void onAddsError() {

						}
					});
				} else if (SdkPreferenceCompat.isAdmobEnable(this)) {
					AdmobUtil.addSmartBanner(this, parentAdView, mAddsListener);
				} else if (SdkPreferenceCompat.isFacebookEnable(this)) {
					FacebookAdUtil.addFacebookBanner(this, parentAdView, true, mAddsListener);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	//load adnetwork interstitial ad
	public void loadInterstitial() {
		// Picks the first network of the chain; later networks are reached only through the
		// failure listeners.
		if (!isPremium() && DeveloperKey.AD_RELEASE) {
			if (AdConfigUtil.isAppSuppended(this)) {
				initStartAppInterstitialAd();
			} else if (SdkPreferenceCompat.isAdmobEnable(this)) {
				initAdmInterstitialAd();
			} else if (SdkPreferenceCompat.isFacebookEnable(this)) {
				initFacebookInterstitialAd();
			}
		}
	}

	private void initAdmInterstitialAd() {
		// Each init builds a new instance and replaces the field, so showInterstitialAd always
		// checks the most recent load.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(DeveloperKey.ADMOB_INTERSTITIAL_ID);
		mInterstitialAd.setAdListener(admInterstitialListener);
		mInterstitialAd.loadAd(AdmobUtil.newAdRequest());
	}

	private void initFacebookInterstitialAd() {
		mFacebookInterstitialAd = new InterstitialAd(this, DeveloperKey.FB_INTERSTITIAL_ID);
		mFacebookInterstitialAd.setAdListener(fbInterstitialAdListener);
		mFacebookInterstitialAd.loadAd();
	}

	private void initAdmPublisherInterstitialAd() {
		mPublisherInterstitialAd = new PublisherInterstitialAd(this);
		mPublisherInterstitialAd.setAdUnitId(DeveloperKey.APPOTA_INTERSTITIAL_ID);
		mPublisherInterstitialAd.setAdListener(admPublisherInterstitialListener);
		mPublisherInterstitialAd.loadAd(AppotaUtil.newPublisherAdRequest());
	}

	private void initStartAppSdk() {
		// Also called from the banner path, so the flag keeps the interstitial and banner code
		// from initialising StartApp twice.
		if (!mInitStartApp) {
			StartAppAd.disableSplash();
			StartAppSDK.init(this, DeveloperKey.STARTAPP_ID, false);
			mInitStartApp = true;
		}
	}

	private void initStartAppInterstitialAd() {
		initStartAppSdk();
		// A new StartApp instance replaces any earlier one each time this stage is reached.
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd(startAppAdListener);
	}

	/**
	 * Shows the first loaded interstitial; the listener is told the ad closed when none can be shown.
	 */
	public void showInterstitialAd(AAdListener listener, boolean finishActivity) {
		// In these cases no ad may be shown, so the listener is released at once and
		// mFinishActivity is left as it was.
		if (isPremium() || !DeveloperKey.AD_RELEASE || !VideoService.isServiceStopped()) {
			if (listener != null) {
				listener.onAAdClosed();
			}
			return;
		}
		mFinishActivity = finishActivity;
		try {
			// Stored before showing so that the close and click callbacks can reach the caller.
			aadListener = listener;
			// Fixed priority of AdMob, Facebook, publisher, then StartApp; only the first loaded
			// one is shown.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				// Showing an ad restarts the back-press timer, so the next back-press ad needs
				// another 10 seconds or more.
				currentTime = System.currentTimeMillis();
				mInterstitialAd.show();
			} else if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
				currentTime = System.currentTimeMillis();
				mFacebookInterstitialAd.show();
			} else if (mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded()) {
				currentTime = System.currentTimeMillis();
				mPublisherInterstitialAd.show();
			} else if (startAppAd != null && startAppAd.isReady()) {
				currentTime = System.currentTimeMillis();
				startAppAd.showAd(adDisplayListener);
			}
			else {
				// Nothing loaded: the caller continues at once, but aadListener stays set until a
				// later close callback clears it.
				if (listener != null) {
					listener.onAAdClosed();
				}
			}
		} catch (Exception ex) {
			if (listener != null) {
				listener.onAAdClosed();
			}
		}
	}

	/**
	 * Clears the listener after notifying it, so each caller hears onAAdClosed at most once per
	 * show.
	 */
	private void setCallbackAAdClosed() {
		if (aadListener != null) {
			synchronized (callbackLock) {
				try {
					aadListener.onAAdClosed();
					aadListener = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Leaves the listener in place, since the matching close callback still has to arrive.
	 */
	private void setCallbackAAdClicked() {
		if (aadListener != null) {
			synchronized (callbackLock) {
				try {
					aadListener.onAAdClicked();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Neither button has a click handler, so any dismissal, including back, starts VideoService.
	 */
	private void playVideo() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(R.string.dialog_message_no_screen_off)
				.setNegativeButton(R.string.dialog_button_exit, null)
				.setPositiveButton(R.string.dialog_button_dont_show_again, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						VideoService.startService(SuperActivity.this);
					}
				})
				.show();
	}

	/**
	 * Static, so other activities can use it. The result comes back under REQUEST_CODE_PLAYVIDEO,
	 * and for a SuperActivity its onActivityResult then plays if overlays are allowed.
	 */
	public static void requestEnableOverlayPermissionAndPlay(final Activity activity) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setTitle(R.string.dialog_title_permission)
				.setMessage(R.string.dialog_message_system_alert)
				.setNegativeButton(R.string.dialog_button_exit, null)
				.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Opens the overlay-permission screen for this package only; errors
							// starting it are swallowed and the dialog just closes.
							Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + activity.getPackageName()));
							activity.startActivityForResult(intent, SuperActivity.REQUEST_CODE_PLAYVIDEO);
						} catch (Exception ex) {

						}
					}
				})
				.create();
		AbstractBottomSheetDialog.enableTypeSystemAlert(alertDialog);
		// Together with setCancelable(false), the user can leave only through Exit or OK.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Same dialog, but the settings screen is started without a result, so nothing plays
	 * automatically afterwards.
	 */
	public static void requestEnableOverlayPermission(final Context context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(R.string.dialog_title_permission)
				.setMessage(R.string.dialog_message_system_alert)
				.setNegativeButton(R.string.dialog_button_exit, null)
				.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + context.getPackageName()));
							context.startActivity(intent);
						} catch (Exception ex) {

						}
					}
				})
				.create();
		AbstractBottomSheetDialog.enableTypeSystemAlert(alertDialog);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Instance field, so each activity registers and unregisters its own receiver.
	 */
	private BannerBroadcastReceiver bannerBroadcastReceiver = new BannerBroadcastReceiver();

	private class BannerBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again, even though the filter holds only ACTION_VIDEO_PLAY, and
			// ignores null intents or actions.
			if (intent != null
					&& intent.getAction() != null
					&& intent.getAction().equals(ACTION_VIDEO_PLAY)) {
				// Removing before posting collapses a burst of broadcasts into a single pending
				// run of the visibility and random-ad check.
				handler.removeCallbacks(runnable);
				handler.post(runnable);
			}
		}
	}
}
