/*
 * Holds the shared state and default behaviour of an ad content: its ad data, the attached
 * container view, the event listener and a countdown that unlocks the close button. startCountdown
 * builds a timer from the close-button countdown in the ad data and binds it to the container's
 * countdown view, or leaves it unbound when no view is attached yet; attachView binds it once a
 * container arrives. Playback and close events are forwarded to the event listener. Click-throughs
 * start BrowserActivity as a new task. reset drops the view, the data and the request flags so the
 * object can be reused.
 */
package tv.melsadex.sdk.adContent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.adserver.adData.AdData;
import tv.melsadex.sdk.adContainer.activity.BrowserActivity;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.util.CountdownTimer;
import tv.melsadex.sdk.adContent.views.AdContentContainer;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

public abstract class AdContent implements AdContentContract {

	public enum PlaybackControl {
		EXTERNAL, AUTOMATIC
	}

	public enum PlacementAdType {
		/**
		 * toString gives the short labels Banner, Interstitial, Tab and NativeVideo; the default
		 * branch matches none of the current constants.
		 */
		PlacementAdTypeBanner, PlacementAdTypeInterstitial, PlacementAdTypeTab, PlacementAdTypeNativeVideo;

		@Override
		public String toString() {
			String value;
			switch (this) {
			case PlacementAdTypeBanner:
				value = "Banner";
				break;
			case PlacementAdTypeInterstitial:
				value = "Interstitial";
				break;
			case PlacementAdTypeTab:
				value = "Tab";
				break;
			case PlacementAdTypeNativeVideo:
				value = "NativeVideo";
				break;
			default:
				value = "unknown";
				break;
			}
			return value;
		}
	}

	/**
	 * Created by startCountdown. stopCountdown cancels it and sets it to null, while reset only
	 * cancels it.
	 */
	protected CountdownTimer countdownTimer;
	protected AdContentCallback contentCallback;
	protected int adContentId;
	protected boolean skipRequested = false;
	protected boolean closeRequested = false;
	protected boolean closeEnabled = true;

	protected AdContentContainer contentView;
	/**
	 * Runs when the countdown ends and enables the close button, but only if a container with a
	 * close button is still attached; after reset the view is null and nothing happens.
	 */
	protected CountdownListener countdownListener = new CountdownListener() {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		@Override
		public void onCountdownFinished() {
			if (contentView != null && contentView.getCloseButton() != null) {
				contentView.getCloseButton().enableButton(true);
			}
		}
	};

	protected AdContentEventListener eventListener;
	protected MelsadexConfiguration configuration;
	protected Context context;
	public AdData adData;

	protected AdContent(Context context, MelsadexConfiguration configuration) {
		this.context = context;
		this.configuration = configuration;
	}

	public AdData getAdData() {
		return adData;
	}

	public void setAdData(AdData data) {
		adData = data;
	}

	/**
	 * The listener is told before the new data is stored, so inside onAdDataChanged getAdData
	 * still returns the previous data.
	 */
	public void updateAdData(AdData adData, boolean autoStart) {
		if (eventListener != null) {
			eventListener.onAdDataChanged();
		}
		setAdData(adData);
	}

	@Override
	public void attachView(ViewGroup view) {
		MelsadexLog.d("AdContent", "setView");
		if (view instanceof AdContentContainer) {
			contentView = ((AdContentContainer) view);

			// A timer already bound to this container's countdown view is not bound again. A timer
			// bound elsewhere, or not bound at all, is moved to this view and the view is made
			// visible.
			if ((countdownTimer != null) && (((AdContentContainer) view).getCloseButton() != null)
					&& !countdownTimer.isBoundTo((((AdContentContainer) view).getCloseButton().getCountDownView()))) {
				((AdContentContainer) view).getCloseButton().getCountDownView().setVisibility(View.VISIBLE);
				countdownTimer.bind(((AdContentContainer) view).getCloseButton().getCountDownView(), countdownListener);
			} else if ((countdownTimer != null) && (((AdContentContainer) view).getCloseButton() != null) && countdownTimer.isFinished()) {
				((AdContentContainer) view).getCloseButton().enableImmediately();
			}

		}
	}

