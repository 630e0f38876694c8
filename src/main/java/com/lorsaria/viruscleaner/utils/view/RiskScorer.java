package com.lorsaria.viruscleaner.utils.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.lorsaria.viruscleaner.model.ScanProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RiskScorer {

    public RiskScorer() {
    }

    public ScanProgress computeRisk(
            String[] permissions,
            PackageInfo pi,
            PackageManager pm,
            HashMap<String, Integer> permissionLevels,
            ScanProgress progress,
            int lowRiskThreshold,
            int highRiskThreshold) {

        List<Integer> riskLevels = new ArrayList<>();

        // Iterate through all permissions of the app and
        // create a list of risk levels for that app.
        if (permissions != null) {
            for (int j = 0; j < permissions.length; j++) {
                String permission = permissions[j];
                // requestedPermissionsFlags runs parallel to requestedPermissions, so index j
                // refers to the same permission.
                boolean accepted = (pi.requestedPermissionsFlags[j] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                try {
                    // A permission the system does not know falls into the catch below and adds no
                    // level.
                    PermissionInfo info = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);

                    // If a permission is a standard Android
                    // permission which has not been given a
                    // risk level, then add 0 to riskLevels.
                    if (info.name.startsWith("android.permission.")) {
                        String shortName = info.name.substring(info.name.lastIndexOf(".") + 1);
                        if (!permissionLevels.containsKey(shortName)) {
                            riskLevels.add(0);
                        }
                    }

                    // If permission corresponds to the risk
                    // permission group and is accepted, then
                    // add its risk to riskLevels.
                    if (info.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                        // A dangerous permission that was not granted still adds 0. A dangerous
                        // permission missing from the map adds nothing.
                        String shortName = permission.substring(permission.lastIndexOf(".") + 1);
                        if (permissionLevels.containsKey(shortName)) {
                            if (accepted) {
                                riskLevels.add(permissionLevels.get(shortName));
                            } else {
                                riskLevels.add(0);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // permission is not found.
                }
            }
        }

        // If riskLevels is found to be empty, then the
        // app has no relevant permissions. Hence its
        // risk and total are set to -1.
        if (riskLevels.size() == 0) {
            progress.setProgress(-1);
            progress.setTotal(-1);
            return progress;
        }

        // Sort the list of riskLevels in ascending order.
        Collections.sort(riskLevels, (o1, o2) -> {
            if (o1 < o2) {
                return -1;
            } else if (o1.equals(o2)) {
                return 0;
            } else {
                return 1;
            }
        });

        // Find total risk level of the app.
        int counter = 0;
        // Each level 2 first lifts the counter to at least lowRiskThreshold, and each level 3 to
        // at least highRiskThreshold; then the level itself is added. Sorting makes lower levels
        // count first. With low 3, high 7 and levels [0,1,2,3] the counter goes 0, 1,
        // max(1,3)+2=5, max(5,7)+3=10.
        for (int i : riskLevels) {
            if (i == 2) {
                if (counter < lowRiskThreshold)
                    counter = lowRiskThreshold;
            } else if (i == 3) {
                if (counter < highRiskThreshold)
                    counter = highRiskThreshold;
            }
            counter += i;
        }

        // 0 = no risk, 1 = low, 2 = medium, 3 = high
        int riskLevel = 0;
        // In that example 10 > 7 gives risk 3. A lone level 1 gives 1 <= 3, which is risk 1.
        if (counter == 0) {
            riskLevel = 0;
            progress.setProgress(riskLevel);
        } else if (counter <= lowRiskThreshold) {
            riskLevel = 1;
            progress.setProgress(riskLevel);
        } else if (counter > highRiskThreshold) {
            riskLevel = 3;
            progress.setProgress(riskLevel);
        } else {
            riskLevel = 2;
            progress.setProgress(riskLevel);
        }

        // The total is the plain sum without threshold lifts. In the example that is 0+1+2+3 = 6.
        int total = 0;
        for (int i : riskLevels) {
            total += i;
        }
        progress.setTotal(total);

        return progress;
    }
}
