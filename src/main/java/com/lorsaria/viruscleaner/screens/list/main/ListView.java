/*
 * Builds the list screen. It inflates the layout, binds the title, count, tabs, pager and ad
 * container, loads a banner ad, and creates one tab and one pager page per entry in the tab_name
 * string array. The tab bar and the pager follow each other in both directions. Each tab selection
 * recolors the selected text and refreshes the count. updateCount shows the count of the selected
 * tab's fragment, but first reloads the fragments at positions 0 to 4 when AppConstants.isRunning
 * is set. Ads can be reloaded on demand, or loaded only after consent is recorded in AppPref.
 */
package com.lorsaria.viruscleaner.screens.list.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.TabPagerAdapter;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ListView {

    String[] tabNames;
    TabPagerAdapter pagerAdapter;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvSizeMessage)
    CustomTextView tvSizeMessage;
    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;
    @BindView(R.id.tlApp)
    TabLayout tlApp;
    @BindView(R.id.vpApp)
    ViewPager vpApp;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    private final PublishSubject<Integer> countSubject = PublishSubject.create();
    private ListsActivity activity;
    private View rootView;

    public ListView(ListsActivity activity) {
        this.activity = activity;
        rootView = AndroidUtils.inflateInFrame(this.activity, R.layout.activity_list);
        ButterKnife.bind(this, rootView);

        // The ad loads right after binding, because it needs the bound ad container.
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this.activity);

        setupTabs();
    }

    public void refreshAds() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, activity);
    }

    /**
     * Nothing loads while the stored "ADS_CONSENT_SET_KEY" flag is false or absent, since false is
     * the default passed to getValue.
     */
    public void showAdsIfConsented() {
        // Load ads only once the consent value has been set
        if (AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false))
            AdHelper.loadFacebookBannerAd(fb_native_ad_container, activity);
    }

    /**
     * The number of tabs comes from the string array, so adding a name adds both a tab and a pager
     * page.
     */
    public void setupTabs() {
        tabNames = activity.getResources().getStringArray(R.array.tab_name);

        for (String tabName : tabNames) {
            tlApp.addTab(tlApp.newTab().setText(tabName));
        }

        pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), tabNames.length, tabNames);
        vpApp.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one, so their views are kept while
        // the user switches tabs.
        vpApp.setOffscreenPageLimit(5);
        // This listener moves the tab indicator when the user swipes the pager, and onTabSelected
        // below moves the pager when the user taps a tab.
        vpApp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlApp));
        tlApp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpApp.setCurrentItem(tab.getPosition());
                // Positions 0 to 4 each pick a selected text color. Any other position keeps the
                // colors already set.
                switch (tab.getPosition()) {
                    case 0:
                        tlApp.setTabTextColors(activity.getResources().getColor(R.color.gray), activity.getResources().getColor(R.color.color_high));
                        break;
                    case 1:
                        tlApp.setTabTextColors(activity.getResources().getColor(R.color.gray), activity.getResources().getColor(R.color.color_medium));
                        break;
                    case 2:
                        tlApp.setTabTextColors(activity.getResources().getColor(R.color.gray), activity.getResources().getColor(R.color.color_low));
                        break;
                    case 3:
                        tlApp.setTabTextColors(activity.getResources().getColor(R.color.gray), activity.getResources().getColor(R.color.gray));
                        break;
                    case 4:
                        tlApp.setTabTextColors(activity.getResources().getColor(R.color.gray), activity.getResources().getColor(R.color.colorPrimary));
                        break;
                }
                updateCount();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The flag is cleared before the reloads, so later calls skip them until something sets it
     * again. The number shown always comes from the fragment of the tab that is selected at the
     * start of the call.
     */
    public void updateCount() {
        AppListingFragment fragment = (AppListingFragment) pagerAdapter.getItem(tlApp.getSelectedTabPosition());
        if (AppConstants.isRunning) {

            AppListingFragment fragment1 = (AppListingFragment) pagerAdapter.getItem(0);
            AppListingFragment fragment2 = (AppListingFragment) pagerAdapter.getItem(1);
            AppListingFragment fragment3 = (AppListingFragment) pagerAdapter.getItem(2);
            AppListingFragment fragment4 = (AppListingFragment) pagerAdapter.getItem(3);
            AppListingFragment fragment5 = (AppListingFragment) pagerAdapter.getItem(4);
            AppConstants.isRunning = false;
            fragment1.reload();
            fragment2.reload();
            fragment3.reload();
            fragment4.reload();
            fragment5.reload();
        }
        tvAppCount.setText(String.valueOf(fragment.getAppCount()));
    }

    /**
     * Reads the count from the page at position 0, whichever tab is selected.
     */
    public int getFirstTabCount() {
        AppListingFragment fragment = (AppListingFragment) pagerAdapter.getItem(0);
        return fragment.getAppCount();
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getCountSubject() {
        return countSubject;
    }
}
