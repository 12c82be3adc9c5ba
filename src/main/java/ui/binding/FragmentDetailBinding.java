package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ac.ViewIds;

/**
 * Typed view references for the detail screen. The root must be a FrameLayout that holds the
 * counter and pager.
 */
public final class FragmentDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout counterView;

    @NonNull
    public final TextView counter;

    @NonNull
    public final ViewPager2 pager;

    private FragmentDetailBinding(@NonNull FrameLayout counterView, @NonNull TextView counter,
            @NonNull ViewPager2 pager) {
        this.counterView = counterView;
        this.counter = counter;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return counterView;
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that a failure reports exactly which view was
        // not found.
        int id;
        // Any break out of this block skips the return and reaches the throw with the ID that
        // failed.
        missingId: {
            id = ViewIds.tvFragmentDetailCounter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = ViewIds.vpFragmentPhotoDetail;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Casting a root that is not a FrameLayout throws ClassCastException, not the
            // missing-view error.
            return new FragmentDetailBinding((FrameLayout) rootView, counter, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
