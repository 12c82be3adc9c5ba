/*
 * Static setters that write a navigator and a presenter into an InjectableView's navigator and
 * presenter fields.
 */
package app.ui.hilt;

import navigation.ViewNavigator;

public final class ViewFieldInjector {
  public static void setViewNavigator(InjectableView instance, ViewNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewPresenter(InjectableView instance, ViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
