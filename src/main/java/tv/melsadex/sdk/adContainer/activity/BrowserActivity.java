/*
 * Shows a URL from the launch intent in an in-app web view for an ad, with a custom action bar
 * that displays the page title, URL and load progress and offers refresh, back, open-externally
 * and copy-link actions. onCreate looks up the ad content in the registry by its id and finishes
 * at once when it is missing; otherwise it sets the entry animation from the content's transition
 * type, builds the action bar and loads the page. A tick timer runs only between onResume and
 * onPause and passes its ticks to tracked ad data as browser time. finish reports the close to the
 * ad content and plays the matching exit animation.
 */
package tv.melsadex.sdk.adContainer.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Patterns;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.metrics.AppStartTrace;

import tv.melsadex.adserver.adData.TrackedAdData;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.adContent.timer.TickTimer;
import tv.melsadex.sdk.ui.ViewUtils;
import tv.melsadex.utils.ResourceUtils;

public class BrowserActivity extends Activity implements TickTimer.Listener {

	private WebView webView;
	/**
	 * Ad content shared through the registry; it stays null only when the lookup in onCreate
	 * failed, and later uses guard against that.
	 */
	private AdContent adContent;

	private PopupMenu moreMenu;
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView subtitleView;

	/**
	 * Title for the open-in-browser menu item; it must be set before initActionBar reads it.
	 */
	private String openInBrowserLabel;
	/**
	 * Started in onResume and stopped in onPause, so ticks are counted only while the activity is
	 * resumed.
	 */
	private TickTimer visibilityTimer;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Records this activity's create time for app-start tracing, under its full class name.
		AppStartTrace.setLauncherActivityOnCreateTime("tv.melsadex.sdk.adContainer.activity.BrowserActivity");
		Intent launchIntent = getIntent();
		// Created before the registry lookup, so onPause and onResume find a timer even on the
		// early-finish path; each tick calls onTimerTick.
		visibilityTimer = new TickTimer(this, 200L);

