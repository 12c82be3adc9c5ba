/*
 * Contract that LeadMediaOverlayView casts the object graph to in order to fill a
 * LeadMediaPlayerView.
 */
package com.jaltevio.article.fragment.leadmedia;

public interface LeadMediaViewInjector {
  void inject(LeadMediaPlayerView instance);
}
