/*
 * Shows a TBLClassicUnit view full screen inside an AlertDialog with a progress bar that is hidden
 * once the content is added. onCreate must run before showContent has any effect, because the
 * container and the progress bar are only looked up there. A listener can take over the physical
 * back key. dismiss drops the context and listener references, so the back hook and the
 * orientation lock stop working after dismissal.
 */
package app.stories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.jaltevio.news.R;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.utils.TBLLogger;

public class FullScreenStoriesDialog extends AlertDialog {
    private static final String TAG = "a";

    private FrameLayout contentView;
    private TBLClassicUnit unit;
    private Context context;
    private ProgressBar progressBar;
    @Nullable
    private BackPressListener listener;

    public FullScreenStoriesDialog(Context context, TBLClassicUnit unit) {
        // A no-title full-screen platform theme makes the dialog cover the whole window.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.unit = unit;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_stories);
        // Both views stay null until the dialog is created; showContent checks for null so an
        // early call does nothing.
        contentView = (FrameLayout) findViewById(R.id.dialog_content_view);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a listener is set; otherwise the default dialog handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onBack();
            TBLLogger.d(TAG, "Physical back button was pressed");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (contentView != null) {
            // The unit must not already have a parent, since a view can belong to only one
            // ViewGroup.
            contentView.addView(unit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setListener(BackPressListener listener) {
        this.listener = listener;
    }

    public void showWithOrientationLock(final boolean isLocked) {
        // Lock rotation to portrait orientation
        try {
            // A context that is not an Activity throws ClassCastException, which is caught and
            // logged, and the dialog is still shown. After dismiss, context is null, so the cast
            // yields null and no lock is applied.
            Activity activity = ((Activity) context);
            if (isLocked && activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            TBLLogger.e(TAG, e.getMessage());
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clear all references attached to the dialog
        context = null;
        // With listener cleared, a later back press falls through to the default handling instead
        // of the callback.
        listener = null;
    }

    public interface BackPressListener {
        void onBack();
    }
}
