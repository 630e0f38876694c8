/*
 * Adapts a list of ScanResult groups, each holding PermissionItem children, to an expandable list.
 * Group rows show the group's path as a header tinted by a risk color taken from the group's
 * count. Child rows show the item name beside an info icon tinted by the item's risk level. Both
 * view methods inflate a fresh layout on each call and ignore convertView.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

public class PermissionsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ScanResult> groups;

    public PermissionsAdapter(Context context, List<ScanResult> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a group or child position outside the held
     * lists.
     */
    public PermissionItem getPermissionItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    public ScanResult getPermissionGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPermissionItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Row IDs are plain positions. Because hasStableIds returns false, the list does not rely
        // on these IDs across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        PermissionItem permissionItem = getPermissionItem(groupPosition, childPosition);

        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root layout's layout_ attributes. A new view is
        // built for every row because convertView is not reused.
        @SuppressLint("ViewHolder") View listItemView = infalInflater.inflate(R.layout.item_expandable_child, null);
        CustomTextView listChild = listItemView.findViewById(R.id.tvListChild);
        ImageView info = listItemView.findViewById(R.id.ivInfo);
        listChild.setText(permissionItem.getName());
        // AndroidUtils maps the item's risk level to the icon tint.
        info.setColorFilter(AndroidUtils.getRiskColor(context, permissionItem.getRiskLevel()));

        return listItemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getPermissionGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        ScanResult groupTitle = getPermissionGroup(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ViewHolder") View listGroupView = infalInflater.inflate(R.layout.item_expandable_header,
                null);
        SwitchCompat switchPermission = listGroupView.findViewById(R.id.switchPermission);
        // The header layout's switch is hidden on every group, since this adapter never toggles
        // permissions.
        switchPermission.setVisibility(View.GONE);
        CustomTextView lblListHeader = listGroupView.findViewById(R.id.tvListHeader);
        lblListHeader.setText(groupTitle.getPath());
        // The comparison ignores case. For example, the path "other permissions" is replaced by
        // the localized other_permissions string, while every other path is shown as is.
        if (groupTitle.getPath().equalsIgnoreCase("Other Permissions")) {
            lblListHeader.setText(context.getString(R.string.other_permissions));
        }

        // The group's count goes to the same risk-color mapping that children use for their risk
        // level.
        lblListHeader.setTextColor(AndroidUtils.getRiskColor(context, groupTitle.getCount()));

        return listGroupView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child click events are delivered for all rows.
        return true;
    }
}
