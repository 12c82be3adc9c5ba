/*
 * Connects TacoFragment to TacoFragment_ViewBinding, passing the Resources taken from the source
 * context so that resource bindings such as integers and booleans can be resolved.
 */
package com.solrodor.news.ui.fragment.teaser_list;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TacoFragment_ViewBinder implements ViewBinder<TacoFragment> {
  @Override public Unbinder bind(Finder finder, final TacoFragment target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new TacoFragment_ViewBinding<>(target, finder, source, res);
  }
}
