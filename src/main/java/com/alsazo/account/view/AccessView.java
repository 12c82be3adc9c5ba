/*
 * Shows a compound account widget that switches between a login/register prompt and a signed-in
 * panel with the user's name, email and avatar. Construction inflates the layout, looks up the
 * child views, wires clicks, applies XML attributes, and then builds an AccessPresenter around an
 * AccountManager and attaches itself as that presenter's view. Attaching to a window asks the
 * presenter to load the user. The presenter answers through the contract methods, which toggle the
 * two panels, and through notifyListeners, which hands the result to each LoginCallback in the
 * list. Tapping the prompt starts login, and the dropdown popup starts logout.
 */
package com.alsazo.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevio.news.R;
import com.alsazo.account.AccountManager;
import com.alsazo.account.AuthResult;
import com.alsazo.account.ImageLoader;
import com.alsazo.account.User;
import com.alsazo.account.callback.LoginCallback;
import com.alsazo.account.view.presenter.AccessPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccessView extends RelativeLayout implements AccessPresenter.AccessViewContract {

    /**
     * Null unless the package-private constructor supplies one; initPresenter then falls back to
     * AccountManager.getInstance().
     */
    private AccountManager accountManager;
    private View notLoggedLayout;
    private View loggedLayout;
    private TextView titleView;
    private ImageView iconView;
    private TextView userNameView;
    private TextView emailView;
    private ImageView avatarView;
    private ImageView dropdownMenuView;

    private AccessPresenter presenter;
    /**
     * Callbacks that notifyListeners walks in insertion order, each receiving the same AuthResult.
     */
    private List<LoginCallback> listeners = new ArrayList<>();

    public AccessView(Context context) {
        this(context, null);
    }

    public AccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(attrs);
    }

    public AccessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(attrs);
    }

    /**
     * Sets the manager before setupView runs, so initPresenter uses it instead of the shared
     * instance; this path passes no default style.
     */
    AccessView(Context context, AttributeSet attrs, AccountManager accountManager){
        super(context, attrs);
        this.accountManager = accountManager;
        setupView(attrs);
    }

    /**
     * findViews must run before setupClickListeners and readAttributes because both dereference
     * the child fields; the click handlers read presenter only when tapped, so creating it last is
     * enough.
     */
    private void setupView(AttributeSet attrs) {
        // Attaching to this view puts the inflated children directly under it, so the later
        // findViewById calls on this view find them.
        LayoutInflater.from(getContext()).inflate(R.layout.trinity_mirror_account, this, true);

        findViews();
        setupClickListeners();
        readAttributes(attrs);
        initPresenter();
    }

    private void initPresenter() {
        if(accountManager == null){
            accountManager = AccountManager.getInstance();
        }

        presenter = new AccessPresenter(accountManager);
        // Only attaches the view; no user is loaded until onAttachedToWindow.
        presenter.attachView(this);
    }

    private void setupClickListeners() {
        // The whole not-logged panel is the tap target, not just its title or icon.
        notLoggedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginClicked();
            }
        });

        dropdownMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
    }

    private void findViews() {
        notLoggedLayout = findViewById(R.id.ll_trinity_mirror_account_not_logged);
        loggedLayout = findViewById(R.id.ll_trinity_mirror_account_logged);
        titleView = (TextView) findViewById(R.id.tv_trinity_mirror_account_not_logged_title);
        iconView = (ImageView) findViewById(R.id.iv_trinity_mirror_account_not_logged_icon);
        userNameView = (TextView) findViewById(R.id.tv_trinity_mirror_account_user);
        emailView = (TextView) findViewById(R.id.tv_trinity_mirror_account_email);
        avatarView = (ImageView) findViewById(R.id.iv_trinity_mirror_account_logged_avatar);
        dropdownMenuView = (ImageView) findViewById(R.id.iv_trinity_mirror_dropdown_menu);
    }

    /**
     * When attrs is null, as with the one-argument constructor, no attribute is applied and the
     * logged panel keeps the background from the layout.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.access_view);
            // Only one theme attribute is requested, so index 0 in this array refers to the base
            // color.
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.trinity_mirror_base_color});

            applyTextAttributes(a);
            applyIconAttributes(a);
            applyLoggedBackground(a, styledAttributes);

            // Both arrays are recycled only after every apply method has read from them.
            a.recycle();
            styledAttributes.recycle();
        }
    }

    /**
     * Picks the logged background in this order: the view's own background_logged attribute, then
     * the theme's base color resource, then the library's default account color.
     */
    private void applyLoggedBackground(TypedArray a, TypedArray styledAttributes) {
        int backgroundResId;

        if (a.hasValue(R.styleable.access_view_background_logged)) {
            backgroundResId = a.getResourceId(R.styleable.access_view_background_logged, -1);
        } else {
            // A theme value that yields no resource id gives -1 here, which leads to the default
            // color below.
            backgroundResId = styledAttributes.getResourceId(0, -1);
        }

        if (backgroundResId != -1) {
            setBackgroundLoggedResource(backgroundResId);
        } else if (backgroundResId == -1) {
            setBackgroundLoggedColor(getResources().getColor(R.color.trinity_mirror_account_bg_color));
        }
    }

    private void applyTextAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.access_view_text_login_register)) {
            setTextLoginRegister(a.getResourceId(R.styleable.access_view_text_login_register, -1));
        }

        if (a.hasValue(R.styleable.access_view_text_color)) {
            // The -1 default is never used, because hasValue has already confirmed an entry.
            setTextLoginRegisterColor(a.getColor(R.styleable.access_view_text_color, -1));
        }
    }

    /**
     * Also applies the title text size, although that value belongs to the title rather than the
     * icon.
     */
    private void applyIconAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.access_view_icon_login_register)) {
            setIconLoginRegister(a.getResourceId(R.styleable.access_view_icon_login_register, -1));
        }

        // Example: a text_size of 16sp with a scaled density of 2 arrives as 32 px.
        if (a.hasValue(R.styleable.access_view_text_size)) {
            // The attribute is read as a pixel size, so it is applied in pixels.
            setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.access_view_text_size, 0));
        }

        if (a.hasValue(R.styleable.access_view_icon_color)) {
            setIconLoginRegisterColor(a.getColor(R.styleable.access_view_icon_color, -1));
        }
    }

    /**
     * unit is one of the TypedValue.COMPLEX_UNIT_* constants.
     */
    public void setTitleTextSize(int unit, int size) {
        titleView.setTextSize(unit, size);
    }

    /**
     * Resolves the resource and delegates to setDrawableIcon, so the null check there also covers
     * this path.
     */
    public void setIconLoginRegister(int resId) {
        setDrawableIcon(getResources().getDrawable(resId));
    }

    /**
     * A null icon throws instead of clearing the image.
     */
    public void setDrawableIcon(Drawable icon) {
        if (icon == null) {
            throw new IllegalArgumentException("the icon cannot be null.");
        }

        iconView.setImageDrawable(icon);
    }

    public void setTextLoginRegister(int resId) {
        setTextLoginRegister(getResources().getString(resId));
    }

    /**
     * An empty string is accepted and blanks the title; only null is rejected.
     */
    public void setTextLoginRegister(String text) {
        if (text == null) {
            throw new IllegalArgumentException("You can set null as title.");
        }

        titleView.setText(text);
    }

    public void setTextLoginRegisterColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Applies a SRC_ATOP color filter, which paints the color over the drawable's opaque pixels.
     */
    public void setIconLoginRegisterColor(int color) {
        iconView.setColorFilter(color);
    }

    public void setBackgroundLoggedColor(int color) {
        loggedLayout.setBackgroundColor(color);
    }

    public void setBackgroundLoggedResource(int resId) {
        loggedLayout.setBackgroundResource(resId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and re-attached loads the user again.
        presenter.loadUser(true);
    }

    /*
         AccessViewContract implementation
    */
    @Override
    public void showNotLoggedIn() {
        // Only shows the prompt; hiding the logged panel is a separate contract call.
        notLoggedLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showUserInfo(AuthResult<User> userResult) {
        // A failed result changes no view here, so the panels stay as they were.
        if(userResult.isSuccess()) {
            User user = userResult.getData();

            loggedLayout.setVisibility(VISIBLE);
            userNameView.setText(user.getName());
            emailView.setText(user.getEmail());
            setImage(user.getAvatarUrl());
        }
    }

    @Override
    public void notifyListeners(AuthResult<User> userAuthResult) {
        // Listeners run synchronously in list order, and an exception from one stops the rest.
        for(LoginCallback listener : listeners){
            listener.onResult(userAuthResult);
        }
    }

    private void setImage(String avatarUrl) {
        // Covers both null and empty URLs; GONE removes the avatar's space from the layout.
        if(TextUtils.isEmpty(avatarUrl)){
            avatarView.setVisibility(GONE);
        } else {
            // The loader is started before the view is made visible, so a slow load shows an empty
            // avatar first.
            ImageLoader.getInstance().load(avatarUrl, avatarView);
            avatarView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideNotLoggedIn() {
        notLoggedLayout.setVisibility(GONE);
    }

    @Override
    public void hideLoggedIn() {
        loggedLayout.setVisibility(GONE);
    }

    /**
     * A fresh popup is built on every tap and anchored to the dropdown icon.
     */
    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);

        // The menu has a single item, so any item click means logout.
        popup.getMenu().add(getResources().getString(R.string.trinity_mirror_logout));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled.
                presenter.onLogoutClicked();
                return true;
            }
        });
        popup.show();
    }
}
