/*
 * Plays a chain of row animations that uses up the list from the front. When the row at position 0
 * is bound, a one-second ValueAnimator drives its Lottie view from progress 0 to 1. At the end the
 * row slides out, the first ScanResult is removed and the list is redrawn, so the next result
 * becomes position 0 and starts its own run. When the list is empty,
 * AnimationEndListener.onAnimationFinished is called. The list passed in is changed in place.
 */
package com.lorsaria.viruscleaner.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.ScanResult;

import java.util.List;

public class OverlayListAdapter extends RecyclerView.Adapter {

    private List<ScanResult> groups;
    private Context context;
    private AnimationEndListener listener;

    public OverlayListAdapter(Context context, List<ScanResult> groups, AnimationEndListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }


    /**
     * Slides the finished row out, then drops the head of the list and moves the chain on.
     */
    private void animateExit(View view) {

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Always removes index 0, not the view's own item; this relies on only position 0
                // ever being animated.
                groups.remove(0);
                // The full redraw rebinds position 0 to the next result, which starts the next
                // cycle.
                notifyDataSetChanged();
                // Example: with three results, three cycles run and the listener fires once, after
                // the third removal.
                if (groups.isEmpty()) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * The cast holds because the animator is built with ofFloat, so each animated value is a
     * Float.
     */
    private static void updateProgress(LottieAnimationView animationView, ValueAnimator animation) {
        animationView.setProgress((Float) animation.getAnimatedValue());
    }

    private void startAnimation(LottieAnimationView animationView, View itemView) {
        // Runs from 0 to 1 over 1000 ms, the same range setProgress uses, so the Lottie clip plays
        // once in one second.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(animation -> updateProgress(animationView, animation));
        animator.start();
        // Added after start, but the end callback still arrives because the animation only
        // finishes on a later frame.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the exit slide only after the progress animation ends.
                animateExit(itemView);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public GroupViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay_list, parent, false);
        return new GroupViewHolder(view);
    }

    public void bindViewHolder(GroupViewHolder holder, final int position) {
        ScanResult scanResult = groups.get(position);
        holder.title.setText(scanResult.getPath());
        // Only the head row animates; other rows show only their path until they move to position
        // 0.
        if (position == 0) {
            startAnimation(holder.animationView, holder.itemView);
        }

    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LottieAnimationView animationView;

        GroupViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvGroupName);
            animationView = (LottieAnimationView) view.findViewById(R.id.animationView);
        }
    }

    /**
     * Called once, when the last result has been removed.
     */
    public interface AnimationEndListener {
        void onAnimationFinished();
    }
}
