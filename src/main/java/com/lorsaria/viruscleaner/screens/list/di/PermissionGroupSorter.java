/*
 * Orders permission groups for display, changing the list in place and returning the same list.
 * Each group's size becomes the sum of its items' risk levels, and its count becomes its first
 * item's risk level. The groups are sorted by count and then by size, both descending, and then
 * selected groups are moved ahead. If there are any ungrouped items, one group holding them is
 * appended last.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PermissionGroupSorter {



    /**
     * The arguments are reversed so that selected (true) sorts before unselected (false).
     */
    private static int compareBySelected(ScanResult first, ScanResult second) {
        return Boolean.compare(second.isSelected(), first.isSelected());
    }

    public List<ScanResult> sortGroups(List<ScanResult> scanResults, List<PermissionItem> otherItems) {
        for (int s1 = 0; s1 < scanResults.size(); s1++) {
            int size = 0;
            for (PermissionItem perms :
                    scanResults.get(s1).getItems()) {
                // Example: items with risk levels 3, 2 and 1 give the group a size of 6.
                size += perms.getRiskLevel();
            }
            scanResults.get(s1).setSize(size);
        }
        for (int s1 = 0; s1 < scanResults.size(); s1++) {
            // An empty group keeps whatever count it already had. Example: a group whose first
            // item has risk 3 gets count 3.
            if (scanResults.get(s1).getItems().size()>0)
                scanResults.get(s1).setCount(scanResults.get(s1).getItems().get(0).getRiskLevel());
        }

        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                // Example: two groups with count 3 and sizes 6 and 4 put size 6 first, while a
                // count of 5 comes before a count of 3 whatever the sizes are.
                if (o2.getCount() == o1.getCount())
                    return Integer.compare(o2.getSize(), o1.getSize());
                else
                    return Integer.compare(o2.getCount(), o1.getCount());

            }
        });
        // Stable sort: selected entries move to the front, keeping the count/size order within each part
        Collections.sort(scanResults, (u, v) -> compareBySelected(u, v));
        // The Other group is added after sorting, so it always ends up last and unselected.
        // scanResults must be a modifiable list for this add.
        if (otherItems.size() > 0)
            scanResults.add(new ScanResult("android.permission.OTHER", "Other Permissions", false, 0, 0, otherItems));
        return scanResults;
    }

}
