/*
 * Static helpers that each build an Android Dialog from a layout, fill in its texts and click
 * handlers, and show it. Only the progress dialog is kept in a static field, so showProgress and
 * dismissProgress manage one progress dialog at a time. Every other dialog lives in a local
 * variable and is closed by its own buttons. Most of them set a transparent window background so
 * the layout's own shape shows, and set the width to nine tenths of AppConstants.screenWidth. Each
 * confirming button calls the caller's listener; some methods call it before dismissing and some
 * after.
 */
package com.lorsaria.viruscleaner.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.utils.log.Logger;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class DialogUtils {

    /**
     * The progress dialog currently tracked; dismissProgress sets it back to null.
     */
    private static Dialog currentDialog;

    /**
     * Shows a modal progress wheel. Any progress dialog already tracked is closed first, so two
     * calls in a row leave one dialog, not two stacked.
     */
    public static void showProgress(final Context context) {

        try {
            // Without this step the earlier dialog would lose its only reference and stay on
            // screen with no way to close it from code.
            dismissProgress();
            currentDialog = new Dialog(context, R.style.AlertDialogCustom);
            currentDialog.setContentView(R.layout.dialog_progress);
            ProgressWheel wheel = currentDialog
                    .findViewById(R.id.progressBar);
            wheel.setBarColor(context.getResources()
                    .getColor(R.color.colorPrimary));
            // Touch outside and the default back handling are both turned off; the key listener
            // below is the only path by which back closes the dialog.
            currentDialog.setCancelable(false);
            currentDialog.setCanceledOnTouchOutside(false);
            currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // back key dismisses the dialog; every key event is consumed
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Dismissing here leaves currentDialog set. dismissProgress still works
                        // afterwards because it checks isShowing before dismissing.
                        currentDialog.dismiss();
                    }
                    return true;
                }
            });
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no progress dialog exists. The field is cleared whether or not a dialog
     * was visible.
     */
    public static void dismissProgress() {
        try {
            if (currentDialog != null && currentDialog.isShowing())
                currentDialog.dismiss();

            currentDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Rate button dismisses the dialog and then opens the store page through AndroidUtils.
     * Only touch outside is disabled, so the back key still cancels the dialog.
     */
    public static void showRateStoreDialog(Context context, View.OnClickListener listener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);

        // getWindow can return null; the background is changed only when a window exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvRate = dialog.findViewById(R.id.tvRate);
        TextView tvNotNow = dialog.findViewById(R.id.tvNotNow);

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AndroidUtils.openPlayStore(context);

            }
        });

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Both back and touch outside are turned off, so only Cancel or Buy can close this dialog. Buy
     * calls the listener first and then dismisses.
     */
    public static void showBuyAdFreeDialog(Context context, final View.OnClickListener listener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This MATCH_PARENT width is replaced two lines below; only the computed width reaches
            // the window.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Gives 90 percent of the screen width using integer division. For screenWidth 1080
            // this is 1080 - 108 = 972; for 1085 it is 1085 - 108 = 977.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            // The attributes are copied from the window first, so every field not changed here
            // keeps the window's own value.
            window.setAttributes(lp);
        }
        dialog.setCancelable(false);
        AppCompatTextView cancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView buy = dialog.findViewById(R.id.tvBuy);

        buy.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();

        });

        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Reuses the rate-app layout and replaces its title, message and both button texts with the
     * proceed and cancel strings. Proceed calls the listener and then dismisses; cancel only
     * dismisses.
     */
    public static void showManyAppsSelectedDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rateapp);

        TextView title = dialog.findViewById(R.id.rateAppTitle);
        TextView msg = dialog.findViewById(R.id.tvRateAppMsg);
        TextView tvNoThanx = dialog.findViewById(R.id.tvNoThanx);
        TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);

        title.setText(R.string.do_you_want_to_proceed);
        msg.setText(R.string.more_selected_apps);
        tvRateNow.setText(R.string.proceed);
        tvNoThanx.setText(R.string.cancel);

        tvNoThanx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        // Here getWindow is used without the null check the other methods have.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Reuses the rate-app layout with fixed English texts for a phone-state permission request.
     * Each button dismisses first and then calls its own listener. Back or touch outside closes
     * the dialog without calling either listener.
     */
    public static void showPermissionDialog(Context context, final View.OnClickListener listener,
                                            final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rateapp);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        CustomTextView title = dialog.findViewById(R.id.rateAppTitle);
        CustomTextView msg = dialog.findViewById(R.id.tvRateAppMsg);
        CustomTextView tvNoThanx = dialog.findViewById(R.id.tvNoThanx);
        CustomTextView tvRateNow = dialog.findViewById(R.id.tvRateNow);
        tvRateNow.setText("Allow");
        tvNoThanx.setText("Deny");

        title.setText("Permission");
        tvNoThanx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deny reports the refusal through cancelListener, so the caller can react in a
                // way it cannot when the dialog is simply dismissed.
                cancelListener.onClick(v);

            }
        });
        msg.setText("Phone State Permission is requires for Block user");
        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        dialog.show();
    }

    /**
     * Shows a risk level change from pre to post. Each level number is turned into a title and a
     * color by AndroidUtils, and the color is used both to tint the level's icon and to color its
     * text.
     */
    public static void showRiskChangeDialog(final Context context, String title, int preLevelEnum, int postLevelEnum) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_changes);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvKeep = dialog.findViewById(R.id.tvKeep);
        CustomTextView tvPreLevel = dialog.findViewById(R.id.tvPreLevel);
        CustomTextView tvPostLevel = dialog.findViewById(R.id.tvPostLevel);
        ImageView ivPostLevel = dialog.findViewById(R.id.ivPostLevel);
        ImageView ivPreLevel = dialog.findViewById(R.id.ivPreLevel);

        String postLevel = AndroidUtils.getRiskCategoryTitle(context, postLevelEnum);
        tvPostLevel.setText(postLevel);
        ivPostLevel.setColorFilter(AndroidUtils.getRiskColor(context, postLevelEnum));


        String preLevel = AndroidUtils.getRiskCategoryTitle(context, preLevelEnum);
        tvPreLevel.setText(preLevel);
        ivPreLevel.setColorFilter(AndroidUtils.getRiskColor(context, preLevelEnum));

        tvPreLevel.setTextColor(AndroidUtils.getRiskColor(context, preLevelEnum));
        tvPostLevel.setTextColor(AndroidUtils.getRiskColor(context, postLevelEnum));

        CustomTextView tvDesc = dialog.findViewById(R.id.tvDesc);
        // The caller's title is joined to the message string with one space. A title of "Camera"
        // gives "Camera " followed by the resource text.
        tvDesc.setText(title + " " + context.getString(R.string.txt_risklevalmessage));

        // Keep is the only button. Back and touch outside also close the dialog, since neither is
        // turned off here.
        tvKeep.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows the name, label and description of one permission item. The item's risk level decides
     * the color of the info icon and the name text.
     */
    public static void showPermissionDetailsDialog(final Context context, PermissionItem permissionItem) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_permission_details);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        ImageView ivInfo = dialog.findViewById(R.id.ivInfo);
        CustomTextView tvPermissionName = dialog.findViewById(R.id.tvPermissionName);
        CustomTextView tvPermissionLabel = dialog.findViewById(R.id.tvPermissionLabel);
        CustomTextView tvPermissionDesc = dialog.findViewById(R.id.tvPermissionDesc);
        CustomTextView tvOk = dialog.findViewById(R.id.tvOk);


        // One color is computed once and used for both the icon tint and the name text, so the two
        // always match.
        int color = AndroidUtils.getRiskColor(context, permissionItem.getRiskLevel());
        ivInfo.setColorFilter(color);
        tvPermissionName.setTextColor(color);
        tvPermissionName.setText(permissionItem.getName());
        tvPermissionLabel.setText(permissionItem.getLabel());
        tvPermissionDesc.setText(permissionItem.getDescription());


        tvOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Asks whether to keep the named app. Keep calls the listener and then dismisses; Discard only
     * dismisses and never calls it.
     */
    public static void showKeepAppDialog(final Context context, String appName, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_keep_app);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvAppName = dialog.findViewById(R.id.tvAppName);
        CustomTextView tvDiscard = dialog.findViewById(R.id.tvDiscard);
        CustomTextView tvKeep = dialog.findViewById(R.id.tvKeep);
        tvAppName.setText(appName);

        tvDiscard.setOnClickListener(v -> dialog.dismiss());
        tvKeep.setOnClickListener(v -> {

            listener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Has no listener; the close icon, back or touch outside only dismiss the dialog.
     */
    public static void showInternetConnectionDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms clearing history. Yes calls the listener before dismissing; No only dismisses.
     */
    public static void showClearHistoryDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm_clear_history);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvNo = dialog.findViewById(R.id.tvNo);
        CustomTextView tvYes = dialog.findViewById(R.id.tvYes);

        tvNo.setOnClickListener(v -> dialog.dismiss());
        tvYes.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Information only; OK, back or touch outside dismiss it.
     */
    public static void showHelpDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_help_info);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Exit calls the caller's listener and then dismisses; Cancel closes the dialog and nothing
     * else.
     */
    public static void showNoChangesDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_no_changes_made);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        CustomTextView tvExit = dialog.findViewById(R.id.tvExit);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvExit.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The caller's desc text replaces the layout's description. Proceed calls the listener before
     * dismissing; Cancel only dismisses.
     */
    public static void showAskPermissionDialog(final Context context, String desc, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_ask_permission);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }

        CustomTextView tvDesc = dialog.findViewById(R.id.tvDesc);
        tvDesc.setText(desc);
        CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        CustomTextView tvProceed = dialog.findViewById(R.id.tvProceed);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvProceed.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Both buttons use cancel rather than dismiss. No OnCancelListener is set, so cancel has the
     * same effect as dismiss here.
     */
    public static void showUpdateCheckDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is opened before the dialog is cancelled, while the context is
                // still in use by the dialog.
                AndroidUtils.openPlayStore(context);
                dialog.cancel();
            }
        });
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * Asks before opening another app's store page. The app's logo and name are filled in by
     * StorageUtils from the appData fields. Touch outside is disabled, but back still cancels.
     */
    public static void showPlayStoreDialog(Activity activity, AdsOfThisCategory appData,
                                           final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatImageView ivAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView tvAppName = dialog.findViewById(R.id.tvAdvAppName);

        AppCompatTextView tvDescription = dialog.findViewById(R.id.tvAdvDescription);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);
        StorageUtils.loadImageWithTitle(ivAppLogo, appData.getAppLogo(), appData.getAppName(), tvAppName, activity);

        // The message is built from three parts joined with no added spaces: the first resource
        // string, the app name, then the second resource string. Any spacing around the name must
        // therefore come from the two resource strings.
        tvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
                .concat(appData.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));
        // Yes dismisses first and then calls the listener, unlike most confirm buttons in this
        // class, which call the listener first.
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            onClickListener.onClick(v);

        });
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Proceed calls the listener and then dismisses; Cancel only dismisses. The description keeps
     * the text the layout defines.
     */
    public static void showAppBelow23Dialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_below_23);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }

        CustomTextView tvDesc = dialog.findViewById(R.id.tvDesc);
        CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        CustomTextView tvProceed = dialog.findViewById(R.id.tvProceed);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvProceed.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Uses the accessibility-permission layout but replaces its message with the
     * draw-over-other-apps text; the title keeps the layout's own text.
     */
    public static void showOverlayPermissionDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_accessibility_permission);

        TextView title = dialog.findViewById(R.id.permissionDialogTitle);
        TextView msg = dialog.findViewById(R.id.permissionDialogMsg);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        // Cancel logs a debug line and dismisses; it never calls the listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("Dialog", "Dialog");
                dialog.dismiss();
            }
        });
        msg.setText(context.getString(R.string.draw_over_other_permission_text));
        // OK calls the listener before dismissing, so the listener runs while the dialog is still
        // showing.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        // The background is set after the handlers but before show, so the transparent window is
        // in place when the dialog first appears.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same layout and buttons as showOverlayPermissionDialog, but the message is left as the layout
     * defines it.
     */
    public static void showAccessibilityPermissionDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_accessibility_permission);

        TextView title = dialog.findViewById(R.id.permissionDialogTitle);
        TextView msg = dialog.findViewById(R.id.permissionDialogMsg);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("Dialog", "Dialog");
                dialog.dismiss();
            }
        });
        // As in the overlay dialog, OK calls the listener first and then dismisses. Cancel only
        // logs and dismisses.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
