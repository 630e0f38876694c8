/*
 * Lists empty folders by name, each with a checkbox whose state is kept in the folder's selected
 * flag. Binding restores that flag; a change writes it back and then calls the abstract
 * onFolderChecked, so a subclass can react, for example by updating totals or buttons.
 * RecyclerView's callbacks forward to inflateViewHolder and bindViewHolder.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.FolderData;

import java.util.ArrayList;

public abstract class FolderAdapter extends RecyclerView.Adapter {
    private ArrayList<FolderData> folders;
    private Context context;

    public FolderAdapter(ArrayList<FolderData> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    public FolderViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_folder, parent, false);
        return new FolderViewHolder(view);
    }

    /**
     * Called after the folder's selected flag has already been updated for that row.
     */
    public abstract void onFolderChecked(final int position, final boolean isChecked);

    public void bindViewHolder(final FolderViewHolder holder, final int position) {
        FolderData folder = folders.get(position);
        // Shows only the folder's own name, taken from the File-like object getEmptyFolder
        // returns.
        holder.name.setText(folder.getEmptyFolder().getName());
        // Removing the listener before setChecked stops restoring a recycled row's state from
        // being treated as a user change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(folder.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes to the FolderData captured at bind time, so the list keeps the new state
                // for later rebinds.
                folder.setSelected(isChecked);
                onFolderChecked(position, isChecked);
            }
        });

    }

    /**
     * The new list is reported as a full change, so it replaces every row shown before.
     */
    public void setFolders(ArrayList<FolderData> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * An inner class whose two views are found by id once per holder.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox checkBox;

        public FolderViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tvFolderName);
            checkBox = (CheckBox) view.findViewById(R.id.cbFolder);
        }
    }

}
