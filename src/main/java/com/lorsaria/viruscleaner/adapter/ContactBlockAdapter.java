/*
 * Lists contacts with a checkbox, name and number, and sends two kinds of events to one
 * ContactListener: a tap on the row and a change of the checkbox. The adapter does not write a
 * check change onto the Contact; the listener receives it and has to update the list for a later
 * rebind to show it. RecyclerView's callbacks forward to inflateViewHolder and bindViewHolder, and
 * setContacts replaces the list and redraws everything.
 */
package com.lorsaria.viruscleaner.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.Contact;

import java.util.ArrayList;

public class ContactBlockAdapter extends RecyclerView.Adapter {

    ContactListener listener;
    ArrayList<Contact> contacts;
    Activity activity;

    public ContactBlockAdapter(ArrayList<Contact> contacts, Activity activity, ContactListener listener) {
        this.listener = listener;
        this.contacts = contacts;
        this.activity = activity;
    }


    public ContactViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_block, parent, false);
        return new ContactViewHolder(view);
    }

    public void bindViewHolder(final ContactViewHolder holder, final int position) {
        Contact contact = contacts.get(position);
        // Removed before setChecked, so restoring a recycled row's saved state does not reach the
        // listener as a user change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(contact.isChecked());
        holder.messageView.setText(contact.getNumber());
        // The number goes into messageView and the name into nameView.
        holder.nameView.setText(contact.getName());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the position when the change happens rather than at bind time;
                // RecyclerView returns NO_POSITION (-1) while the row is not tied to an adapter
                // item.
                listener.onItemCheckChanged(holder.getAdapterPosition(), isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });


    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * One listener handles both row taps and checkbox changes, each identified by row position.
     */
    public interface ContactListener {
        void onItemClick(int position);

        void onItemCheckChanged(int position, boolean isChecked);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Static, so holders keep no reference to the adapter; the views are found once per row.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public CheckBox checkBox;
        public TextView nameView;
        public TextView messageView;

        public ContactViewHolder(View view) {
            super(view);
            // The same view that super stores as itemView.
            rootView = view;
            checkBox = (CheckBox) view.findViewById(R.id.cbIsAdded);
            nameView = (TextView) view.findViewById(R.id.tvName);
            messageView = (TextView) view.findViewById(R.id.tvMessage);
        }
    }
}
