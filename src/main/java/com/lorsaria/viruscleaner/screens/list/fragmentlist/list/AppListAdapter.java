/*
 * Feeds a RecyclerView with AppDetail rows and filters them by name. The full list lives in items
 * and the shown list in filteredItems. getItemCount and binding read only filteredItems, which
 * setItems resets to the full list and the Filter replaces with its result. Row clicks from every
 * holder reach one PublishSubject, which getClickSubject exposes as an Observable of package
 * names.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;


public class AppListAdapter extends RecyclerView.Adapter implements Filterable {

    private Context context;
    /**
     * The unfiltered list. The filter always searches this list, never the shown subset, so a new
     * query does not narrow an earlier result.
     */
    private List<AppDetail> items;
    /**
     * The rows currently shown. When no filter is active this may be the same list object as
     * items.
     */
    private List<AppDetail> filteredItems;
    /**
     * A single subject for the whole adapter. Every holder publishes clicked package names to it.
     */
    private final PublishSubject<String> clickSubject = PublishSubject.create();


    public AppListAdapter(Context context, List<AppDetail> appList) {
        this.context = context;
        this.items = appList;
        this.filteredItems = appList;
    }

    /**
     * Each holder gets the adapter's context and the shared subject, so clicks from any row go to
     * the same stream.
     */
    public AppListViewHolder createAppViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new AppListViewHolder(context, view, clickSubject);
    }

    /**
     * Returned as an Observable, so callers get the click stream without the subject's onNext in
     * the type.
     */
    public Observable<String> getClickSubject() {
        return clickSubject;
    }

    public void bindViewHolder(AppListViewHolder holder, int position) {
        holder.bind(filteredItems.get(position));
        // The row view carries its holder as its tag, so code that has only the view can get the
        // holder back.
        holder.itemView.setTag(holder);
    }

    /**
     * Points both lists at the same object, which clears any active filter, then redraws all rows.
     */
    public void setItems(List<AppDetail> appList) {
        this.items = appList;
        this.filteredItems = appList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Android runs this on a worker thread and hands the result to publishResults on the
            // UI thread. It only reads items and changes no adapter field.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is trimmed before matching, so "  calc " searches for "calc". Matching
                // is a case-insensitive substring test: "calc" keeps an app named "Calculator" but
                // not "Clock". A blank query returns the full items list itself.
                String charString = constraint.toString().trim();
                List<AppDetail> matches;
                if (charString.isEmpty()) {
                    matches = items;
                } else {
                    List<AppDetail> filteredList = new ArrayList<>();
                    for (AppDetail appModel : items) {
                        if (appModel.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(appModel);
                        }
                    }
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread: the shown list changes only here, just before the rows
                // are refreshed.
                filteredItems = (List<AppDetail>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts only the shown rows, so after filtering the RecyclerView sees the number of
        // matches.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }
}
