/*
 * Lists blocked contacts by name and number, each row with an unblock button. RecyclerView's
 * create and bind callbacks forward to inflateViewHolder and bindViewHolder, and ButterKnife fills
 * the holder's view fields. A tap on a row's unblock button sends that row's position to the
 * UnblockListener given at construction. setContacts replaces the list and redraws all rows.
 */
package com.lorsaria.viruscleaner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.Contact;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.ArrayList;

public class BlockListAdapter extends RecyclerView.Adapter {


    UnblockListener listener;
    private Context context;
    /**
     * Created once from the context and reused to inflate every row.
     */
    private LayoutInflater inflater;
    ArrayList<Contact> contacts;

    public BlockListAdapter(Context context, ArrayList<Contact> contacts, UnblockListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        this.listener = listener;

    }


    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_blocklist, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(MyViewHolder holder, final int position) {

        Contact contact = contacts.get(position);
        // Only a name equal to "" shows the unknown-contact text; any other value, null included,
        // goes to setText unchanged.
        if ("".equals(contact.getName())) {
            holder.tvName.setText(R.string.txt_unknown);
        } else {
            holder.tvName.setText(contact.getName());
        }
        holder.tvNumber.setText(contact.getNumber());
        // Only the position is reported, so the listener has to look the contact up in its own
        // list.
        holder.tvUnblock.setOnClickListener(view -> listener.onUnblock(position));

    }


    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Receives the row position captured when the unblock button's row was bound.
     */
    public interface UnblockListener {
        void onUnblock(int position);
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * ButterKnife assigns these fields by name through the matching _ViewBinding class, so
     * renaming one means the binding class must match.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNumber)
        CustomTextView tvNumber;
        @BindView(R.id.tvName)
        CustomTextView tvName;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvUnblock)
        ImageView tvUnblock;




        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before any field is read; until then all four views are null.
            ButterKnife.bind(this, itemView);

        }
    }

}
