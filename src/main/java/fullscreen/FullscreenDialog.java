package fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * A non-cancelable {@code android.app.Dialog} that forwards its key events to an activity.
 */
public class FullscreenDialog extends Dialog implements DialogInterface.OnKeyListener {

    private Activity activity;

    public FullscreenDialog(@NonNull Activity parentActivity, @NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = parentActivity;
        setCancelable(false);
        setOnKeyListener(this);
    }

    // Pass key events to the parent activity
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return activity.dispatchKeyEvent(event);
    }
}
