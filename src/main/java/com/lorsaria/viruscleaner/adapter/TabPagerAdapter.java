/*
 * Supplies a fixed number of pager tabs, each an AppListingFragment for its index, with titles
 * taken from the given array. Fragments are created on first request and kept in a list that
 * starts with one null per tab.
 */
package com.lorsaria.viruscleaner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts with a null per tab so getItem can set by index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    int count;
    String[] titles;

    public TabPagerAdapter(FragmentManager fm, int tabCount, String[] titles) {
        super(fm);
        this.count = tabCount;
        this.titles = titles;
        for (int i = 0; i < tabCount; i++) {
            fragments.add(null);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment for this index on first request and returns the same instance on
        // later calls.
        if (fragments.get(position) == null) {
            fragments.set(position, AppListingFragment.newInstance(position));
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries, or this index throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
