/*
 * A single static setter that writes a Player straight into a LeadMediaPlayerView's player field.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.ui.hilt.Player;

public final class LeadMediaViewInjectors {
  public static void setPlayer(LeadMediaPlayerView instance, Player value) {
    instance.player = value;
  }
}
