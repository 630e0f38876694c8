/*
 * Lists junk files with name, full path and size, each with a checkbox. Binding reads the state
 * from JunkFileDetail and shows the size through FetchMemoryDetails.formatSize. A checkbox change
 * goes only to the abstract onFileChecked; the adapter does not write it back, so the subclass has
 * to update the JunkFileDetail for a rebind to show it.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;
import com.lorsaria.viruscleaner.datalayers.model.JunkFileDetail;

import java.util.ArrayList;

public abstract class JunkFileAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Set only in the constructor; this class has no setter to replace it.
     */
    private ArrayList<JunkFileDetail> files;

    public JunkFileAdapter(ArrayList<JunkFileDetail> files, Context context) {
        this.files = files;
        this.context = context;
    }

    public JunkFileViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk_clean, parent, false);
        return new JunkFileViewHolder(view);
    }

    /**
     * Receives the position captured at bind time and the new checked state.
     */
    public abstract void onFileChecked(int position, boolean isChecked);

    public void bindViewHolder(final JunkFileViewHolder holder, final int position) {
        JunkFileDetail junkFileDetail = files.get(position);
        // Removed before setChecked so restoring a recycled row's state does not call
        // onFileChecked.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.name.setText(junkFileDetail.getFile().getName());
        holder.path.setText(junkFileDetail.getFile().getPath());
        // The length is read from the file each time the row is bound; File.length gives 0 for a
        // file that does not exist, which is then formatted as a zero size.
        holder.size.setText(FetchMemoryDetails.formatSize(junkFileDetail.getFile().length()));
        holder.checkBox.setChecked(junkFileDetail.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onFileChecked(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((JunkFileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * An inner class whose views are found by id once per holder.
     */
    public class JunkFileViewHolder extends RecyclerView.ViewHolder {
        public TextView name, path, size;
        public CheckBox checkBox;
        public ImageView icon;

        public JunkFileViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tvFileName);
            path = (TextView) view.findViewById(R.id.tvFilePath);
            size = (TextView) view.findViewById(R.id.tvFileSize);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            checkBox = (CheckBox) view.findViewById(R.id.cbJunkFile);
        }
    }
}
