/*
 * Reads stored history entries from AppPref and turns each string into a HistoryDetails row. It
 * sorts the rows newest first, adds date header rows between days, and pushes the result to
 * HistoryScreenView. start subscribes to the view's button clicks and row clicks, and both
 * subscriptions share one CompositeSubscription that stop releases. The delete button opens a
 * confirmation dialog, and its clear action empties the stored set and reloads. refresh is what
 * the activity calls on each resume.
 */
package com.lorsaria.viruscleaner.screens.history.core;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.HistoryDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DateFormatter;
import com.lorsaria.viruscleaner.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HistoryPresenter {

    private HistoryNavigator navigator;

    private HistoryScreenView view;

    /**
     * Holds both click subscriptions. Once unsubscribed, an RxJava CompositeSubscription also
     * unsubscribes anything added later, so calling start after stop has no lasting effect.
     */
    private CompositeSubscription subscriptions;

    public HistoryPresenter(
            HistoryNavigator navigator,
            HistoryScreenView view,
            CompositeSubscription subscriptions) {

        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    public void start() {
        // Button clicks arrive as view ids, and row clicks arrive as package names.
        subscriptions.add(subscribeToClicks());
        subscriptions.add(subscribeToSelections());
    }

    public void onBackPressed() {
    }

    public void refresh() {
        loadHistory();
    }

    public void stop() {
        subscriptions.unsubscribe();
    }

    private Subscription subscribeToClicks() {
        return view.getClicks()
                .subscribe(this::onButtonClicked);
    }

    private Subscription subscribeToSelections() {
        return view.getItemClicks()
                .subscribe(this::openDetail);
    }

    private void onButtonClicked(int id) {
        switch (id) {
            case R.id.iBtnInfo:
                showClearHistoryDialog();
                break;
            case R.id.ivBack:
                // Goes through the activity's onBackPressed so this presenter's onBackPressed still
                // runs. Other ids are ignored.
                navigator.getActivity().onBackPressed();
                break;
        }
    }

    private void showClearHistoryDialog() {
        // The dialog's clear action runs onClearClicked, which ignores its View argument.
        DialogUtils.showClearHistoryDialog(navigator.getActivity(), this::onClearClicked);
    }

    private void onClearClicked(View v) {
        clearHistory();
    }

    private void openDetail(String packageName) {
        navigator.openDetail(packageName);
    }

    private void clearHistory() {
        // Writes an empty set rather than removing the key. loadHistory then reads no entries,
        // builds no rows, and updateList hides the delete button.
        AppPref.getInstance(navigator.getActivity()).setStringSet("HISTORY_APPS", new HashSet<>());
        loadHistory();
    }

    private void loadHistory() {
        // Each stored entry is a comma-separated string that parseDetails reads, and a missing key
        // falls back to an empty set. Set iteration order is unspecified, which is why the list is
        // sorted below.
        Set<String> historySet = AppPref.getInstance(navigator.getActivity()).getStringSet("HISTORY_APPS", new HashSet<>());
        List<HistoryDetails> historyList = new ArrayList<>();

        for (String s : historySet) {
            historyList.add(parseDetails(s));
        }

        List<HistoryDetails> rows = new ArrayList<>();

        // With no entries the rows list stays empty and no header is added.
        if (!historyList.isEmpty()) {
            // Newest first; each day's entries are preceded by a date header row.
            Collections.sort(historyList, HistoryPresenter::compareDates);

            for (HistoryDetails details : historyList) {
                // Truncation runs after sorting, so entries within one day keep their newest-first
                // order by time. After truncation, equal values mean the same day.
                details.setDateTime(toDayStart(details.getDateTime()));
            }

            for (int i = 0; i < historyList.size(); i++) {

                if (i == 0) {
                    // Header rows carry the formatted date as their name, an empty package name,
                    // no icon, and -1 in each numeric field.
                    rows.add(
                            new HistoryDetails(
                                    DateFormatter.formatDate(
                                            historyList.get(i).getDateTime()),
                                    "", null, -1,
                                    -1, -1));
                }

                // The size check short-circuits before index i + 1 is read. Example: A and B on
                // day 2 and C on day 1 give header(day 2), A, B, header(day 1), C, because a
                // header is added after B once the next entry's day differs.
                if (i + 1 == historyList.size() || historyList.get(i).getDateTime() == historyList.get(i + 1).getDateTime()) {
                    rows.add(historyList.get(i));
                } else {
                    rows.add(historyList.get(i));
                    rows.add(
                            new HistoryDetails(
                                    DateFormatter.formatDate(
                                            historyList.get(i + 1).getDateTime()),
                                    "", null, -1,
                                    -1, -1));
                }
            }
        }

        view.updateList(rows);

    }

    // Truncates a timestamp to the start of its day.
    private long toDayStart(long timeInMillis) {
        // Round-trips the time through "dd-MM-yyyy" text in the default time zone, so the result
        // is local midnight. On a parse failure it prints the stack trace and returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String time = DateFormat.format("dd-MM-yyyy", new Date(timeInMillis)).toString();
        try {
            return sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private HistoryDetails parseDetails(String details) {
        // Expects "package,millis,int,int". Field 0 is the package name, used for the label and
        // icon lookups; field 1 is the timestamp; fields 2 and 3 are passed on unchanged. Fewer
        // than four fields, or non-numeric text, throws from the indexing or parsing.
        String[] split = details.split(",");
        String appName = AndroidUtils.getAppLabel(navigator.getActivity().getPackageManager(), split[0]);
        Drawable drawable = AndroidUtils.getAppIcon(navigator.getActivity(), split[0]);
        return new HistoryDetails(
                appName,
                split[0],
                drawable,
                Long.parseLong(split[1]),
                Integer.parseInt(split[2]),
                Integer.parseInt(split[3])
        );
    }

    /**
     * Sorts by time, descending: for first = 200 and second = 100 it returns -1, so the later
     * entry sorts first.
     */
    private static int compareDates(HistoryDetails first, HistoryDetails second) {
        long secondTime = second.getDateTime();
        long firstTime = first.getDateTime();
        if (secondTime < firstTime) {
            return -1;
        } else return secondTime == firstTime ? 0 : 1;
    }
}
