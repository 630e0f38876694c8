/*
 * Drives one risk tab of the app list. It takes the tab's filter from the view, then either starts
 * a background AppListLoader for ordinary filters or builds the kept-apps list directly for filter
 * 7. Results reach the view through loadListener, which also refreshes the activity's count and
 * hides the progress dialog that loadApps showed. Item clicks from the view become detail
 * navigation through a subscription held in the shared CompositeSubscription. start has to run
 * before loadApps, because start sets appPref and riskFilter.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.lorsaria.viruscleaner.datalayers.model.AppDetail;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.model.ScanProgress;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.view.PermissionScanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AppListingPresenter {

    private boolean firstLoad = true;
    private ListsNavigator navigator;
    private AppListingScreenView view;
    private CompositeSubscription subscriptions;
    AppListLoader loader;
    AppPref appPref;
    int riskFilter = 0;

    /**
     * Called on the main thread when the loader finishes. The progress dialog is dismissed even
     * when the view is null, so the spinner shown by loadApps never stays up.
     */
    private AppListLoader.OnAppsLoadedListener loadListener = new AppListLoader.OnAppsLoadedListener() {
        @Override
        public void onLoaded(List<AppDetail> result) {
            if (view != null) {
                view.updateApps(result);
                navigator.updateCount();
            }
            DialogUtils.dismissProgress();
        }
    };

    public AppListingPresenter(ListsNavigator navigator, AppListingScreenView view, CompositeSubscription subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    private void openDetail(String packageName) {
        navigator.openDetail(packageName);
    }

    /**
     * start adds the returned subscription to the composite, so clearing the composite stops click
     * handling.
     */
    private Subscription subscribeToSelections() {
        return view.getItemClicks().subscribe(packageName -> openDetail(packageName));
    }

    /**
     * Reads the package names saved under "KEEP_APPS" and scans each one on the calling thread,
     * with no progress dialog. An empty set puts an empty list in the view. The set has no defined
     * order, and the view sorts the list afterwards.
     */
    private void loadKeptApps() {

        Set<String> keepList = AppPref.getInstance(navigator.getActivity()).getStringSet("KEEP_APPS", new HashSet<>());
        List<AppDetail> apps = new ArrayList<>();
        for (String s : keepList) {
            String label = AndroidUtils.getAppLabel(navigator.getActivity().getPackageManager(), s);
            Drawable icon = AndroidUtils.getAppIcon(navigator.getActivity(), s);
            ScanProgress scanProgress = new PermissionScanner().scanPackage(navigator.getActivity().getPackageManager(), s);

            boolean below23 = AndroidUtils.getTargetSdkVersion(navigator.getActivity().getPackageManager(), s) < Build.VERSION_CODES.M;

            AppDetail appDetail = new AppDetail(label, s, icon, scanProgress.getProgress(), scanProgress.getTotal(), 0L, below23);

            apps.add(appDetail);
        }
        view.updateApps(apps);
    }

    /**
     * firstLoad is set to true just before the check, so the branch runs on every call to start
     * and loads the apps each time.
     */
    public void start() {
        firstLoad = true;
        riskFilter = view.riskLevel;
        subscriptions.add(subscribeToSelections());
        if (AppConstants.isFirstLaunch || firstLoad) {
            firstLoad = false;
            appPref = AppPref.getInstance(navigator.getActivity());
            loadApps();
        }
    }

    /**
     * Chooses between the two load paths. The branch tests riskFilter, which start set, while the
     * loader itself is given view.riskLevel.
     */
    public void loadApps() {

        // 7 is the tab of apps the user chose to keep
        if (riskFilter != 7) {
            DialogUtils.showProgress(navigator.getActivity());
            loader = new AppListLoader(navigator.getActivity().getPackageManager(), appPref, navigator.getActivity().getPackageName(), view.riskLevel, loadListener);
            loader.execute();
        } else {
            loadKeptApps();
        }
    }
}
