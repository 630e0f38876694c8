/*
 * Backs a two-level expandable list in which each group is a ScanResult and each child is one of
 * its PermissionItems. Group rows show the result's path as a header coloured by its count, and
 * child rows show the permission name with an icon tinted by risk level. Tapping a group row hands
 * its position and expansion state to the GroupClickListener. The settings button first shows a
 * dialog, and that dialog's callback opens the system app-details screen for the stored package
 * name. A group whose path is "Other Permissions" gets a localized title and no settings button.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

public class ManualExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ScanResult> groups;
    private GroupClickListener listener;
    /**
     * Package whose system app-details page the settings button opens.
     */
    String packageName;


    public interface GroupClickListener {
        /**
         * isExpanded is the state captured when the row was last built, not read at click time.
         */
        void onGroupClick(int groupPosition, boolean isExpanded);
    }

    public ManualExpandableAdapter(Context context, List<ScanResult> groups, String packageName, GroupClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.packageName = packageName;
        this.listener = listener;
    }

    /**
     * Out-of-range indexes throw from the list.
     */
    public PermissionItem getChildItem(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getItems().get(childPosition);
    }

    public ScanResult getGroupItem(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    /**
     * Replaces the list reference and redraws; the list passed in is used directly, not copied.
     */
    public void setGroups(List<ScanResult> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PermissionItem  childItem = getChildItem(groupPosition, childPosition);
        // A new row is inflated on every call; convertView is not reused and no parent is passed
        // to the inflater.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_expandable_child, null);
        ((CustomTextView) rowView.findViewById(R.id.tvListChild)).setText(childItem.getName());
        ((ImageView) rowView.findViewById(R.id.ivInfo)).setColorFilter(AndroidUtils.getRiskColor(this.context, childItem.getRiskLevel()));
        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is out of range, like the other lookups.
        return this.groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ScanResult scanResult = getGroupItem(groupPosition);
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_expandable_header_for_menually, null);
        ImageButton imageButton = (ImageButton) rowView.findViewById(R.id.iBtnOpenSetting);
        // The match ignores case, so "other permissions" also hides the button.
        if (scanResult.getPath().equalsIgnoreCase("Other Permissions")) {
            imageButton.setVisibility(View.GONE);
        }
        CustomTextView customTextView = (CustomTextView) rowView.findViewById(R.id.tvListHeader);
        customTextView.setText(scanResult.getPath());
        if (scanResult.getPath().equalsIgnoreCase("Other Permissions")) {
            // Replaces the raw path set just above with the localized title.
            customTextView.setText(this.context.getString(R.string.other_permissions));
        }
        // The group's count is passed as the risk level that chooses the header colour.
        customTextView.setTextColor(AndroidUtils.getRiskColor(this.context, scanResult.getCount()));
        imageButton.setOnClickListener(view -> handleSettingsButtonClick(view));
        // The listener captures groupPosition and isExpanded as they were at bind time; the value
        // refreshes each time the list rebuilds this row.
        rowView.setOnClickListener(view -> handleGroupClick(groupPosition, isExpanded, view));
        return rowView;
    }

    private void handleGroupClick(int groupPosition, boolean isExpanded, View view) {
        this.listener.onGroupClick(groupPosition, isExpanded);
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids from getGroupId and getChildId are positions, which change when
        // groups change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void handleSettingsButtonClick(View view) {
        // Settings open only through the dialog's callback, never directly from the button.
        DialogUtils.showAppBelow23Dialog(this.context, dialogView -> openAppSettings(dialogView));
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + this.packageName));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.context.startActivity(intent);
    }
}
