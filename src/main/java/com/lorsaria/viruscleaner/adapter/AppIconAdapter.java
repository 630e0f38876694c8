/*
 * RecyclerView adapter that shows one app icon per row. Each row inflates a layout holding a
 * single image view, and binding looks up the icon of the row's package through the package
 * manager. The item count follows the list passed to the constructor. The adapter stores that same
 * list object, so later changes to it appear once the owner notifies the adapter.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppDetails;

import java.util.ArrayList;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.IconViewHolder> {

    /**
     * The empty list set here is replaced by the constructor argument, which must not be null
     * because getItemCount calls size on it.
     */
    private ArrayList<AppDetails> apps = new ArrayList<>();
    private Context context;

    public AppIconAdapter( ArrayList<AppDetails> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder( IconViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public IconViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_display_icon_forstopped, parent, false);

        return new IconViewHolder(view);
    }

    public void bindItem(IconViewHolder holder, int position) {

        // If the package is not installed, the NameNotFoundException is caught and logged, and the
        // icon stays null. setImageDrawable(null) then clears the image, so a recycled row does
        // not keep the previous app's icon.
        final AppDetails app = apps.get(position);
            Drawable icon = null;
            try {
                icon = context.getPackageManager().getApplicationIcon(app.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
           holder.iconView.setImageDrawable(icon);

    }


   public class IconViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain ivSelectedApp as an ImageView, or the cast or later
            // calls will fail.
            iconView = (ImageView) itemView.findViewById(R.id.ivSelectedApp);
        }
    }
}
