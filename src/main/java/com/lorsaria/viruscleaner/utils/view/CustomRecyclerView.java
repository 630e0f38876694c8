package com.lorsaria.viruscleaner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;

/**
 * A RecyclerView whose layout manager comes from XML attributes. It swaps visibility with an
 * empty-state view whenever the adapter has no items.
 */
public class CustomRecyclerView extends RecyclerView {

    AppCompatButton emptyButton;
    private Context context;
    private View emptyView;
    private String emptyTitle;
    private String emptyDescription;
    private String emptyButtonText;
    OnClickListener emptyButtonListener;
    private int emptyImageRes;
    private boolean loading;
    private View alternateView;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Method used to fetch and apply attributes.
     *
     * @param context the context reference
     * @param attrs         the attribute set
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {

        // Fetch values for custom attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);

        // fetch layout type
        int layoutType = typedArray.getInt(R.styleable.CustomRecyclerView_layoutType, 0);
        // fetch layout manager type
        int layoutManagerType = typedArray.getInt(R.styleable.CustomRecyclerView_managerType, 0);
        // fetch the span count for grid layouts
        int gridSpanCount = typedArray.getInt(R.styleable.CustomRecyclerView_gridSpanCount, 3);

        // In the layout preview no layout manager is set at all.
        if (isInEditMode()) {
            return;
        }

        int orientation;
        // Layout type 1 gives a horizontal list. Type 0 and any unknown value fall back to
        // vertical.
        switch (layoutType) {
            case 1:
                orientation = LinearLayoutManager.HORIZONTAL;
                break;
            case 0:
            default:
                orientation = LinearLayoutManager.VERTICAL;
                break;
        }

        LayoutManager layoutManager;
        // Type 1 is a grid and type 2 a staggered grid; anything else is linear. gridSpanCount
        // defaults to 3 and the linear manager ignores it.
        switch (layoutManagerType) {
            case 1:
                layoutManager = new GridLayoutManager(context, gridSpanCount, orientation, false);
                break;
            case 2:
                layoutManager = new StaggeredGridLayoutManager(gridSpanCount, orientation);
                break;
            case 0:
            default:
                layoutManager = new LinearLayoutManager(context, orientation, false);
        }

        setLayoutManager(layoutManager);

        typedArray.recycle();
    }


    //-----------------------Empty View Handling-------------------------//
    private void onEmptyButtonClick(View view) {
        emptyButtonListener.onClick(view);
    }

    /**
     * Single point where the empty view is shown with the current parameters
     */
    private void showEmptyState() {
        // instantiate the views
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        ProgressBar pbEmptyProgressBar = emptyView.findViewById(R.id.pbLoader);

        Animation emptyTitleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation emptyDescriptionAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation emptyImageAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation emptyButtonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

        // Each part is hidden when its value is empty. That means null or "" text, or an image
        // resource id of zero or below.
        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription) ? GONE : VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle) ? GONE : VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(emptyButtonText) ? GONE : VISIBLE);
        ivEmptyImage.setVisibility(emptyImageRes <= 0 ? GONE : VISIBLE);
        pbEmptyProgressBar.setVisibility(loading ? VISIBLE : GONE);

        try {
            tvEmptyTitle.startAnimation(emptyTitleAnimation);
            tvEmptyDescription.startAnimation(emptyDescriptionAnimation);
            emptyButton.startAnimation(emptyButtonAnimation);
            if (ivEmptyImage.getVisibility() == VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageRes);
                ivEmptyImage.startAnimation(emptyImageAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(emptyButtonText);
        if (ivEmptyImage.getVisibility() == VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageRes);
            ivEmptyImage.startAnimation(emptyImageAnimation);
        }
        // The click handler is rebound on every call. Because the handler reads
        // emptyButtonListener at click time, a later configureEmpty takes effect on the next
        // click.
        emptyButton.setOnClickListener(this::onEmptyButtonClick);

    }

    /**
     * Overridden adapter data observer which will be notified of changes in the data, to display
     * proper view.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        // Only full changes, inserts and removals trigger a refresh. Item changes and moves keep
        // the item count, so they cannot change the empty state.
        @Override
        public void onChanged() {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState();
        }
    };

    /**
     * Method to initialize the empty view,
     * called on any data change.
     */
    void refreshEmptyState() {
        // Nothing happens until both the empty view and an adapter are set, so setEmptyView and
        // setAdapter may be called in either order.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            // The empty view and this list always get opposite visibility. The optional
            // alternateView follows the list.
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if (alternateView != null)
                alternateView.setVisibility(emptyViewVisible ? GONE : VISIBLE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
            // This runs even when the list has items, so the hidden empty view already holds the
            // latest text and image when it next appears.
            showEmptyState();
        }
    }

    /**
     * Method to set state and data in case of empty view.
     *
     * @param emptyTitle       The title to be shown in case of empty list.
     * @param emptyDescription The text containing description or description to be shown below the title in case of empty list.
     * @param emptyButtonText  The text to be shown inside the button in case of empty list.
     * @param emptyImageRes    The image resource to be shown with the title and data in case of empty list.
     * @param loading          The state to indicate if the view is still loading data or not.
     * @param listener         The listener to be fired when button is clicked in case of empty list
     */
    public void configureEmpty(String emptyTitle, String emptyDescription, String emptyButtonText, int emptyImageRes, boolean loading, OnClickListener listener) {
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.emptyButtonText = emptyButtonText;
        this.emptyImageRes = emptyImageRes;
        this.loading = loading;
        this.emptyButtonListener = listener;

        // the state needs to be applied to the empty view only if it is visible,
        // as it will be initialized otherwise once it is, and current state will be reflected
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            showEmptyState();
        }
    }

    /**
     * Method to show an empty state with loader, if currently data is loading,
     * else it is an alternative to {@link #configureEmpty(String, String, String, int, boolean, OnClickListener)}
     *
     * @param emptyTitle The title to be shown in case of empty list.
     * @param loading    The state to indicate if the view is still loading data or not.
     */
    public void configureEmpty(String emptyTitle, boolean loading) {
        // The "" and 0 arguments hide the description, button and image, so only the title and
        // loader can show.
        configureEmpty(emptyTitle, "", "", 0, loading, null);
    }


    //-----------------------Overridden Methods-------------------------//

    /**
     * Method to set adapter for the recycler view.
     *
     * @param adapter the adapter to be attached to the recyclerview
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregister from the old adapter first so that its later changes no longer refresh this
        // view.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
        // Registering an observer fires no callback, so refresh at once. With a null adapter this
        // does nothing, and the visibilities stay as last set.
        refreshEmptyState();
    }

    /**
     * Method to set state of empty view
     *
     * @param loading the state to indicate if the content is being loaded or not
     */
    public void setEmptyData(boolean loading) {
        // This clears every text and the image. The empty view keeps whatever visibility the item
        // count gives it.
        configureEmpty("", "", "", 0, loading, null);
    }

    /**
     * Method to show empty view
     *
     * @param emptyView the view to show in case of object empty list state
     */
    public void setEmptyView(View emptyView) {
        // Replacing the empty view leaves the previous one's visibility as it was.
        this.emptyView = emptyView;
        refreshEmptyState();
    }

}
