/*
 * A text view whose visibility and text come from a Label settings object.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import tv.melsadex.adserver.adData.setting.components.Label;

public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null settings are ignored. Otherwise the label is shown or removed from layout as isDisplay
     * says, and its text is always replaced.
     */
    public void applyLabel(Label labelSettings) {
        if (labelSettings != null) {
            this.setVisibility(labelSettings.isDisplay() ? VISIBLE : GONE);
            this.setText(labelSettings.getText());
        }
    }
}
