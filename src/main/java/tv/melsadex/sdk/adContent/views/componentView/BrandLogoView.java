/*
 * Displays a brand logo scaled to fit within 30% of the parent's width and 15% of a reference
 * height. Scaling waits until the view has a size: setLogoBitmap, setAvailableHeight and
 * onSizeChanged each try applyBitmap, and bitmapApplied stops further tries once a scaled copy is
 * shown. Scaling is skipped while the animating flag is set. clearLogo recycles the source bitmap
 * and resets the state.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.adserver.adData.setting.components.BrandLogo;

public class BrandLogoView extends AppCompatImageView {
	protected Bitmap logoBitmap;
	protected Handler handler;
	protected boolean bitmapApplied;
	/**
	 * When true, the 15% height limit comes from availableHeight rather than from the parent's
	 * height.
	 */
	protected boolean fitToHeight;
	protected int availableHeight;
	protected boolean animating = false;

	public BrandLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initHandler();
	}

	public BrandLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initHandler();
	}

	public BrandLogoView(Context context) {
		super(context);
		this.initHandler();
	}

	private void initHandler() {
		// Bound to the main looper, so posted work runs on the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void setBrandLogo(BrandLogo brandLogo) {
		if (brandLogo == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(brandLogo.isDisplay() ? View.VISIBLE : View.GONE);
		}
	}

	public void clearLogo(boolean isHiding) {
		// While hiding, the logo is kept, so showing the view again needs no new bitmap.
		if (!isHiding) {
			this.setImageResource(android.R.color.transparent);
			if (this.logoBitmap != null) {
				this.logoBitmap.recycle();
				this.logoBitmap = null;
			}
			this.bitmapApplied = false;
			this.fitToHeight = false;
		}
	}

	public void setAvailableHeight(final int availableHeight) {
		this.availableHeight = availableHeight;

		// Until a bitmap has been applied, a new height triggers a fit-to-height attempt; with no
		// bitmap, applyBitmap does nothing.
		if (!this.bitmapApplied) {
			applyBitmap(logoBitmap, true);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!this.bitmapApplied && this.logoBitmap != null) {
			if ((w > 0) && (h > 0)) {
				// Posting delays scaling until after this layout pass. fitToHeight is used once
				// and then cleared, so later attempts use the parent's height.
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						applyBitmap(logoBitmap, fitToHeight);
						fitToHeight = false;
					}
				});
			}
		}
	}

	/**
	 * Sets the bitmap and auto scale the brand logo to not exceed 30% width and
	 * 15% height
	 * 
	 * @param logoBitmap
	 *            the brand logo bitmap
	 */
	public void setLogoBitmap(Bitmap logoBitmap, boolean bitmapFitToHeight) {
		if (logoBitmap != null) {
			this.logoBitmap = logoBitmap;
			this.bitmapApplied = false;
			this.fitToHeight = bitmapFitToHeight;
			applyBitmap(this.logoBitmap, bitmapFitToHeight);
		}
	}

	private void applyBitmap(Bitmap logoBitmap, boolean bitmapFitToHeight) {
		if (logoBitmap != null && !this.animating) {
			try {
				// With a zero size nothing is applied and bitmapApplied stays false, so a later
				// onSizeChanged or setAvailableHeight tries again.
				if ((this.getWidth() != 0) && (this.getHeight() != 0)) {
					float width = ((View) getParent()).getWidth() * 3f / 10f;
					float height;
					if (bitmapFitToHeight) {
						height = this.availableHeight * 1.5f / 10f;
					} else {
						height = ((View) getParent()).getHeight() * 1.5f / 10f;
					}

					// Example: parent 1000x600 and bitmap 400x100 (ratio 4) give limits 300 and
					// 90. The width is cut to 300, so the height becomes 75; 75 is within 90, so
					// the result is 300x75. A 200x200 bitmap is cut by height to 90x90.
					float ratio = (float) logoBitmap.getWidth() / (float) logoBitmap.getHeight();
					int targetWidth = logoBitmap.getWidth();
					int targetHeight = logoBitmap.getHeight();

					if (targetWidth > width) {
						targetWidth = (int) width;
						targetHeight = (int) (width / ratio);
					}
					if (targetHeight > height) {
						targetHeight = (int) height;
						targetWidth = (int) (height * ratio);
					}
					// Only the scaled copy is shown; the logoBitmap field keeps the source, so it
					// can be scaled again at a new size.
					logoBitmap = Bitmap.createScaledBitmap(logoBitmap, targetWidth, targetHeight, false);
					this.setImageBitmap(logoBitmap);

					this.bitmapApplied = true;
				}
			} catch (Throwable e) {
				MelsadexLog.e("BrandLogoView", "Unable to resize brand logo, e: " + Log.getStackTraceString(e));
			}
		}
	}

	public void setAnimating(boolean value) {
		this.animating = value;
	}
}
