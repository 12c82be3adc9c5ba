/*
 * A single static setter that assigns a Player directly to a LeadMediaFrameView's player field.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.ui.hilt.Player;

public final class LeadMediaFrameInjectors {
  public static void setPlayer(LeadMediaFrameView instance, Player value) {
    instance.player = value;
  }
}
