package com.jaltevio.article.fragment.leadmedia;

/**
 * Supplies the dependencies of a LeadMediaFrameView once it exists.
 */
public interface LeadMediaFrameInjector {
  void inject(LeadMediaFrameView instance);
}
