/*
 * Runtime permission checks plus two permission prompt dialogs. The check methods ask
 * ContextCompat or AppOpsManager about this app and return booleans; shouldShowPermissionRationale
 * relies on getFirstDeniedPermission to choose which permission to ask about. Both dialog methods
 * build the same non-cancelable dialog from one layout, sized from AppConstants.screenWidth, and
 * keep it in a static field. permissionDialog can be closed later through dismissPermissionDialog,
 * while exitPermissionDialog is only replaced by the next call.
 */
package com.lorsaria.viruscleaner.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.log.Logger;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class PermissionUtils {
    /**
     * Each show call overwrites its field, so only the most recent dialog of each kind can be
     * reached here.
     */
    static Dialog permissionDialog, exitPermissionDialog;

    /**
     * Works when no dialog was ever shown: the null check skips dismissal, and the field is
     * cleared in every case so the next show starts fresh. Any exception from dismiss is caught
     * and printed.
     */
    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            Logger.debug("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from showPermissionDialog only in that the skip button reads "Exit" and the dialog
     * is stored in exitPermissionDialog, which dismissPermissionDialog never closes. Both
     * listeners must be non-null, since each button click calls one of them.
     */
    public static void showExitPermissionDialog(Activity activity, String msg, String setting, final View.OnClickListener yesClickListener, final View.OnClickListener noClickListener) {
        final Dialog dialog = exitPermissionDialog = new Dialog(activity);
        exitPermissionDialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = exitPermissionDialog.getWindow();

        if (window != null) {
            lp.copyFrom(window.getAttributes());

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is the screen width minus a tenth, using integer division: 1080 gives 1080
            // - 108 = 972 px. It replaces the MATCH_PARENT value set just above.
            int mDialogMargin = AppConstants.screenWidth / 10;
            lp.width = AppConstants.screenWidth - mDialogMargin;

            window.setAttributes(lp);
        }

        TextView allowTxt = exitPermissionDialog.findViewById(R.id.tvAllow);
        TextView skipTxt = exitPermissionDialog.findViewById(R.id.tvSkip);
        skipTxt.setText("Exit");
        CustomTextView message = exitPermissionDialog.findViewById(R.id.tvPermissionMsg);
        message.setText(msg);


        // Back presses and outside taps do nothing, so the dialog closes only through one of its
        // two buttons.
        exitPermissionDialog.setCancelable(false);

        allowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs, so a callback that opens another
                // dialog does so after this one is gone.
                dialog.dismiss();
                yesClickListener.onClick(view);
            }
        });

        skipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                noClickListener.onClick(view);
            }
        });

        exitPermissionDialog.show();
    }

    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    /**
     * Only the first denied permission in array order is checked. When all are granted, the empty
     * string makes the method return false. Below API 23 it always returns false.
     */
    public static boolean shouldShowPermissionRationale(Activity context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String firstPermission = getFirstDeniedPermission(context, permissions);
            return !TextUtils.isEmpty(firstPermission) && context.shouldShowRequestPermissionRationale(firstPermission);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.getPackageName());
        return (mode == AppOpsManager.MODE_DEFAULT)
                ? (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
                : (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Return false if a permission is denied
                return false;
            }
        }
        // Returns true if all permissions are granted
        return true;
    }

    /**
     * Returns the empty string, not null, when every permission is granted;
     * shouldShowPermissionRationale tests it with TextUtils.isEmpty.
     */
    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(context, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) return permission;
        }
        return "";
    }


    /**
     * Shows the general permission prompt with msg as its text; unlike the exit variant, both
     * buttons keep the labels from the layout.
     */
    public static void showPermissionDialog(Activity activity, String msg, String setting, final View.OnClickListener yesClickListener, final View.OnClickListener noClickListener) {
        final Dialog dialog = permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();

        if (window != null) {
            lp.copyFrom(window.getAttributes());

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int mDialogMargin = AppConstants.screenWidth / 10;
            lp.width = AppConstants.screenWidth - mDialogMargin;

            window.setAttributes(lp);
        }

        TextView allowTxt = permissionDialog.findViewById(R.id.tvAllow);
        TextView skipTxt = permissionDialog.findViewById(R.id.tvSkip);
        CustomTextView message = permissionDialog.findViewById(R.id.tvPermissionMsg);
        message.setText(msg);


        permissionDialog.setCancelable(false);

        allowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                yesClickListener.onClick(view);
            }
        });

        skipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                noClickListener.onClick(view);
            }
        });

        permissionDialog.show();
    }
}
