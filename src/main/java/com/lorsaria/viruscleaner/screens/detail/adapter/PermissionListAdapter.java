/*
 * Feeds an ExpandableListView with permission groups as headers and their permission items as
 * children, reading both straight from a list of ScanResult. Each header carries a switch whose
 * changes are written back into the ScanResult objects in that list, so whoever holds the same
 * list sees the user's choices without any copying. Both row kinds inflate a fresh layout on every
 * call. updateGroups swaps in a new list and redraws.
 */
package com.lorsaria.viruscleaner.screens.detail.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

public class PermissionListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Shared with the caller. Header switch toggles change its elements in place.
     */
    private List<ScanResult> permissionGroups;

    public PermissionListAdapter(Context context, List<ScanResult> permissionGroups) {
        this.context = context;
        this.permissionGroups = permissionGroups;
    }

    /**
     * Throws IndexOutOfBoundsException if either position is outside the current list.
     */
    public PermissionItem getPermission(int groupPosition, int childPositon) {
        return permissionGroups.get(groupPosition).getItems().get(childPositon);
    }

    public ScanResult getPermissionGroup(int groupPosition) {
        return permissionGroups.get(groupPosition);
    }

    /**
     * Replaces the list reference and redraws. A caller that compares selections must pass the
     * same list it keeps, or later toggles land in a list it doesn't read.
     */
    public void updateGroups(List<ScanResult> groups) {
        this.permissionGroups = groups;
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPermission(groupPosition, childPosition);
    }

    /**
     * Ids are just positions, which matches hasStableIds reporting false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PermissionItem permission = getPermission(groupPosition, childPosition);
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.item_expandable_child, null);
        CustomTextView textListChild = convertView
                .findViewById(R.id.tvListChild);
        textListChild.setText(permission.getName());
        ImageView ivInfo = convertView.findViewById(R.id.ivInfo);
        // Tints the info icon by the item's own risk level, through the same color helper the
        // header uses.
        ivInfo.setColorFilter(AndroidUtils.getRiskColor(context, permission.getRiskLevel()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return permissionGroups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getPermissionGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return permissionGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ScanResult group = getPermissionGroup(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.item_expandable_header, null);
        SwitchCompat switchPermission = convertView.findViewById(R.id.switchPermission);
        // The "Other Permissions" group gets no switch, so it can't be selected or deselected from
        // the list.
        if (group.getPath().equalsIgnoreCase("Other Permissions")) {
            switchPermission.setVisibility(View.GONE);
        }
        // Set before the listener is attached on this freshly inflated view, so binding the
        // initial state doesn't trigger a write back.
        switchPermission.setChecked(group.isSelected());
        CustomTextView lblListHeader = convertView
                .findViewById(R.id.tvListHeader);
        lblListHeader.setText(group.getPath());
        if (group.getPath().equalsIgnoreCase("Other Permissions")) {
            lblListHeader.setText(context.getString(R.string.other_permissions));
        }
        // The header color comes from the group's count, passed to the same risk-color helper as
        // the items.
        lblListHeader.setTextColor(AndroidUtils.getRiskColor(context, group.getCount()));
        switchPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes through the groupPosition captured at bind time into the shared list,
                // then redraws every row.
                permissionGroups.get(groupPosition).setSelected(isChecked);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning true keeps children enabled, so the list hands their clicks to the child click
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
