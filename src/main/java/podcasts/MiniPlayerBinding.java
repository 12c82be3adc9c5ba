package podcasts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the podcast mini player, a card at the foot of the main screen.
 */
public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private MiniPlayerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    return new MiniPlayerBinding((MaterialCardView) rootView);
  }
}
