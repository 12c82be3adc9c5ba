/*
 * Draws a circular progress ring with centred text and an optional second line lower down. Every
 * setter stores a value and calls invalidate, which is overridden to rebuild all paints from the
 * fields, so a change shows on the next draw. onDraw splits the ring into a finished arc and an
 * unfinished arc at the progress angle. When SaveStateFlags.enabled is set, all settings are saved
 * to a Bundle and restored from it.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import tv.melsadex.sdk.adContent.util.DimensionUtils;
import tv.melsadex.sdk.adContent.video.ui.state.SaveStateFlags;

public class DonutProgress extends View {

	protected Paint textPaint;
	protected Paint innerBottomPaint;
	private Paint finishedPaint;
	private Paint unfinishedPaint;
	private Paint innerCirclePaint;
	private int innerBottomTextColor;
	/**
	 * Starts at 0 and is changed only by setMax with a positive value, so setMax must run before
	 * progress is drawn.
	 */
	private int max;
	private int unfinishedStrokeColor;
	/**
	 * Starts at 0. For a stroke Paint a width of 0 draws a hairline.
	 */
	private float unfinishedStrokeWidth;
	private int innerBackgroundColor;
	private float innerBottomTextSize;
	private String innerBottomText;
	/**
	 * Derived in onMeasure; it fixes the vertical position of the bottom text.
	 */
	private float innerBottomOffset;
	private RectF finishedBounds = new RectF();
	private RectF unfinishedBounds = new RectF();
	private long progress = 0L;
	private String prefixText = "";
	private String suffixText = "";
	private String text = null;
	private float textSize = DimensionUtils.spToPx(getResources(), 12f);
	private int textColor = Color.rgb(255, 255, 255);
	private int finishedStrokeColor = Color.rgb(255, 255, 255);
	private float finishedStrokeWidth = DimensionUtils.dpToPx(getResources(), 2f);
	/**
	 * drawArc measures 0 degrees at three o'clock, clockwise, so 270 starts the ring at twelve
	 * o'clock.
	 */
	private int startingDegree = 270;

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	protected void initPaints() {
		textPaint = new TextPaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		innerBottomPaint = new TextPaint();
		innerBottomPaint.setColor(innerBottomTextColor);
		innerBottomPaint.setTextSize(innerBottomTextSize);
		innerBottomPaint.setAntiAlias(true);

		finishedPaint = new Paint();
		finishedPaint.setColor(finishedStrokeColor);
		finishedPaint.setStyle(Paint.Style.STROKE);
		finishedPaint.setAntiAlias(true);
		finishedPaint.setStrokeWidth(finishedStrokeWidth);

		unfinishedPaint = new Paint();
		unfinishedPaint.setColor(unfinishedStrokeColor);
		unfinishedPaint.setStyle(Paint.Style.STROKE);
		unfinishedPaint.setAntiAlias(true);
		unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);

		innerCirclePaint = new Paint();
		innerCirclePaint.setColor(innerBackgroundColor);
		innerCirclePaint.setAntiAlias(true);
	}

	@Override
	public void invalidate() {
		// Paints are rebuilt on every invalidate, so a later change to a field such as the text
		// colour needs no separate paint update.
		initPaints();
		super.invalidate();
	}

	public float getFinishedStrokeWidth() {
		return finishedStrokeWidth;
	}

	public void setFinishedStrokeWidth(float finishedStrokeWidth) {
		this.finishedStrokeWidth = finishedStrokeWidth;
		this.invalidate();
	}

	public float getUnfinishedStrokeWidth() {
		return unfinishedStrokeWidth;
	}

	public void setUnfinishedStrokeWidth(float unfinishedStrokeWidth) {
		this.unfinishedStrokeWidth = unfinishedStrokeWidth;
		this.invalidate();
	}

	private float getProgressAngle() {
		// Example: progress 25 with max 100 gives 90 degrees.
		return getProgress() / (float) max * 360f;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;

		// A value above max wraps around: with max 100, progress 250 becomes 50. A value equal to
		// max stays unchanged, so the ring is full.
		if (this.progress > getMax()) {
			this.progress %= getMax();
		}
		invalidate();
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		// Zero and negative values are ignored and the previous max is kept.
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		this.invalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		this.invalidate();
	}

	public int getFinishedStrokeColor() {
		return finishedStrokeColor;
	}

	public void setFinishedStrokeColor(int finishedStrokeColor) {
		this.finishedStrokeColor = finishedStrokeColor;
		this.invalidate();
	}

	public int getUnfinishedStrokeColor() {
		return unfinishedStrokeColor;
	}

	public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
		this.unfinishedStrokeColor = unfinishedStrokeColor;
		this.invalidate();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		this.invalidate();
	}

	public String getSuffixText() {
		return this.suffixText;
	}

	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
		this.invalidate();
	}

	public String getPrefixText() {
		return this.prefixText;
	}

	public void setPrefixText(String prefixText) {
		this.prefixText = prefixText;
		this.invalidate();
	}

	public int getInnerBackgroundColor() {
		return this.innerBackgroundColor;
	}

	public void setInnerBackgroundColor(int innerBackgroundColor) {
		this.innerBackgroundColor = innerBackgroundColor;
		this.invalidate();
	}

	public String getInnerBottomText() {
		return this.innerBottomText;
	}

	public void setInnerBottomText(String innerBottomText) {
		this.innerBottomText = innerBottomText;
		this.invalidate();
	}

	public float getInnerBottomTextSize() {
		return this.innerBottomTextSize;
	}

	public void setInnerBottomTextSize(float innerBottomTextSize) {
		this.innerBottomTextSize = innerBottomTextSize;
		this.invalidate();
	}

	public int getInnerBottomTextColor() {
		return this.innerBottomTextColor;
	}

	public void setInnerBottomTextColor(int innerBottomTextColor) {
		this.innerBottomTextColor = innerBottomTextColor;
		this.invalidate();
	}

	public int getStartingDegree() {
		return startingDegree;
	}

	public void setStartingDegree(int startingDegree) {
		this.startingDegree = startingDegree;
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size from the measure spec is used as-is, whatever its mode, so the parent decides
		// the size.
		setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

		// getHeight still holds the last laid-out height here, and is 0 before the first layout.
		// Example: height 100 gives 100 - 300/4 = 25; height 10 gives 10 - 7 = 3 because of
		// integer division.
		this.innerBottomOffset = getHeight() - (getHeight() * 3 / 4);
	}

	private int measureSize(int measureSpec) {

		return MeasureSpec.getSize(measureSpec);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both arcs are inset by the wider stroke, so neither stroke is clipped at the view's
		// edge.
		float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);

		finishedBounds.set(delta, delta, getWidth() - delta, getHeight() - delta);
		unfinishedBounds.set(delta, delta, getWidth() - delta, getHeight() - delta);

		// Example: width 100 with strokes 2 and 0 gives (100 - 0 + 2) / 2 = 51.
		float radius = (getWidth() - Math.min(finishedStrokeWidth, unfinishedStrokeWidth) + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, innerCirclePaint);

		canvas.drawArc(finishedBounds, getStartingDegree(), getProgressAngle(), false, finishedPaint);
		// The unfinished arc starts where the finished arc ends and covers the rest of the circle.
		canvas.drawArc(unfinishedBounds, getStartingDegree() + getProgressAngle(), 360 - getProgressAngle(), false, unfinishedPaint);

		// Without explicit text, the label is prefix + progress + suffix; for example empty prefix
		// and suffix with progress 5 give "5".
		String text = this.text == null ? (prefixText + progress + suffixText) : this.text;

		if (!TextUtils.isEmpty(text)) {
			float textHeight = textPaint.descent() + textPaint.ascent();
			// ascent is negative, so descent + ascent is negative and the baseline drops below the
			// centre. The view's width is used for the vertical position too. Example: width 100,
			// ascent -11 and descent 3 give a baseline of (100 + 8) / 2 = 54.
			float textBaseline = (getWidth() - textHeight) / 2f;
			canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, textBaseline, textPaint);
		}

		if (!TextUtils.isEmpty(getInnerBottomText())) {
			// The text size is set again on each draw. The height used below comes from
			// textPaint's metrics, while innerBottomPaint sets the width and draws the text.
			innerBottomPaint.setTextSize(innerBottomTextSize);

			float textHeight = textPaint.descent() + textPaint.ascent();
			float textBaseline = getHeight() - innerBottomOffset - textHeight / 2f;
			canvas.drawText(getInnerBottomText(), (getWidth() - innerBottomPaint.measureText(getInnerBottomText())) / 2f, textBaseline, innerBottomPaint);
		}

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// With the flag off, only the base state is saved and none of the ring's settings.
		if (!SaveStateFlags.enabled) {
			return super.onSaveInstanceState();
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("saved_instance", super.onSaveInstanceState());
		bundle.putInt("text_color", getTextColor());
		bundle.putFloat("text_size", getTextSize());
		bundle.putFloat("inner_bottom_text_size", getInnerBottomTextSize());
		bundle.putString("inner_bottom_text", getInnerBottomText());
		bundle.putInt("inner_bottom_text_color", getInnerBottomTextColor());
		bundle.putInt("finished_stroke_color", getFinishedStrokeColor());
		bundle.putInt("unfinished_stroke_color", getUnfinishedStrokeColor());
		bundle.putInt("max", getMax());
		bundle.putInt("starting_degree", getStartingDegree());
		bundle.putLong("progress", getProgress());
		bundle.putString("suffix", getSuffixText());
		bundle.putString("prefix", getPrefixText());
		bundle.putString("text", getText());
		bundle.putFloat("finished_stroke_width", getFinishedStrokeWidth());
		bundle.putFloat("unfinished_stroke_width", getUnfinishedStrokeWidth());
		bundle.putInt("inner_background_color", getInnerBackgroundColor());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			this.textColor = bundle.getInt("text_color");
			this.textSize = bundle.getFloat("text_size");
			this.innerBottomTextSize = bundle.getFloat("inner_bottom_text_size");
			this.innerBottomText = bundle.getString("inner_bottom_text");
			this.innerBottomTextColor = bundle.getInt("inner_bottom_text_color");
			this.finishedStrokeColor = bundle.getInt("finished_stroke_color");
			this.unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
			this.finishedStrokeWidth = bundle.getFloat("finished_stroke_width");
			this.unfinishedStrokeWidth = bundle.getFloat("unfinished_stroke_width");
			this.innerBackgroundColor = bundle.getInt("inner_background_color");

			// Paints are rebuilt after the raw fields are assigned, because the setters below are
			// not used for these fields.
			this.initPaints();

			// max is restored before progress, so the wrap check in setProgress uses the restored
			// max. A saved max of 0 is ignored by setMax.
			setMax(bundle.getInt("max"));
			setStartingDegree(bundle.getInt("starting_degree"));
			setProgress(bundle.getLong("progress"));
			this.prefixText = bundle.getString("prefix");
			this.suffixText = bundle.getString("suffix");
			this.text = bundle.getString("text");
			// The base View state is restored from the nested Parcelable stored under
			// saved_instance.
			super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}
