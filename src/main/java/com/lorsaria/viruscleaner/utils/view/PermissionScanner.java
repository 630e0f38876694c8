/*
 * Builds a risk result for one installed package. It derives two thresholds from the permission
 * level table, reads the package's requested permissions through PackageManager, and hands them
 * with the thresholds to RiskScorer. A fresh ScanProgress is created first, so a missing package
 * returns it unchanged.
 */
package com.lorsaria.viruscleaner.utils.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorsaria.viruscleaner.model.ScanProgress;
import com.lorsaria.viruscleaner.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class PermissionScanner {

    public ScanProgress scanPackage(PackageManager pm, String packageName) {
        ScanProgress progress = new ScanProgress(packageName, 0, 0);
        RiskScorer scorer = new RiskScorer();
        HashMap<String, Integer> permissionLevels = AppConstants.getPermissionLevels();

        // Both thresholds depend only on the level table. For example, three level 1 entries and
        // two level 2 entries give a low threshold of 3 and a high threshold of 2*2+3 = 7.
        int lowRiskThreshold = 0;
        int highRiskThreshold = 0;

        // Low risk threshold is by default the number of
        // level 1 permissions.
        for (Map.Entry<String, Integer> entry : permissionLevels.entrySet()) {
            if (entry.getValue() == 1) {
                lowRiskThreshold++;
            }
        }

        // High risk threshold is twice the number of level 2 permissions.
        for (Map.Entry<String, Integer> entry : permissionLevels.entrySet()) {
            if (entry.getValue() == 2) {
                highRiskThreshold += 2;
            }
        }

        // High risk threshold is incremented by low risk
        // threshold.
        highRiskThreshold += lowRiskThreshold;


        // Get information about the app.
        PackageInfo pi = null;
        // GET_PERMISSIONS is needed so that requestedPermissions and their grant flags are filled
        // in for RiskScorer.
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return progress;
        }

        if(pi == null) {
            return progress;
        }

        String[] permissions = pi.requestedPermissions;

        return scorer.computeRisk(
                permissions,
                pi,
                pm,
                permissionLevels,
                progress,
                lowRiskThreshold,
                highRiskThreshold);
    }
}
