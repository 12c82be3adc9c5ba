/*
 * Connects DeveloperOptionsActivity to Butter Knife by returning a
 * DeveloperOptionsActivity_ViewBinding built from the target, finder and source; that object also
 * serves as the Unbinder.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class DeveloperOptionsActivity_ViewBinder implements ViewBinder<DeveloperOptionsActivity> {
  @Override
  public Unbinder bind(Finder finder, DeveloperOptionsActivity target, Object source) {
    return new DeveloperOptionsActivity_ViewBinding<>(target, finder, source);
  }
}
