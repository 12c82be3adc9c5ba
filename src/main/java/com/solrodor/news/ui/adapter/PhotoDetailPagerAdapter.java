package com.solrodor.news.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.fragment.PhotoDetailFragment;

import java.util.List;

/**
 * One zoomable page per photo; the page shown is the one whose image the transitions use.
 */
public class PhotoDetailPagerAdapter extends FragmentStatePagerAdapter {
    private final List<ImageContentType> photos;
    private Fragment current;

    public PhotoDetailPagerAdapter(FragmentManager fragmentManager, List<ImageContentType> photos) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoDetailFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        current = (Fragment) object;
    }

    public Fragment getActionListener() {
        return current;
    }
}
