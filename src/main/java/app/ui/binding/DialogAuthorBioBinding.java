package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.news.R;

/**
 * Binds the author bio dialog: avatar, name, bio with its progress, and the follow button.
 */
public final class DialogAuthorBioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button followButton;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final TextView authorBio;

  @NonNull
  public final ProgressBar authorBioProgress;

  private DialogAuthorBioBinding(@NonNull LinearLayout rootView, @NonNull Button followButton,
      @NonNull TextView authorName, @NonNull ImageView authorImage, @NonNull TextView authorBio,
      @NonNull ProgressBar authorBioProgress) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.authorName = authorName;
    this.authorImage = authorImage;
    this.authorBio = authorBio;
    this.authorBioProgress = authorBioProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthorBioBinding bind(@NonNull View rootView) {
    return new DialogAuthorBioBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.followButton), rootView.findViewById(R.id.authorName),
        rootView.findViewById(R.id.authorImage), rootView.findViewById(R.id.authorBio),
        rootView.findViewById(R.id.authorBioProgress));
  }
}
