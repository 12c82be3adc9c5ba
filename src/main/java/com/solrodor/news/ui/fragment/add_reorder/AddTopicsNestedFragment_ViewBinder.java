/*
 * ButterKnife binder for AddTopicsNestedFragment. bind forwards to bindFragment, which returns an
 * AddTopicsNestedFragment_Unbinder built from the target, finder and source. The fragment's
 * onDestroyView releases through that unbinder.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTopicsNestedFragment_ViewBinder
implements ViewBinder<AddTopicsNestedFragment> {
    public Unbinder bind(Finder finder, AddTopicsNestedFragment addTopicsNestedFragment, Object object) {
        return this.bindFragment(finder, addTopicsNestedFragment, object);
    }

    public Unbinder bindFragment(Finder finder, AddTopicsNestedFragment target, Object source) {
        return new AddTopicsNestedFragment_Unbinder<>(target, finder, source);
    }
}
