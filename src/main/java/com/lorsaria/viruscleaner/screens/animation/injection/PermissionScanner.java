/*
 * Builds a risk summary of one installed package's requested permissions. It keeps dangerous
 * permissions whose group is whitelisted and whose short name has a level in AppConstants, and
 * gathers them into one ScanResult per group with items sorted highest risk first. Platform
 * permissions that have no level are collected as zero-score items. Both lists go to
 * PermissionGroupSorter, whose result is returned.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.screens.list.di.PermissionGroupSorter;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionScanner {

    /**
     * The arguments are reversed so that higher risk sorts first. For levels 1 and 3, compare(3,
     * 1) is positive, so the level-3 item comes first.
     */
    private static int compareByScore(PermissionItem item1, PermissionItem item2) {
        return Integer.compare(item2.getRiskLevel(), item1.getRiskLevel());
    }

    public List<ScanResult> getPermissionGroups(PackageManager packageManager, String packageName) {
        List<ScanResult> permissionGroups = new ArrayList<>();
        List<PermissionItem> allPermissionItems = new ArrayList<>();
        PackageInfo packageInfo;
        // An unknown package name returns the empty list at once, without calling the sorter.
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return permissionGroups;
        }
        if (packageInfo == null) {
            return permissionGroups;
        }
        PermissionGroupSorter groupSorter = new PermissionGroupSorter();
        String[] permissionArray = packageInfo.requestedPermissions;
        // When the package requests no permissions, the loop is skipped and the sorter gets two
        // empty lists.
        if (permissionArray != null) {
            for (int i = 0; i < permissionArray.length; i++) {
                String permission = permissionArray[i];
                String permissionGroupName;
                String permissionName;
                String permissionLabel;
                String permissionDescription;
                boolean permissionGranted;
                try {
                    PermissionInfo result = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                    if (result == null) {
                        continue;
                    }
                    // Platform permissions missing from the level table are collected separately
                    if (result.name.startsWith("android.permission.")) {
                        // Takes the text after the last dot, so android.permission.CAMERA gives
                        // CAMERA. This check runs before the dangerous filter, so an unlevelled
                        // platform permission is collected whatever its protection level.
                        String unlistedName = result.name.substring(result.name.lastIndexOf(".") + 1);
                        if (!AppConstants.getPermissionLevels().containsKey(unlistedName)) {
                            String unlistedLabel = AndroidUtils.capitalize(result.loadLabel(packageManager).toString());
                            String unlistedDescription = result.loadDescription(packageManager).toString();
                            allPermissionItems.add(new PermissionItem(unlistedName, unlistedLabel, unlistedDescription, 0));
                        }
                    }
                    // From here on only permissions that name a group and whose protection level
                    // equals PROTECTION_DANGEROUS go on to grouping.
                    if (result.group == null || result.protectionLevel != PermissionInfo.PROTECTION_DANGEROUS) {
                        continue;
                    }
                    permissionGroupName = result.group;
                    permissionName = result.name.substring(result.name.lastIndexOf(".") + 1);
                    permissionLabel = AndroidUtils.capitalize(result.loadLabel(packageManager).toString());
                    permissionDescription = result.loadDescription(packageManager).toString();
                    // requestedPermissionsFlags lines up with requestedPermissions, so index i
                    // picks this permission's flags.
                    permissionGranted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                } catch (Exception e) {
                    continue;
                }
                // The score comes from the same level map used as the filter, so the get cannot
                // miss for a key that passed containsKey.
                if (AndroidUtils.isWhitelisted(permissionGroupName) && AppConstants.getPermissionLevels().containsKey(permissionName)) {
                    int permissionScore = AppConstants.getPermissionLevels().get(permissionName);
                    PermissionItem permissionItem = new PermissionItem(permissionName, permissionLabel, permissionDescription, permissionScore);
                    int indexOfGroup = -1;
                    // Looks for an existing group by a linear, case-insensitive match on the group
                    // name.
                    for (int j = 0; j < permissionGroups.size(); j++) {
                        if (permissionGroups.get(j).getName().equalsIgnoreCase(permissionGroupName)) {
                            indexOfGroup = j;
                            break;
                        }
                    }
                    // A new group's granted flag comes from the permission that created it, and
                    // later members do not change it. If the group info lookup fails, the group
                    // and this item are dropped. A later permission of the same group then tries
                    // to create the group again.
                    if (indexOfGroup == -1) {
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(permissionItem);
                        Collections.sort(permissionItems,
                                (item1, item2) -> PermissionScanner.compareByScore(item1, item2));
                        try {
                            PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionGroupName, 0);
                            ScanResult scanResult = new ScanResult(permissionGroupName, permissionGroupInfo.loadLabel(packageManager).toString(), permissionGranted, 0, 0, permissionItems);
                            permissionGroups.add(scanResult);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Appends to the list that getItems returns and sorts it again after each
                        // insert, so the list stays in descending risk order.
                        List<PermissionItem> permissionItems = permissionGroups.get(indexOfGroup).getItems();
                        permissionItems.add(permissionItem);
                        Collections.sort(permissionItems,
                                (item1, item2) -> PermissionScanner.compareByScore(item1, item2));
                    }
                }
            }
        }
        return groupSorter.sortGroups(permissionGroups, allPermissionItems);
    }
}