	@Override
	public ViewGroup getView() {
		return contentView;
	}

	public void setCloseEnabled(boolean closeEnabled) {
		this.closeEnabled = closeEnabled;
	}

	public void setEventListener(AdContentEventListener listener) {
		eventListener = listener;
	}

	public MelsadexConfiguration getConfiguration() {
		// A missing configuration yields a fresh default object on each call, and it is not
		// stored, so changes made to it are lost.
		return (configuration == null) ? new MelsadexConfiguration() : configuration;
	}

	public void setAdContentId(int adContentId) {
		this.adContentId = adContentId;
	}

	@Override
	public void setContentCallback(AdContentCallback contentCallback) {
		this.contentCallback = contentCallback;
	}

	/**
	 * The timer is cancelled but left in the field. countdownListener stays, so a timer created
	 * later still enables the close button.
	 */
	@Override
	public void reset() {
		this.contentView = null;
		this.adData = null;
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
		}

		closeRequested = false;
		skipRequested = false;
	}

	@Override
	public abstract void setPlaybackPaused(boolean pause);

	/**
	 * Starts the time ad display countdown
	 */
	public void startCountdown() {
		// getAdData() must be non-null here, because the countdown length is read from its
		// close-button settings. With a view, the timer is bound to its countdown view
		// immediately.
		if (this.contentView != null) {
			this.contentView.getCloseButton().getCountDownView().setVisibility(View.VISIBLE);
			this.countdownTimer = new CountdownTimer(this.getAdData().getSettings().mComponents.mCloseButton.getCountdown(), this.contentView.getCloseButton().getCountDownView(),
					this.countdownListener);
		} else {
			// Without a view the timer starts unbound; a later attachView binds it to the
			// container's countdown view.
			this.countdownTimer = new CountdownTimer(this.getAdData().getSettings().mComponents.mCloseButton.getCountdown());
		}

	}

	public void stopCountdown() {
		if (countdownTimer != null) {
			// Clears a pending skip as well, and drops the timer so that a later attachView has
			// nothing to bind.
			skipRequested = false;
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	public void requestClose() {
		// Only sets the flag; within this class the flag is only cleared again, by reset.
		MelsadexLog.d("AdContent", "requesClose");
		closeRequested = true;
	}

	public void requestSkip() {
		MelsadexLog.d("AdContent", "requestSkip");
		skipRequested = true;
	}

	@Override
	public void onAdShown() {

	}

	@Override
	public void onAdHidden() {

	}

	@Override
	public void onPlaybackStart() {
		// eventListener is dereferenced without a null check here and in the two methods below, so
		// setEventListener has to be called before playback events arrive.
		eventListener.onPlaybackStarted();
	}

	@Override
	public void onPlaybackPause() {
		eventListener.onPlaybackPaused();
	}

	@Override
	public void onPlaybackResume() {
		eventListener.onPlaybackResumed();
	}

	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onVideoPaused() {

	}

	@Override
	public void onVideoResumed() {

	}

	@Override
	public void onVideoEnded() {

	}

	@Override
	public void onVideoSkipped() {

	}

	@Override
	public void onCloseClicked() {
		eventListener.onCloseClicked();
	}

	protected void openUrl(String url, boolean openInAppBrowser, boolean openUsingExternalBrowser) {
		// The page always opens in BrowserActivity via openBrowser. The listener hears of the
		// click-through afterwards, if one is set.
		openBrowser(context, url);

		if (eventListener != null) {
			eventListener.onClickThrough();
		}
	}

	protected void openBrowser(Context context, String url) {
		Intent browserIntent = new Intent(context, BrowserActivity.class);
		browserIntent.putExtra("extra_url", url);
		browserIntent.putExtra("open_show_back", true);
		browserIntent.putExtra("open_show_forward", true);
		// The extras turn on the back, forward and refresh controls, and carry this content's id
		// so the browser activity can tell which content opened it.
		browserIntent.putExtra("open_show_refresh", true);

		browserIntent.putExtra("adcontent_id", adContentId);
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
		// application context.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(browserIntent);
	}
}
