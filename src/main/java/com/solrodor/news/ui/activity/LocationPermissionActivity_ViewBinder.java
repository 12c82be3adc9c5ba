/*
 * Connects LocationPermissionActivity to Butter Knife by returning a
 * LocationPermissionActivity_ViewBinding for the target, finder and source, which the caller can
 * later use to unbind.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class LocationPermissionActivity_ViewBinder implements ViewBinder<LocationPermissionActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationPermissionActivity target, Object source) {
    return new LocationPermissionActivity_ViewBinding<>(target, finder, source);
  }
}
