/*
 * Holds the ListsActivity and supplies the list screen's parts. The view and the data holder are
 * each built around that activity, and the presenter is built from the holder and the view. The
 * factory classes in this package call these methods.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.main.ListView;
import com.lorsaria.viruscleaner.screens.list.main.ListViewPresenter;
import com.lorsaria.viruscleaner.screens.list.main.ListsActivityHolder;

import rx.subscriptions.CompositeSubscription;

public class ListsModule {

    ListsActivity activity;

    public ListsModule(ListsActivity activity) {
        this.activity = activity;
    }

    /**
     * ProvideActivityFactory throws if this returns null, so the module must be created with a
     * non-null activity.
     */
    ListsActivity getActivity(){
        return activity;
    }

    ListView provideListView(ListsActivity activity){
        return new ListView(activity);
    }

    ListViewPresenter provideListPresenter(ListsActivityHolder dataModel,ListView listView){
        // Each presenter gets its own newly created CompositeSubscription.
        return new ListViewPresenter(dataModel,listView,new CompositeSubscription());
    }

    ListsActivityHolder provideListModel(ListsActivity activity){
        return new ListsActivityHolder(activity);
    }

}
