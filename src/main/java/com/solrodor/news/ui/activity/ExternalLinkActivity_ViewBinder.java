/*
 * Connects ExternalLinkActivity to Butter Knife by returning an ExternalLinkActivity_ViewBinding
 * for the target, finder and source, which also acts as the Unbinder.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ExternalLinkActivity_ViewBinder implements ViewBinder<ExternalLinkActivity> {
  @Override
  public Unbinder bind(Finder finder, ExternalLinkActivity target, Object source) {
    return new ExternalLinkActivity_ViewBinding<>(target, finder, source);
  }
}
