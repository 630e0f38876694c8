package com.lorsaria.viruscleaner.screens.detailformenually.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * One group per ScanResult and one child per entry in its items. packageName is the app whose
 * settings the group button opens.
 */
public class ManualExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ScanResult> groups;
    private GroupClickListener listener;
    String packageName;


    public interface GroupClickListener {
        void onGroupClick(int i, boolean z);
    }

    public ManualExpandableAdapter(Context context2, List<ScanResult> list, String strPackageName, GroupClickListener listener2) {
        this.context = context2;
        this.groups = list;
        this.packageName = strPackageName;
        this.listener = listener2;
    }

    /**
     * Every item is cast to PermissionItem, so an item of another type throws ClassCastException.
     * Out-of-range indexes throw from the list.
     */
    public PermissionItem getChildItem(int i, int i2) {
        return (PermissionItem) this.groups.get(i).getItems().get(i2);
    }

    public ScanResult getGroupItem(int i) {
        return this.groups.get(i);
    }

    /**
     * Keeps the passed list itself, not a copy. Later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setGroups(List<ScanResult> list) {
        this.groups = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int i, int i2) {
        return getChildItem(i, i2);
    }

    /**
     * Ids are positions and hasStableIds is false, so ids do not survive changes to the data.
     */
    @Override
    public long getChildId(int i, int i2) {
        return (long) i2;
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        PermissionItem  childItem = getChildItem(i, i2);
        // A new row is inflated on every call; the recycled view argument is not used.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_expandable_child, null);
        ((CustomTextView) inflate.findViewById(R.id.tvListChild)).setText(childItem.getName());
        ((ImageView) inflate.findViewById(R.id.ivInfo)).setColorFilter(AndroidUtils.getRiskColor(this.context, childItem.getRiskLevel()));
        return inflate;
    }

    @Override
    public int getChildrenCount(int i) {
        return this.groups.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return getGroupItem(i);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        ScanResult scanResult = getGroupItem(i);
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_expandable_header_for_menually, null);
        ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.iBtnOpenSetting);
        // The "Other Permissions" group, matched ignoring case, gets no settings button and a
        // localized title. A null path throws here.
        if (scanResult.getPath().equalsIgnoreCase("Other Permissions")) {
            imageButton.setVisibility(8);
        }
        CustomTextView customTextView = (CustomTextView) inflate.findViewById(R.id.tvListHeader);
        customTextView.setText(scanResult.getPath());
        if (scanResult.getPath().equalsIgnoreCase("Other Permissions")) {
            customTextView.setText(this.context.getString(R.string.other_permissions));
        }
        // The group's count is passed to getRiskColor as its risk value.
        customTextView.setTextColor(AndroidUtils.getRiskColor(this.context, scanResult.getCount()));
        imageButton.setOnClickListener(view1 -> handleSettingsButtonClick(view1));
        // Taps report the group position and expanded state to the listener; a null listener fails
        // only when tapped.
        inflate.setOnClickListener(view1 -> handleGroupClick(i, z, view1));
        return inflate;
    }

    private void handleGroupClick(int i, boolean z, View view) {
        this.listener.onGroupClick(i, z);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    private void handleSettingsButtonClick(View view) {
        // openAppSettings is handed to the dialog as its callback rather than run directly.
        DialogUtils.showAppBelow23Dialog(this.context, view1 -> openAppSettings(view1));
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.packageName));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recent apps list once it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.context.startActivity(intent);
    }
}
