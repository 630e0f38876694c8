/*
 * Feeds a RecyclerView with HistoryDetails rows. Each row is inflated from item_history_list and
 * wrapped in a HistoryListViewHolder that shares the adapter's one click subject, so a click on
 * any row reaches whoever subscribed through getClickSubject. setItems swaps in a new list and
 * redraws every row.
 */
package com.lorsaria.viruscleaner.screens.history.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.HistoryDetails;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;


public class HistoryListAdapter extends RecyclerView.Adapter {

    /**
     * One subject is shared by every holder this adapter creates. A PublishSubject does not
     * replay, so subscribers only see clicks made after they subscribe.
     */
    private final PublishSubject<String> clickSubject = PublishSubject.create();
    private List<HistoryDetails> items = new ArrayList<>();
    private Context context;

    public HistoryListAdapter(Context context, List<HistoryDetails> applicationDetails) {
        this.context = context;
        // The caller's list is stored, not copied, so later changes to it only show after a notify
        // call.
        this.items = applicationDetails;
    }

    @Override
    public HistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new HistoryListViewHolder(context, view, clickSubject);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HistoryListViewHolder
        // instances.
        bindHolder((HistoryListViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Observable<String> getClickSubject() {
        return clickSubject;
    }

    public void bindHolder(HistoryListViewHolder applications, int position) {
        applications.bind(items.get(position));
        // Tagging the row view with its holder lets code that has only the view get back to the
        // holder.
        applications.itemView.setTag(applications);
    }

    /**
     * Builds a holder exactly as onCreateViewHolder does, with the same layout and the same shared
     * click subject.
     */
    public HistoryListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new HistoryListViewHolder(context, view, clickSubject);
    }


    public void setItems(List<HistoryDetails> applicationDetails) {
        this.items = applicationDetails;
        // The whole list is redrawn, since no per-item change information is kept.
        notifyDataSetChanged();
    }
}
