/*
 * Adds an animated container to the base ad content view. It looks up the video frame after
 * inflation and attaches itself to a container set beforehand. It drives a ViewAnimator that is
 * created on the first startAnimation call and reused afterwards. release frees the animator and
 * forgets the container.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.melsadex.sdk.adContainer.view.animation.AnimationListener;
import tv.melsadex.sdk.adContainer.view.animation.ViewAnimator;
import tv.melsadex.utils.ResourceUtils;

public class AdapterAdContentView extends BaseAdContentView {

	protected ViewGroup containerView;
	protected ViewAnimator animator;

	public AdapterAdContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdapterAdContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapterAdContentView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		super.initViews();
		this.setVisibility(View.VISIBLE);
		// The video frame is found by resource name, so the layout must contain the
		// melsadex_VideoContainerFrameLayout id, or the field is null and show will throw.
		this.videoContainer = (FrameLayout) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
		setControlViews(this);
	}

	@Override
	protected boolean isAnimatable() {
		return true;
	}

	@Override
	public void hideAnimated(boolean hide) {
		super.hideAnimated(hide);
		// After the base hide, any animation left on the view loses its listener and is cleared,
		// so an old callback cannot fire later.
		if (getAnimation() != null) {
			getAnimation().setAnimationListener(null);
			clearAnimation();
		}
	}

	@Override
	public void release() {
		super.release();
		this.containerView = null;

		if (this.animator != null) {
			this.animator.release();
			this.animator = null;
		}
	}

	public void setContainerView(ViewGroup containerView) {
		this.containerView = containerView;
	}

	@Override
	public void attachToContainer(View container) {
		// The argument is not used; the container stored by setContainerView is passed to the base
		// class, so that setter has to run first.
		super.attachToContainer(containerView);
	}

	@Override
	public void startAnimation(ViewGroup containerView, AnimationListener animationListener) {
		if (this.animator != null) {
			// An existing animator is restarted with the new listener, and its original container
			// is kept; the containerView argument only matters for the first call.
			this.animator.restart(animationListener);
		} else {
			this.animator = new ViewAnimator(containerView, animationListener);
		}
	}

	@Override
	public void stopAnimation() {
		if (this.animator != null) {
			this.animator.stop();
		}
	}

	@Override
	public void show() {
		// The video frame is made visible before the base class shows the view.
		videoContainer.setVisibility(View.VISIBLE);
		super.show();
	}
}
