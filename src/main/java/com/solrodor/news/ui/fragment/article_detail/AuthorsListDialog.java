/*
 * Dialog that lists an article's authors, each with an image, a name and a follow checkbox. The
 * authors arrive as a parcelable list in the arguments, and an empty list aborts onCreate. Each
 * checkbox's state loads asynchronously through AuthorUtils. Toggling it writes the new status,
 * records an analytics event and, once the write emits, tells the host through OnFollowedListener.
 * Every Rx subscription joins one CompositeSubscription that is unsubscribed in onDestroyView. The
 * host must implement OnFollowedListener or attaching throws.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.Author;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.news.R;
import com.solrodor.news.analytics.AnalyticsHelper;
import com.solrodor.news.utils.AuthorImageTransformation;
import com.solrodor.news.utils.AuthorUtils;
import com.solrodor.news.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AuthorsListDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound to the dismiss button. Its only listener is this dialog's onClick, which closes the
     * dialog.
     */
    @BindView(R.id.dismissButton)
    View followButton;

    private Unbinder unbinder;
    private List<Author> authors;
    private ObjectGraph objectGraph;
    private CompositeSubscription subscriptions;

    private AuthorFollowing.OnFollowedListener followListener;

    /**
     * The list is copied into an ArrayList because putParcelableArrayList accepts only that type.
     */
    public static DialogFragment newInstance(List<Author> authors) {
        AuthorsListDialog dialog = new AuthorsListDialog();

        Bundle args = new Bundle();
        args.putParcelableArrayList("args_authors", new ArrayList<>(authors));

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Platforms before API 23 call only this overload. From 23 on, the framework's
     * onAttach(Context) forwards here too, so the cast can run twice.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            followListener = (AuthorFollowing.OnFollowedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFollowedListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            followListener = (AuthorFollowing.OnFollowedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnFollowedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when CollectionUtils reports the list empty, so the rest of the dialog can assume
        // at least one author.
        authors = getArguments().getParcelableArrayList("args_authors");
        if (CollectionUtils.isEmpty(authors)) {
            throw new IllegalStateException("Author can't be null.");
        }

        objectGraph = new ObjectGraph();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before the dialog's content is set, which happens later when
            // the view is installed.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_authors_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        bindAuthors(view);
    }

    private void loadAuthorImage(ImageView imageView, String imageUrl) {
        // A blank or malformed URL shows the placeholder directly without calling Picasso. For
        // example, an empty string or "abc" takes this path.
        if (TextUtils.isEmpty(imageUrl) || !URLUtil.isValidUrl(imageUrl)) {
            imageView.setImageResource(R.drawable.ic_placeholder_article_author);
            return;
        }

        Activity activity = getActivity();
        Drawable placeholder = AppCompatResources.getDrawable(activity, R.drawable.ic_placeholder_article_author);

        Picasso.with(activity)
                .load(imageUrl)
                .transform(new AuthorImageTransformation(activity))
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Adds one row per author in list order. Rows are inflated with attachToRoot false and then
     * added explicitly.
     */
    private void bindAuthors(View view) {
        ViewGroup container = (ViewGroup) view.findViewById(R.id.authorsListContainer);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Author author: authors) {
            View item = inflater.inflate(R.layout.author_follow_item, container, false);
            bindAuthor(item, author);
            container.addView(item);
        }

        followButton.setOnClickListener(this);
    }

    private void bindAuthor(View view, Author author) {
        ImageView authorImage = (ImageView) view.findViewById(R.id.author_imageView);
        loadAuthorImage(authorImage, author.getAuthorImageUrl());

        TextView authorName = (TextView) view.findViewById(R.id.author_name_textView);
        authorName.setText(author.getAuthorName());

        CheckBox followBox = (CheckBox) view.findViewById(R.id.author_follow_checkbox);
        bindFollowState(followBox, author);

        bindAuthorTag(authorImage, author);
        bindAuthorTag(authorName, author);
    }

    private void bindFollowState(CheckBox followCheckBox, Author author) {
        // The listener reads the Author back from this tag instead of capturing it.
        followCheckBox.setTag(author);
        // An author without an ID gets a disabled box, with no listener and no status load.
        if (!hasAuthorId(author)) {
            disableCheckBox(followCheckBox);
        } else {
            // The listener is attached before the stored state is loaded. It is detached while that
            // load sets the box, so the stored value is not written or tracked again.
            CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> {
                Author tag = (Author) button.getTag();
                tag.setFollowed(isChecked);
                // The model is updated at once, but the host is notified only when the write emits
                // a result.
                addSubscription(setFollowStatus(tag, isChecked).subscribe(result -> notifyFollowChanged(isChecked)));
                trackFollowEvent(tag.getAuthorId(), isChecked);
            };
            followCheckBox.setOnCheckedChangeListener(listener);
            addSubscription(loadFollowStatus(author.getAuthorId()).subscribe(isFollowed -> {
                author.setFollowed(isFollowed);
                followCheckBox.setOnCheckedChangeListener(null);
                setCheckedState(followCheckBox, isFollowed);
                followCheckBox.setOnCheckedChangeListener(listener);
            }));
        }
    }

    private void disableCheckBox(CheckBox followBox) {
        followBox.setEnabled(false);
    }

    /**
     * Blank or missing IDs count as absent, which disables following for that author.
     */
    private boolean hasAuthorId(Author author) {
        return !TextUtils.isEmpty(author.getAuthorId());
    }

    private void setCheckedState(CheckBox compoundButton, Boolean isChecked) {
        compoundButton.setChecked(isChecked);
    }

    private Observable<Boolean> loadFollowStatus(String authorId) {
        // Applies the Observable.Transformer registered in the ObjectGraph. Setting the follow
        // status below uses the same one.
        return AuthorUtils.isFollowing(objectGraph, authorId).compose(observeOnMainThread());
    }

    private Observable<Boolean> setFollowStatus(Author author, boolean follow) {
        return AuthorUtils.setFollowing(objectGraph, author, follow).compose(observeOnMainThread());
    }

    private void bindAuthorTag(View view, Author tag) {
        // The click handler reads the Author from the clicked view's tag, so one lambda serves
        // both the image and the name.
        view.setOnClickListener(clicked -> AuthorUtils.openAuthorProfile(ViewUtils.getActivity(clicked), (Author) clicked.getTag(), false));
        view.setTag(tag);
    }

    @Override
    public void onClick(View v) {
        getDialog().dismiss();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops pending loads and writes from touching checkboxes after the
        // views are unbound.
        subscriptions.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    private void trackFollowEvent(String authorId, boolean status) {
        AnalyticsHelper analyticsHelper = objectGraph.getInstance(AnalyticsHelper.class);

        AuthorUtils.trackFollow(analyticsHelper, authorId, status);
    }

    private <T> Observable.Transformer<T, T> observeOnMainThread() {
        // The lookup returns a raw Transformer, which is cast unchecked to the caller's type T.
        return objectGraph.getInstance(Observable.Transformer.class);
    }

    /**
     * Called only from a successful follow write, with the checkbox value that triggered it.
     */
    private void notifyFollowChanged(boolean followed) {
        if (followed) {
            followListener.onFollowed();
        } else {
            followListener.onUnfollowed();
        }
    }

}
