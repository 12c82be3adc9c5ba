package podcasts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.jaltevio.news.R;

/**
 * Binding for the podcast mini player, a card at the foot of the main screen.
 */
public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvMiniPlayerTitle;

  @NonNull
  public final ImageButton ibMiniPlayerSeekBackward;

  @NonNull
  public final ImageButton ibMiniPlayerPlayPause;

  @NonNull
  public final ImageButton ibMiniPlayerSeekForward;

  @NonNull
  public final ImageButton ibMiniPlayerDismiss;

  @NonNull
  public final SeekBar sbMiniPlayer;

  @NonNull
  public final TextView tvMiniPlayerDuration;

  private MiniPlayerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
    this.tvMiniPlayerTitle = rootView.findViewById(R.id.tvMiniPlayerTitle);
    this.ibMiniPlayerSeekBackward = rootView.findViewById(R.id.ibMiniPlayerSeekBackward);
    this.ibMiniPlayerPlayPause = rootView.findViewById(R.id.ibMiniPlayerPlayPause);
    this.ibMiniPlayerSeekForward = rootView.findViewById(R.id.ibMiniPlayerSeekForward);
    this.ibMiniPlayerDismiss = rootView.findViewById(R.id.ibMiniPlayerDismiss);
    this.sbMiniPlayer = rootView.findViewById(R.id.sbMiniPlayer);
    this.tvMiniPlayerDuration = rootView.findViewById(R.id.tvMiniPlayerDuration);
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
