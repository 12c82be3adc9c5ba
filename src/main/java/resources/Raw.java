package resources;

import com.jaltevio.news.R;

/**
 * Raw resource ids, as the build numbers them.
 */
public final class Raw {
    public static int welcome_lottie_animation = R.raw.welcome_lottie_animation;
}
