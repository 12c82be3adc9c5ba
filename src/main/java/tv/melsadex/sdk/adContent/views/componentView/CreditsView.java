/*
 * Shows the credits text from ad settings. The styled text is built once and cached in the Credits
 * object; later calls reuse it.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.utils.ResourceUtils;

public class CreditsView extends AppCompatTextView {

	public CreditsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CreditsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CreditsView(Context context) {
		super(context);
	}

	public void setCredits(Credits credits) {
		if (credits != null) {
			this.setVisibility(credits.isDisplay() ? View.VISIBLE : View.GONE);
			// Formatting runs only when no spanned text exists yet. A missing plain text first
			// gets a built-in default.
			if (credits.mSpannedText == null) {
				if (credits.mText == null) {
					credits.mText = "[inRead] invented by Melsadex";
				}

				// The link colour resource is read as a string; a leading #ff opaque alpha is
				// removed, so a value such as #ff112233 becomes #112233.
				String creditsLinkColorString = getContext().getString(ResourceUtils.getResourceId(this.getContext(), "color", "melsadex_credit_link_color"))
						.replace("#ff", "#");
				credits.formatSpannedText(credits.mText, creditsLinkColorString);
			}
			setText(credits.mSpannedText);
		}
	}
}
