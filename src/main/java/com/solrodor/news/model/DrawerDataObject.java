/*
 * Builds the drawer's flat row list in this order: an empty leading section, an "All Categories"
 * header, one expandable group per onboarding page that has tacos, a divider, then a "Customise"
 * header with a Settings action wired to the given click listener. Each group pairs onboarding
 * page i with tacos.get(i) and turns every taco into a DrawerChildItem child. The finished row
 * list is what gets written to a Parcel.
 */
package com.solrodor.news.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.expandable.list.model.ParentListItem;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.FontFileWriter;
import com.solrodor.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data displayed in the drawer.
 */
public class DrawerDataObject implements Parcelable {

    public static final Creator<DrawerDataObject> CREATOR = new Creator<DrawerDataObject>() {

        @Override
        public DrawerDataObject createFromParcel(Parcel source) {
            return new DrawerDataObject(source);
        }

        @Override
        public DrawerDataObject[] newArray(int size) {
            return new DrawerDataObject[size];
        }
    };

    /**
     * Rows in display order, built once in the constructor or read back from a Parcel.
     */
    private ArrayList<ParentListItem> items;

    /**
     * The order of the three addAll calls sets the order of the rows on screen.
     */
    public DrawerDataObject(Context context, OnBoarding onBoarding, List<List<Taco>> tacos, View.OnClickListener onClickListener) {
        Resources res = context.getResources();

        items = new ArrayList<>();
        items.addAll(buildEmptyItems());
        items.addAll(buildCategoryItems(res, onBoarding, tacos));
        items.addAll(buildSettingsItems(res, onClickListener));
    }

    private List<TopicItem> buildEmptyItems() {
        // Adds no rows, so the list starts with the All Categories header.
        return Collections.emptyList();
    }

    private static List<TopicItem> buildSettingsItems(Resources res, View.OnClickListener onClickListener) {
        return Arrays.asList(TopicItem.createHeader("Customise"),
                             TopicItem.createAction("Settings", res.getString(R.string.settings_icon), onClickListener));
    }

    private static List<TopicItem> buildCategoryItems(Resources res, OnBoarding onBoarding, List<List<Taco>> tacos) {
        List<TopicItem> topicItems = new ArrayList<>();
        topicItems.add(TopicItem.createHeader("All Categories"));
        topicItems.addAll(buildPageItems(res, onBoarding, tacos));
        topicItems.add(TopicItem.createDivider());
        return topicItems;
    }

    public static List<TopicItem> buildPageItems(Resources res, OnBoarding onBoarding, List<List<Taco>> tacos) {
        List<TopicItem> topicItems;
        // tacos must hold at least numOfPages lists, one per onboarding page and in the same
        // order, because tacos.get(page) is read for every page index.
        int numOfPages = onBoarding.getNumOfPages();
        topicItems = new ArrayList<>(numOfPages);
        onBoarding.resetCurrentPage();

        String iconName;

        // After the reset, the cursor is advanced once before the loop. At index page it has
        // therefore been advanced page + 1 times, and the page read inside the loop is the one
        // paired with tacos.get(page).
        onBoarding.getNextPageAndUpdate();
        for (int page = 0; page < numOfPages; page++) {
            List<Object> childItems = buildChildItems(tacos.get(page));

            if (childItems != null) {
                OnBoardingPage currentPage = onBoarding.getCurrentPage();
                iconName = resolveIconName(res, currentPage);
                topicItems.add(TopicItem.createGroup(childItems, currentPage.getSettingsTitle(), iconName));
            }
            // The cursor advances with every page, so a page with no tacos adds no group and the
            // next taco list stays paired with its own onboarding page.
            onBoarding.getNextPageAndUpdate();
        }
        // Expands the first group built. At least one page must have tacos, or the list is empty
        // and get(0) throws IndexOutOfBoundsException. Example: with three pages where only the
        // second has tacos, only that group is made and it is the one expanded.
        topicItems.get(0).setExpanded(true);

        return topicItems;
    }

    private static String resolveIconName(Resources res, OnBoardingPage page) {
        // Uses the default sections icon unless the page sets an Android icon id. In that case
        // FontFileWriter turns the id into icon text.
        String iconName = res.getString(R.string.sections_icon);
        String iconId = page.getAndroidTopicGroupIconId();

        if (!TextUtils.isEmpty(iconId)) {
            iconName = FontFileWriter.getIconText(iconId);
        }

        return iconName;
    }

    private static List<Object> buildChildItems(List<Taco> tacos) {
        List<Object> childItems;
        // Returns null rather than an empty list, so buildPageItems adds no group for this page.
        if (CollectionUtils.isEmpty(tacos)) {
            childItems = null;
        } else {
            childItems = new ArrayList<Object>(tacos.size());
            for (Taco taco : tacos) {
                childItems.add(new DrawerChildItem(taco));
            }
        }

        return childItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeList writes each row with writeValue, so every row type must be one a Parcel
        // can write.
        dest.writeList(items);
    }

    public DrawerDataObject(Parcel source) {
        items = source.readArrayList(DrawerChildItem.class.getClassLoader());
    }

    public List<ParentListItem> getItems() {
        return items;
    }
}
