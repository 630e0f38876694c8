/*
 * Drives system Settings screens through accessibility events. On each event the service takes the
 * active window's root and picks a flow from the static flags. It then moves through two steps: a
 * null nextButton means it is waiting for the first button, otherwise for the second.
 * handledWindowId keeps one window from being handled twice. finishFlow resets the step and goes
 * back; only permissionActive is cleared by this service itself.
 */
package com.lorsaria.viruscleaner.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.utils.AppConstants;

import java.util.List;

/**
 * Presses the buttons of the system Settings screens the app opens, while its static flags say so:
 * - cleaningActive (power booster): "Force stop", then "OK" in its dialog;
 * - storageFlowActive with forceStopActive (cache cleaner, API 26+): "Storage", then "Clear cache";
 * - forceStopActive alone before API 26 (cache cleaner): "Cached data", then "OK";
 * - permissionActive (permission detail screen): "Permissions", then each group stored under
 *   PERMISSION_LIST_FOR_ACCESSIBILITY has its switch set to the stored state.
 * Each flow then goes back. The per-app flows also send the AppConstants.forceStopAction broadcast
 * that the cleaners and FloatingViewService wait for. A Settings window is handled once; the next
 * app's screen opens in a new window.
 */
public class CleanerAccessibilityService extends AccessibilityService {

    /**
     * Set by the screens that start a flow and checked in order, so cleaningActive wins when
     * several are set.
     */
    public static boolean forceStopActive, storageFlowActive, cleaningActive, permissionActive;

    /**
     * -1 matches no window at first, so the first window can be handled.
     */
    private int handledWindowId = -1;
    /** The button the running flow presses next; null until its first press. */
    private String nextButton;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            // When no window root is available, the event's own source node is searched instead.
            root = event.getSource();
        }
        if (root == null) {
            return;
        }
        if (cleaningActive) {
            pressInTurn(root, "Force stop", "OK", true);
        } else if (storageFlowActive && forceStopActive) {
            pressInTurn(root, "Storage", "Clear cache", true);
        } else if (forceStopActive && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            pressInTurn(root, "Cached data", "OK", false);
        } else if (permissionActive) {
            applyPermissions(root);
        } else {
            // With no flow active, the step is reset so the next flow starts at its first button.
            // handledWindowId is kept, so the last handled window stays ignored.
            nextButton = null;
        }
    }

    /**
     * Presses first, then second once it shows. A first button that is disabled (app already
     * stopped) ends the flow at once, as does a disabled second one (nothing to clear).
     */
    private void pressInTurn(AccessibilityNodeInfo root, String first, String second, boolean perApp) {
        if (nextButton == null) {
            // Example: after "Force stop" is handled in window 12, later events from window 12
            // find nothing. Only the next app's screen, which has a new window id, is pressed
            // again.
            AccessibilityNodeInfo node = root.getWindowId() == handledWindowId ? null : findNode(root, first);
            if (node == null) {
                return;
            }
            handledWindowId = root.getWindowId();
            // click also fails when the node has no clickable ancestor, and that too ends the
            // flow.
            if (node.isEnabled() && click(node)) {
                nextButton = second;
            } else {
                finishFlow(perApp);
            }
        } else {
            // The second button is searched in any window, since a dialog or sub-screen opens in a
            // new window.
            AccessibilityNodeInfo node = findNode(root, nextButton);
            // While the second button has not appeared yet, nothing happens and the next event
            // tries again.
            if (node != null) {
                if (node.isEnabled()) {
                    click(node);
                }
                finishFlow(perApp);
            }
        }
    }

    /**
     * Opens "Permissions" from the app's details screen, then, in the next window, clicks each
     * stored group's row whose switch differs from the stored state.
     */
    private void applyPermissions(AccessibilityNodeInfo root) {
        // After "Permissions" is clicked, events from the details window are skipped until the
        // permission list opens in a new window.
        if (root.getWindowId() == handledWindowId) {
            return;
        }
        if (nextButton == null) {
            AccessibilityNodeInfo node = findNode(root, "Permissions");
            if (node != null && click(node)) {
                handledWindowId = root.getWindowId();
                // Here nextButton only marks that the list was opened; any non-null value would
                // do.
                nextButton = "Permissions";
            }
            return;
        }
        List<ScanResult> groups = ((BaseApplication) getApplication()).getAccessibilityPermissions();
        boolean found = false;
        for (ScanResult group : groups) {
            AccessibilityNodeInfo label = findNode(root, group.getPath());
            if (label == null) {
                continue;
            }
            found = true;
            AccessibilityNodeInfo row = clickableAncestor(label);
            AccessibilityNodeInfo toggle = findCheckable(row);
            // Example: a group stored with selected false whose switch is on gets its row clicked
            // once to turn it off. Rows that already match are left alone.
            if (toggle != null && toggle.isChecked() != group.isSelected()) {
                row.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        // When no stored group label is on screen yet, the flow stays open and later events try
        // again.
        if (found) {
            permissionActive = false;
            finishFlow(false);
        }
    }

    private void finishFlow(boolean perApp) {
        nextButton = null;
        performGlobalAction(GLOBAL_ACTION_BACK);
        if (perApp) {
            // setPackage limits delivery to receivers inside this app.
            sendBroadcast(new Intent(AppConstants.forceStopAction).setPackage(getPackageName()));
        }
    }

    /**
     * The first node, root first, whose text starts with the given text, ignoring case. The tree is
     * walked child by child, so it needs no search by the system beyond reading the nodes.
     */
    private static AccessibilityNodeInfo findNode(AccessibilityNodeInfo root, String text) {
        if (root == null) {
            return null;
        }
        CharSequence nodeText = root.getText() != null ? root.getText() : root.getContentDescription();
        // Prefix match, so "OK" also matches "OK, got it". Text is lower-cased with the default
        // locale; the content description is used only when the text is null.
        if (nodeText != null && nodeText.toString().toLowerCase().startsWith(text.toLowerCase())) {
            return root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            AccessibilityNodeInfo found = findNode(root.getChild(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AccessibilityNodeInfo clickableAncestor(AccessibilityNodeInfo node) {
        // Climbs until it reaches a clickable node, or returns null past the root.
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        return node;
    }

    private static boolean click(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo target = clickableAncestor(node);
        return target != null && target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private static AccessibilityNodeInfo findCheckable(AccessibilityNodeInfo node) {
        // Depth-first search that returns the node itself when it is checkable, otherwise the
        // first checkable descendant.
        if (node == null || node.isCheckable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findCheckable(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