		// A missing extra gives id 0, which is looked up like any other id.
		int adContentId = launchIntent.getIntExtra("adcontent_id", 0);
		this.adContent = AdContentRegistry.getInstance().get(adContentId);
		// Without content there is nothing to show: the stack trace is only printed,
		// super.onCreate still runs as the platform requires, and finish closes the activity.
		if (adContent == null) {
			new NullPointerException("Unable to get AdContent from Registry : null AdContent #" + Integer.toString(adContentId)).printStackTrace();
			super.onCreate(savedInstanceState);
			finish();
		} else {
			int animationIdHold = ResourceUtils.getIdentifier(this, "anim", "hold");
			// Picks the entry animation: transition type 1 slides in from the right, 0 from the
			// bottom, and any other value fades in, while the outgoing screen holds; this is set
			// before super.onCreate.
			if (adContent.getConfiguration().transitionType == 1) {
				overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "slide_right_to_left"), animationIdHold);
			} else if (adContent.getConfiguration().transitionType == 0) {
				overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "slide_bottom_to_top"), animationIdHold);
			} else {
				overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "fade_in"), animationIdHold);
			}
			super.onCreate(savedInstanceState);

			// Try to get URL open label
			openInBrowserLabel = getBrowserOpenLabel();

			setContentView(ResourceUtils.getIdentifier(this, "layout", "melsadex_activity_browser"));
			// Must follow setContentView, because it finds the action bar views in the inflated
			// layout.
			initActionBar();

			webView = (WebView) findViewById(ResourceUtils.getIdentifier(this, "id",
					"melsadex_BrowserWebView"));

			// The cookie manager is process-wide, so this setting reaches every web view in the
			// app, not only this one.
			CookieManager.getInstance().setAcceptCookie(true);
			webView.getSettings().setJavaScriptEnabled(true);

			webView.loadUrl(getIntent().getStringExtra("extra_url"));
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Each progress report refreshes the subtitle with the current URL; the title
					// shows the loading string until progress reaches 100, then the page title.
					updateSubtitle(view.getUrl());
					if (progress < 100) {
						updateProgress(progress);
						updateTitle(getString(ResourceUtils.getIdentifier(BrowserActivity.this, "string", "melsadex_loading")));
					} else {
						updateProgress(progress);
						updateTitle(view.getTitle());
					}
				}

			});

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (visibilityTimer != null) {
			visibilityTimer.stop();
		}
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("tv.melsadex.sdk.adContainer.activity.BrowserActivity");
		super.onResume();
		if (visibilityTimer != null) {
			visibilityTimer.start();
		}
	}

	@Override
	public void onBackPressed() {
		// The action-bar back button routes here too, so both take the same default handling.
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// The close callback runs before super.finish and only when content was found; the exit
		// animation mirrors the entry: type 1 slides out to the right, type 0 to the bottom, and
		// anything else, including missing content, fades out.
		if (adContent != null) {
			adContent.onCloseClicked();
		}
		super.finish();
		int animationIdHold = ResourceUtils.getIdentifier(this, "anim", "hold");
		if (adContent != null && adContent.getConfiguration().transitionType == 1) {
			overridePendingTransition(animationIdHold, ResourceUtils.getIdentifier(this, "anim", "slide_left_to_right"));
		} else if (adContent != null && adContent.getConfiguration().transitionType == 0) {
			overridePendingTransition(animationIdHold, ResourceUtils.getIdentifier(this, "anim", "slide_top_to_bottom"));
		} else {
			overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "fade_out"), animationIdHold);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	private void copyToClipboard(String txt) {
		// Before Honeycomb only the older text clipboard exists; from Honeycomb on, the text is
		// stored as a plain-text clip labelled with the current page title, and a toast confirms
		// the copy in both cases.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(txt);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(webView
					.getTitle(), txt);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(
				getApplicationContext(),
				getString(ResourceUtils.getIdentifier(getApplicationContext(),
						"string", "melsadex_clipboard_toast")), Toast.LENGTH_SHORT).show();
	}

	private String getBrowserOpenLabel() {
		// Asks which app would handle a bare http URL; no match, or one without a task affinity,
		// gives the generic label, otherwise the open label and that app's label are joined with a
		// space.
		Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		PackageManager packageManager = getPackageManager();
		ResolveInfo resolveInfo = packageManager.resolveActivity(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null || resolveInfo.activityInfo.taskAffinity == null) {
			return getString(ResourceUtils.getIdentifier(this, "string", "melsadex_action_browser_open_nodefault"));
		} else {
			return getString(ResourceUtils.getIdentifier(this, "string", "melsadex_action_browser_open"))
					+ " " + resolveInfo.loadLabel(packageManager).toString();
		}
	}

	@SuppressLint("NewApi")
	private void initActionBar() {
		ImageButton refreshButton = (ImageButton) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarRefresh"));
		ImageButton backButton = (ImageButton) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarBack"));
		ImageButton moreButton = (ImageButton) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarMore"));
		titleView = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarTitle"));
		subtitleView = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarSubtitle"));
		progressBar = (ProgressBar) findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBarProgress"));

		// The popup menu is anchored to the more button and filled from the browser menu resource.
		moreMenu = new PopupMenu(this, moreButton);
		MenuInflater menuInflater = moreMenu.getMenuInflater();
		menuInflater.inflate(ResourceUtils.getIdentifier(this, "menu", "melsadex_browser"), moreMenu.getMenu());
		MenuItem openMenuItem = moreMenu.getMenu().findItem(ResourceUtils.getIdentifier(this, "id", "action_browser_open"));
		MenuItem copyMenuItem = moreMenu.getMenu().findItem(ResourceUtils.getIdentifier(this, "id", "action_copy"));
		// The copy item is hidden before Honeycomb; the more button also shows the menu only on
		// Honeycomb or later.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			copyMenuItem.setVisible(false);
		}
		if (openInBrowserLabel == null) {
			openMenuItem.setTitle(getString(ResourceUtils.getIdentifier(this, "string", "melsadex_action_browser_open_nodefault")));
		} else {
			openMenuItem.setTitle(openInBrowserLabel);
		}
		moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int itemId = item.getItemId();
				// Opens the current URL in an external app only when it matches the platform's web
				// URL pattern; a null or non-matching URL shows a toast instead.
				if (itemId == ResourceUtils.getIdentifier(BrowserActivity.this, "id", "action_browser_open")) {
					if (webView != null && webView.getUrl() != null
							&& Patterns.WEB_URL.matcher(webView.getUrl()).matches()) {
						Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView
								.getUrl()));
						startActivity(launchIntent);
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(ResourceUtils.getIdentifier(BrowserActivity.this,
										"string", "melsadex_toast_openurl_malformated")),
								Toast.LENGTH_SHORT).show();
					}
				} else if (itemId == ResourceUtils.getIdentifier(BrowserActivity.this, "id",
						"action_copy")) {
					copyToClipboard(webView.getUrl());
				}
				// Every click is reported as handled, including items with other ids.
				return true;
			}
		});

		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reloads the page currently shown, which can differ from the intent's URL because
				// links navigate inside the view.
				webView.reload();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrowserActivity.this.onBackPressed();
			}
		});

		moreButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					moreMenu.show();
				}
			}
		});

		// A color of -1 keeps the layout's own action bar background; any other value replaces it.
		if (adContent != null && adContent.getConfiguration().actionBarColor != -1) {
			Drawable d = new ColorDrawable(adContent.getConfiguration().actionBarColor);
            ViewUtils.setBackground(findViewById(ResourceUtils.getIdentifier(this, "id", "melsadex_ActionBar")), d);

		}
		// With hideTitle the subtitle grows to fill the bar, and updateTitle hides the title view,
		// so only the URL shows.
		if (adContent != null && adContent.getConfiguration().hideTitle) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
			lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
			subtitleView.setLayoutParams(lp);
			subtitleView.getParent().requestLayout();
		}

	}

	private void updateTitle(String title) {
		// The activity title is always updated, even when the title view is hidden.
		setTitle(title);
		if (adContent != null && adContent.getConfiguration().hideTitle) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
	}

	private void updateSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	private void updateProgress(int progress) {
		// At 100 or more the bar is hidden; below that the percentage is scaled, so 45 sets the
		// bar to 4500.
		if (progress >= 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			// The bar's max is 10000, so a percentage is scaled by 100.
			progressBar.setProgress(progress * 100);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTimerTick(int ticks) {
		// Only tracked ad data records browser time; the timer's tick count is passed on
		// unchanged.
		if (adContent != null && adContent.getAdData() != null && adContent.getAdData() instanceof TrackedAdData) {
			((TrackedAdData) adContent.getAdData()).trackBrowserTime(this, ticks);
		}
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("tv.melsadex.sdk.adContainer.activity.BrowserActivity");
		super.onStart();
	}

}
