// Stand-in for the app-store (Google Play) in-app billing service, which cannot run here: every
// purchase answers unpaid, so the remove-ads product is never bought. Only a test's own call to
// setPaidForTest can make it answer paid.
package com.lorsaria.viruscleaner.billing;

import android.app.Activity;

public final class StoreBilling {

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }

    private static boolean paidForTest;

    private StoreBilling() {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void purchaseRemoveAds(Activity activity, PurchaseListener listener) {
        // Answers at once with no purchase screen, and the activity is never used, unlike Play
        // Billing's purchase flow.
        listener.onPurchaseFinished(paidForTest);
    }
}
