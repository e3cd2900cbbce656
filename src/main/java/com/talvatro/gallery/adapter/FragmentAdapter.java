/*
 * Feeds the pager one media grid per page, each scanning the whole of external storage for its
 * kind, with the page count fixed by the caller.
 */
package com.talvatro.gallery.adapter;

import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvatro.gallery.fragment.MediaFragment;

/**
 * MainActivity's pages: the photos, then the videos, of the device's shared storage.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final int count;

    public FragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 picks photos and every other position picks videos, so a count above 2 would
        // repeat the videos page.
        return MediaFragment.newInstance(Environment.getExternalStorageDirectory(),
                position == 0 ? MediaFragment.PHOTOS : MediaFragment.VIDEOS);
    }

    @Override
    public int getCount() {
        return count;
    }
}
