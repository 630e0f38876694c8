/*
 * Runs an anti-theft screen with three alarms: the accelerometer (motion), the proximity sensor
 * (taken out of a pocket) and battery broadcasts (charger pulled out). It also has a safe-charging
 * toggle for BatteryService and dialogs that store ringtone, grace time and sensor speed in
 * AppPref. Each alarm needs a lock to be set first; motion and proximity arm after a six-second
 * countdown dialog, and charging arms only while the charger is connected. When an armed alarm
 * trips, it unregisters its listener and the battery receiver, starts the pattern or PIN lock
 * screen chosen by "isPatter" with a "position" extra naming the trigger, and finishes this
 * activity. Tapping an armed motion, proximity or charging alarm also leads to the lock screen,
 * and boolean flags record which listeners must be unregistered.
 */
package com.lorsaria.viruscleaner.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.BatteryService;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

/**
 * Implements SensorEventListener for the accelerometer itself, while the proximity sensor uses the
 * separate proximityListener, so each manager unregisters only its own listener.
 */
public class AntiThreftMainActivity extends BaseActivity implements SensorEventListener, CleanCallback {
    /**
     * These are trigger codes sent as the "position" extra to the lock screens: the charging
     * receiver sends this value minus one (0), while disarming charging and the motion detector
     * send 1.
     */
    final int chargingTriggerPosition = 1;
    @BindView(R.id.llMotionMoving)
    LinearLayout llMotionMoving;
    @BindView(R.id.llChargingSafety)
    LinearLayout llChargingSafety;
    @BindView(R.id.llProximityMoving)
    LinearLayout llProximityMoving;
    @BindView(R.id.llSafeChanging)
    LinearLayout llSafeChanging;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvMotionMoving)
    CustomTextView tvMotionMoving;
    @BindView(R.id.tvChargingSafety)
    CustomTextView tvChargingSafety;
    @BindView(R.id.tvProximityMoving)
    CustomTextView tvProximityMoving;
    @BindView(R.id.tvSafeChanging)
    CustomTextView tvSafeChanging;
    @BindView(R.id.tvChangePassword)
    CustomTextView tvChangePassword;
    @BindView(R.id.tvChangeTone)
    CustomTextView tvChangeTone;
    @BindView(R.id.tvGraceTime)
    CustomTextView tvGraceTime;
    @BindView(R.id.tvDisablePassword)
    CustomTextView tvDisablePassword;
    @BindView(R.id.tvSizeMessage)
    CustomTextView tvSizeMessage;
    @BindView(R.id.tvSensitivity)
    CustomTextView tvSensitivity;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Both countdown dialogs share this field; whichever dialog was shown last owns it, and its
     * timer writes the remaining seconds here.
     */
    TextView countdownText;
    boolean lockSet;
    String selectedRingtone;
    /**
     * Compared with the filtered acceleration change in onSensorChanged; a smaller value trips the
     * motion alarm on a lighter movement.
     */
    float sensorThreshold;
    /**
     * Set from the sensitivity dialog and persisted under "SensorSpeed", which loadSensorThreshold
     * then reads back into sensorThreshold.
     */
    float sensorSpeed;
    /**
     * The option text doubles as the asset file name, with ".mp3" added in onRingtoneSelected.
     */
    String[] ringtoneOptions = {"Ring1", "Ring2", "Ring3", "Ring4"};
    /**
     * Matched by exact text in onSensorSpeedSelected; a label not listed there would leave
     * sensorSpeed unchanged.
     */
    String[] sensitivityOptions = {"High", "Medium", "Low"};
    TextView pocketHintText;
    private SensorManager motionSensorManager;
    private Toast toast;
    private SensorManager proximitySensorManager;
    /**
     * Decaying sum of magnitude changes; reset to 0 each time the motion sensor is registered.
     */
    private float filteredAcceleration;
    private float currentAcceleration;
    private float previousAcceleration;
    private Sensor proximitySensor;
    /**
     * Receives ACTION_BATTERY_CHANGED; because that broadcast is sticky, registering in init
     * delivers the current status at once, so batteryStatus is known before the charging alarm is
     * toggled.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent chargingInfo) {
            // Yields -1 when the extra is absent, which the check below also treats as unplugged.
            batteryStatus = chargingInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Any status other than charging, full or unknown, such as discharging, is read as the
            // charger having been removed.
            if (batteryStatus != BatteryManager.BATTERY_STATUS_CHARGING
                    && batteryStatus != BatteryManager.BATTERY_STATUS_FULL
                    && batteryStatus != BatteryManager.BATTERY_STATUS_UNKNOWN) {
                // The receiver keeps batteryStatus current even while disarmed; only an armed
                // alarm launches the lock screen.
                if (chargingAlarmArmed) {
                    if (appPref.getValue("isPatter", false)) {
                        launchPatternScreen(chargingTriggerPosition - 1);
                    } else {
                        launchPinScreen(chargingTriggerPosition - 1);
                    }
                }
            }
        }
    };
    boolean bootSecurityActive;
    boolean chargingSafeEnabled;
    MediaPlayer ringtonePlayer;
    AppPref appPref;
    /**
     * Together with ringtonePlaying, records the preview state across the dialog's separate
     * select, Ok, Cancel and dismiss callbacks, so a player is stopped only once.
     */
    boolean ringtoneStopped;
    boolean ringtonePlaying;
    AssetManager assets;
    /**
     * True while batteryReceiver is registered; every unregister path checks and clears it first,
     * so the receiver is unregistered at most once.
     */
    boolean receiverRegistered;
    boolean objectDetected;
    int batteryStatus;
    /**
     * Armed state of the charging alarm, held only in memory, unlike the persisted
     * "isChargingSafe" flag.
     */
    boolean chargingAlarmArmed;
    /**
     * Also serves as the motion alarm's armed state, read by the tap handler and by onDestroy.
     */
    boolean motionSensorRegistered;
    boolean proximitySensorRegistered;
    /**
     * Seconds shown by the arming countdown; each timer tick subtracts one, and dismissing a
     * dialog resets it to 6 so the next countdown starts fresh.
     */
    int countdownSeconds = 6;
    /**
     * Each startTextBlink call replaces this reference; the three alarm labels and the pocket hint
     * all share it.
     */
    ObjectAnimator textBlinkAnimator;
    ObjectAnimator safeChangingAnimator;
    /**
     * Timer of the running countdown dialog, or null when none runs, which cancelCountdown and the
     * dismiss listeners check.
     */
    CountDownTimer countDownTimer;
    // Fires the lock screen once an object that covered the proximity sensor moves away again
    SensorEventListener proximityListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading below the maximum range means something covers the sensor, such as a
            // pocket; returning to the maximum range afterwards means the phone was taken out.
            if (event.sensor == proximitySensor) {
                if (event.values[0] != proximitySensor.getMaximumRange()) {
                    objectDetected = true;
                } else if (objectDetected) {
                    if (receiverRegistered) {
                        receiverRegistered = false;
                        unregisterReceiver(batteryReceiver);
                    }
                    // Unregistered before launching so the lock screen is started once, not on
                    // every later reading.
                    proximitySensorManager.unregisterListener(this);
                    if (appPref.getValue("isPatter", false)) {
                        launchPatternScreen(proximityTriggerPosition);
                    } else {
                        launchPinScreen(proximityTriggerPosition);
                    }
                }
            }
            proximitySensor.getMaximumRange();
        }
    };
    /**
     * Labels are matched by exact text in onGraceTimeSelected, so any change here must be made
     * there too.
     */
    String[] graceTimeOptions = {"0 Second", "5 Seconds", "10 Seconds", "15 Seconds"};
    AlertDialog alertDialog;
    Animation scanZoomAnimation;
    final int idleTriggerPosition = 0;
    final int proximityTriggerPosition = 2;


    // Launch pattern lock screen with the given trigger position
    private void launchPatternScreen(int triggerType) {
        // Unregistering is tied to the armed charging state; the proximity and motion triggers
        // drop the receiver themselves before getting here.
        if (chargingAlarmArmed) {
            if (receiverRegistered) {
                receiverRegistered = false;
                unregisterReceiver(batteryReceiver);
            }
        }
        Intent intent = new Intent(AntiThreftMainActivity.this, PatternLockScreenActivity.class);
        // The lock screen reads "position" to learn the trigger: 0 from the charging receiver, 1
        // from motion or from disarming charging, 2 from proximity.
        intent.putExtra("position", triggerType);
        startActivity(intent);
        // Finishing ends this activity once the lock screen is started, so onDestroy runs its
        // unregister steps.
        finish();
    }

    // Method to launch PIN screen
    private void launchPinScreen(int triggerType) {
        if (chargingAlarmArmed) {
            if (receiverRegistered) {
                receiverRegistered = false;
                unregisterReceiver(batteryReceiver);
            }
        }
        Intent pinIntent = new Intent(AntiThreftMainActivity.this, PinLockScreenActivity.class);
        pinIntent.putExtra("position", triggerType);
        startActivity(pinIntent);
        finish();
    }

    // Method to handle actions based on the lock screen type
    private void handleLockScreenByType(int triggerType) {
        // The single place that picks the lock style from "isPatter"; false or unset means PIN.
        if (appPref.getValue("isPatter", false)) {
            launchPatternScreen(triggerType);
        } else {
            launchPinScreen(triggerType);
        }
    }

    // Method to open pattern settings
    private void openPatternSettings(boolean isDisable) {
        Intent disableIntent = new Intent(AntiThreftMainActivity.this, PatternLockScreenActivity.class);
        // The extras select the lock screen's mode: a boolean "isDisable" turns the lock off,
        // while an empty "changePassword" string, present only by its key, asks for a password
        // change.
        if (isDisable)
            disableIntent.putExtra("isDisable", isDisable);
        else
            disableIntent.putExtra("changePassword", "");
        startActivity(disableIntent);
        finish();
    }

    // Method to open PIN settings
    private void openPinSettings(boolean isDisable) {
        Intent disableIntent = new Intent(AntiThreftMainActivity.this, PinLockScreenActivity.class);
        if (isDisable)
            disableIntent.putExtra("isDisable", isDisable);
        else
            disableIntent.putExtra("changePassword", "");
        startActivity(disableIntent);
        finish();
    }

    // Method to start charging safety
    private void enableChargingSafety() {
        // "isSensorActivate" is shared by all three alarms, so any arming sets it and any
        // disarming clears it.
        appPref.setValue("isSensorActivate", true);
        startTextBlink(tvChargingSafety);
        chargingAlarmArmed = true;
    }

    // Method to toggle the charging safety alarm
    private void toggleChargingAlarm() {
        // Every alarm needs a lock first; without one, the user is sent to ChoiceActivity to set
        // it up.
        if (lockSet) {
            if (!chargingAlarmArmed) {
                // Arming needs the charger connected: charging, full and unknown all count.
                // Discharging shows the reconnect toast and leaves the alarm off.
                if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                    enableChargingSafety();
                    chargingAlarmArmed = true;
                } else if (batteryStatus == BatteryManager.BATTERY_STATUS_UNKNOWN
                        || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                    chargingAlarmArmed = true;
                    enableChargingSafety();
                } else {
                    toast = Toast.makeText(getApplicationContext(), R.string.please_reconnect_the_charger, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    appPref.setValue("isSensorActivate", false);
                }
            } else {
                // Disarming clears the flags, then opens the lock screen with trigger 1, so
                // turning the alarm off goes through the user's lock.
                appPref.setValue("isSensorActivate", false);
                chargingAlarmArmed = false;
                handleLockScreenByType(chargingTriggerPosition);
            }
        } else {
            openChoiceScreen();
        }
    }

    // Method to handle motion moving alarm
    private void handleMotionMovingAlarm() {
        if (lockSet) {
            // An unregistered motion sensor means the alarm is off, so a tap starts the arming
            // countdown; a registered one means it is on, and the tap leads to the lock screen.
            if (!motionSensorRegistered) {
                showMotionDialog();
            } else {
                appPref.setValue("isSensorActivate", false);
                handleLockScreenByType(1);
            }
        } else {
            openChoiceScreen();
        }
    }

    // Method to handle proximity moving alarm
    private void handleProximityMovingAlarm() {
        if (lockSet) {
            // Works the same toggle as motion, keyed on proximitySensorRegistered and sent with
            // proximityTriggerPosition, 2.
            if (!proximitySensorRegistered) {
                showProximityDialog();
            } else {
                appPref.setValue("isSensorActivate", false);
                handleLockScreenByType(proximityTriggerPosition);
            }
        } else {
            openChoiceScreen();
        }
    }

    // Method to handle safe charging
    private void handleSafeCharging() {
        // Toggles BatteryService together with the persisted "isChargingSafe" flag; stopping the
        // blink relies on safeChangingAnimator, which is started whenever chargingSafeEnabled
        // becomes true, here and in init.
        if (chargingSafeEnabled) {
            appPref.setValue("isChargingSafe", false);
            stopSafeChangingBlink();
            stopBatteryService();
            chargingSafeEnabled = false;
        } else {
            startBatteryService();
            chargingSafeEnabled = true;
            appPref.setValue("isChargingSafe", true);
            startSafeChangingBlink(tvSafeChanging);
        }
    }

    // Method to handle motion dialog dismissal
    private void onMotionDialogDismissed(DialogInterface dialog) {
        // When the countdown ends on its own, onFinish has already nulled the timer before
        // cancelling the dialog, so this cancels only a timer the user interrupted by dismissing
        // early, in which case no sensor gets registered.
        if (countDownTimer != null)
            cancelCountdown();
        countdownSeconds = 6;
    }

    // Method to handle selection of sensor speed
    private void onSensorSpeedSelected(DialogInterface dialog, int which) {
        String selectedSensitivity = sensitivityOptions[which];
        // The chosen label maps to a threshold: High 1.0, Medium 1.25, Low 1.5, so "High" trips on
        // the smallest filtered change.
        switch (selectedSensitivity) {
            case "High":
                sensorSpeed = 1f;
                break;
            case "Medium":
                sensorSpeed = 1.25f;
                break;
            case "Low":
                sensorSpeed = 1.50f;
                break;
        }
        appPref.setValue("SensorSpeed", sensorSpeed);
        // Reloads the threshold so it applies to a motion sensor already registered, since
        // onSensorChanged reads sensorThreshold on every event.
        loadSensorThreshold();
    }

    // Method to handle dialog dismissal for proximity settings
    private void onProximityDialogDismissed(DialogInterface dialog) {
        if (countDownTimer != null)
            cancelCountdown();
        countdownSeconds = 6;
    }

    // Method to handle dialog cancellation for ringtone settings
    private void onRingtoneDialogCancelled(DialogInterface dialog, int which) {
        // Cancel stops the preview and marks it stopped, so the later dismiss callback does not
        // stop it again.
        if (ringtonePlayer != null) {
            stopRingtone();
            ringtoneStopped = true;
            ringtonePlaying = false;
        }
    }

    // Method to handle dialog dismissal for ringtone settings
    private void onRingtoneDialogDismissed(DialogInterface dialog) {
        // Dismissal also happens on back or on a touch outside, where neither button ran; this
        // stops a preview still playing in that case.
        if (ringtonePlaying) {
            if (!ringtoneStopped)
                stopRingtone();
        }
    }

    // Method to handle selection of a ringtone from the dialog
    private void onRingtoneSelected(DialogInterface dialog, int which) {
        selectedRingtone = ringtoneOptions[which];
        // Any preview still playing is stopped and released before a fresh player is made, so two
        // tones never overlap.
        if (ringtonePlayer != null) {
            if (ringtonePlaying) {
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlaying = false;
                ringtoneStopped = true;
            }
        }
        ringtonePlayer = new MediaPlayer();
        if (!ringtonePlaying) {
            // The asset name comes from the option label, so "Ring2" plays Ring2.mp3 from the
            // app's assets.
            String fileName = selectedRingtone + ".mp3";
            playRingtone(fileName); // Play the selected ringtone
        }
    }

    // Method to handle confirmation of the selected ringtone
    private void onRingtoneConfirmed(DialogInterface dialog, int which) {
        // Saves the last tapped option and stops the preview, because the choice is only stored
        // here, not kept playing.
        appPref.setValue("Ringtone", selectedRingtone);
        if (ringtonePlayer != null) {
            stopRingtone();
            ringtoneStopped = true;
            ringtonePlaying = false;
        }
    }

    // Method to handle selection of grace time option
    private void onGraceTimeSelected(DialogInterface dialog, int which) {
        String selectedGraceTime = graceTimeOptions[which];
        // Maps the label to seconds, so "10 Seconds" stores 10 under "Gracetime"; the starting 0
        // covers any label not listed.
        int timeDelay = 0;
        if (selectedGraceTime.equals("0 Second"))
            timeDelay = 0;
        else if (selectedGraceTime.equals("5 Seconds"))
            timeDelay = 5;
        else if (selectedGraceTime.equals("10 Seconds"))
            timeDelay = 10;
        else if (selectedGraceTime.equals("15 Seconds"))
            timeDelay = 15;
        appPref.setValue("Gracetime", timeDelay);
    }

    // Method to start text blink animation
    private void startTextBlink(TextView textView) {
        // Animates the text colour from opaque black to fully transparent over one second and
        // back, forever, so the label pulses while its alarm is armed.
        textBlinkAnimator = ObjectAnimator.ofInt(textView, "textColor", Color.BLACK, 0x00000000);
        textBlinkAnimator.setDuration(1000);
        textBlinkAnimator.setEvaluator(new ArgbEvaluator());
        textBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textBlinkAnimator.start();
    }

    // Method to start safe changing blink animation
    private void startSafeChangingBlink(TextView textView) {
        // Kept in its own field, apart from textBlinkAnimator, so stopSafeChangingBlink can cancel
        // this pulse without touching the alarm labels' pulses.
        safeChangingAnimator = ObjectAnimator.ofInt(textView, "textColor", Color.BLACK, 0x00000000);
        safeChangingAnimator.setDuration(1000);
        safeChangingAnimator.setEvaluator(new ArgbEvaluator());
        safeChangingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        safeChangingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        safeChangingAnimator.start();
    }

    // Method to play a ringtone from assets
    private void playRingtone(String ringtoneFileName) {
        AssetFileDescriptor afd = null;
        // Any failure, such as a missing asset, is printed and swallowed; ringtonePlaying then
        // stays false and no tone plays.
        try {
            afd = getAssets().openFd(ringtoneFileName);
            ringtonePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, so it
            // is closed before prepare.
            afd.close();
            if (ringtonePlayer != null) {
                // prepare is synchronous, so start can follow at once; looping makes the preview
                // repeat until it is stopped.
                ringtonePlayer.prepare();
                ringtonePlayer.start();
                ringtonePlaying = true;
                ringtoneStopped = false;
                ringtonePlayer.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to load preferences, set up the views and register the battery receiver
    private void init() {
        appPref = AppPref.getInstance(AntiThreftMainActivity.this);
        bootSecurityActive = appPref.getValue("ISBootsequrityActive ", false);
        chargingSafeEnabled = appPref.getValue("isChargingSafe", false);
        if (chargingSafeEnabled) {
            startSafeChangingBlink(tvSafeChanging);
        }
        if (appPref.getValue("isLockSet", false))
            tvChangePassword.setText(getString(R.string.change_pin_pattern_password));
        else
            tvChangePassword.setText(getString(R.string.set_pin_pattern_password));

        lockSet = appPref.getValue("isLockSet", false);
        // Registered at start so batteryStatus is current when the charging alarm is toggled;
        // receiverRegistered mirrors this.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        receiverRegistered = true;
        proximitySensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
        assets = getAssets();
        // Disabling a lock only makes sense once one exists, so the option is hidden otherwise,
        // which lets the click handler skip that check.
        if (appPref.getValue("isLockSet", false))
            tvDisablePassword.setVisibility(View.VISIBLE);
        else
            tvDisablePassword.setVisibility(View.GONE);

        // Initialize scan zoom animation
        scanZoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_zoom);
        loadSensorThreshold();
    }

    // Method to load the saved motion sensor threshold
    private void loadSensorThreshold() {
        // Defaults to 1.5, the "Low" sensitivity, until the user picks one.
        sensorThreshold = appPref.getValue("SensorSpeed", 1.5f);
    }

    // Method to show the grace time dialog
    private void showGraceTimeDialog() {
        AlertDialog.Builder graceTimeDialogBuilder = new AlertDialog.Builder(AntiThreftMainActivity.this);
        graceTimeDialogBuilder.setTitle(R.string.grace_time_before_alarm);
        graceTimeDialogBuilder.setItems(graceTimeOptions, this::onGraceTimeSelected);
        AlertDialog graceTimeDialog = graceTimeDialogBuilder.create();
        graceTimeDialog.show();
    }

    // Method to show the alarm ringtone dialog
    private void showRingtoneDialog() {
        AlertDialog.Builder ringtonBuilder = new AlertDialog.Builder(AntiThreftMainActivity.this, R.style.MaterialThemeDialog);
        ringtonBuilder.setTitle(R.string.set_alarm_ringtone);
        // The -1 starts with no item checked; each tap previews a tone, and only Ok stores it.
        ringtonBuilder.setSingleChoiceItems(ringtoneOptions, -1, this::onRingtoneSelected);
        ringtonBuilder.setPositiveButton("Ok", this::onRingtoneConfirmed);
        ringtonBuilder.setNegativeButton("Cancel", this::onRingtoneDialogCancelled);
        AlertDialog dialog = ringtonBuilder.create();
        dialog.show();
        dialog.setOnDismissListener(this::onRingtoneDialogDismissed);
    }

    // Method to start the battery service
    private void startBatteryService() {
        Intent intent = new Intent(AntiThreftMainActivity.this, BatteryService.class);
        startService(intent);
    }

    // Method to stop the battery service
    private void stopBatteryService() {
        Intent startBatteryService = new Intent(AntiThreftMainActivity.this, BatteryService.class);
        stopService(startBatteryService);
    }

    // Method to show the "Select Sensor speed" dialog
    private void showSensitivityDialog() {
        AlertDialog.Builder changeSensitivityDialogBuilder = new AlertDialog.Builder(AntiThreftMainActivity.this);
        changeSensitivityDialogBuilder.setTitle(R.string.set_sensor_speed);
        changeSensitivityDialogBuilder.setItems(sensitivityOptions, this::onSensorSpeedSelected);
        AlertDialog changeSensitivityDialog = changeSensitivityDialogBuilder.create();
        changeSensitivityDialog.show();
    }

    // Method for the proximity sensor operations
    private void showProximityDialog() {
        AlertDialog.Builder proximityDialogBuilder = new AlertDialog.Builder(AntiThreftMainActivity.this);
        LinearLayout proximityLayoutLinearLayout = new LinearLayout(AntiThreftMainActivity.this);
        proximityLayoutLinearLayout.setOrientation(LinearLayout.VERTICAL);
        countdownText = new TextView(AntiThreftMainActivity.this);
        countdownText.setPadding(100, 100, 100, 40);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(25f);
        proximityLayoutLinearLayout.addView(countdownText);
        pocketHintText = new TextView(AntiThreftMainActivity.this);
        pocketHintText.setPadding(100, 10, 100, 40);
        pocketHintText.setGravity(Gravity.CENTER);
        pocketHintText.setTextSize(25f);
        pocketHintText.setText("Turn off your screen \n Please do not use with flip cover");
        proximityLayoutLinearLayout.addView(pocketHintText);
        proximityDialogBuilder.setView(proximityLayoutLinearLayout);
        startTextBlink(pocketHintText);
        proximityDialogBuilder.setTitle(R.string.Keep_your_device_in_pocket_now);
        alertDialog = proximityDialogBuilder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(this::onProximityDialogDismissed);
        // Six-second countdown ticking each second; the sensor is registered only in onFinish,
        // giving the user time to pocket the phone and switch the screen off.
        countDownTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownSeconds--;
                countdownText.setText(String.format("Time State in %d", countdownSeconds));
            }

            // The timer is nulled before the dialog is cancelled, so the dismiss listener that
            // cancel triggers finds no timer and only resets countdownSeconds.
            public void onFinish() {
                registerProximitySensor();
                cancelCountdown();
                proximitySensorRegistered = true;
                alertDialog.cancel();
                proximitySensorRegistered = true;
                appPref.setValue("isSensorActivate", true);
                startTextBlink(tvProximityMoving);
            }
        }.start();
    }

    // Method to register the proximity sensor
    private void registerProximitySensor() {
        List<Sensor> proximitySensorList = proximitySensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
        // Uses the first proximity sensor reported; with none, only a toast is shown and no
        // listener is registered.
        if (proximitySensorList.size() > 0) {
            proximitySensor = proximitySensorList.get(0);
            proximitySensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            toast = Toast.makeText(getApplicationContext(), "No ProximitySendor available", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    // Method to cancel the countdown timer
    private void cancelCountdown() {
        // The null check and reset let both onFinish and the dismiss listeners call this without
        // cancelling twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // Method to show the motion dialog
    private void showMotionDialog() {
        AlertDialog.Builder motionDialogBuilder = new AlertDialog.Builder(AntiThreftMainActivity.this);
        countdownText = new TextView(AntiThreftMainActivity.this);
        countdownText.setPadding(100, 100, 100, 100);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(25f);
        motionDialogBuilder.setView(countdownText);
        motionDialogBuilder.setTitle("Please keep the device down");
        alertDialog = motionDialogBuilder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(this::onMotionDialogDismissed);
        // Same six-second arming delay as the proximity dialog, so the phone can be set down and
        // settle before readings count.
        countDownTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownSeconds--;
                countdownText.setText(String.format("%d Second", countdownSeconds));
            }

            public void onFinish() {
                registerMotionSensor();
                cancelCountdown();
                startTextBlink(tvMotionMoving);
                appPref.setValue("isSensorActivate", true);
                alertDialog.cancel();
            }
        }.start();
    }

    // Method to register the motion sensor
    private void registerMotionSensor() {
        motionSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor motionSensor = motionSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        filteredAcceleration = 0.0f;
        // Both start at gravity's magnitude, so a phone lying still gives a change near 0 on the
        // first reading rather than a jump from 0 to 9.8.
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        previousAcceleration = SensorManager.GRAVITY_EARTH;
        // Set before registering so the first event passes the check in onSensorChanged.
        motionSensorRegistered = true;
        motionSensorManager.registerListener(this, motionSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void openChoiceScreen() {
        startActivity(new Intent(AntiThreftMainActivity.this, ChoiceActivity.class));
        finish();
    }

    // Method to stop the safe changing blink
    private void stopSafeChangingBlink() {
        // Assumes safeChangingAnimator was started; handleSafeCharging calls this only while
        // chargingSafeEnabled is true, which always comes with a started pulse.
        safeChangingAnimator.cancel();
        tvSafeChanging.setTextColor(Color.BLACK);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_antithreft_main;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, this);
    }

    public void stopRingtone() {
        try {
            if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not used
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves this screen, so the battery receiver is dropped here when still registered.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Each sensor is unregistered only when its flag shows it was registered, since unarmed
        // alarms never added listeners.
        if (motionSensorRegistered) {
            motionSensorManager.unregisterListener(this);
        }
        if (proximitySensorRegistered) {
            proximitySensorManager.unregisterListener(proximityListener);
        }
        // On destroy, the battery receiver is unregistered only while the charging alarm is armed.
        if (chargingAlarmArmed) {
            if (receiverRegistered) {
                receiverRegistered = false;
                unregisterReceiver(batteryReceiver);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The banner loads only after ad consent was stored under "ADS_CONSENT_SET_KEY".
        if (AppPref.getInstance(AntiThreftMainActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, AntiThreftMainActivity.this);
        }
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (motionSensorRegistered) {
                // The values are copied because the framework may reuse the event object for later
                // readings.
                float[] values = event.values.clone();
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // Keeps the last magnitude so only the change between readings is tracked; the
                // constant pull of gravity cancels out.
                previousAcceleration = currentAcceleration;
                // Compute the new acceleration
                currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
                float accelerationDelta = currentAcceleration - previousAcceleration;
                // Decays old changes by 10% per reading and adds the new one. At rest both
                // magnitudes are 9.81, so the sum stays 0; a jolt to 11.5 adds 1.69, which exceeds
                // the Low threshold of 1.5 and trips the alarm at once.
                filteredAcceleration = filteredAcceleration * 0.9f + accelerationDelta;
                // Check if the filtered acceleration exceeds the sensitivity threshold
                if (filteredAcceleration > sensorThreshold) {
                    // Unregistered first so the lock screen is launched once, and the battery
                    // receiver is dropped before the handoff.
                    motionSensorManager.unregisterListener(this);
                    if (receiverRegistered) {
                        receiverRegistered = false;
                        unregisterReceiver(batteryReceiver);
                    }
                    if (appPref.getValue("isPatter", false)) {
                        launchPatternScreen(1);
                    } else {
                        launchPinScreen(1);
                    }
                }
            }
        }
    }

    @OnClick({R.id.ivInfo, R.id.tvChangePassword, R.id.tvChangeTone, R.id.tvDisablePassword, R.id.tvGraceTime,
            R.id.tvSensitivity, R.id.llChargingSafety, R.id.llMotionMoving, R.id.llSafeChanging, R.id.llProximityMoving})
    public void onViewClicked(View view) {
        // Each bound view id routes to one handler: the alarm rows toggle, and the other items
        // open settings dialogs or lock screens.
        switch (view.getId()) {
            case R.id.ivInfo:
                DialogUtils.showHelpDialog(this);
                break;

            case R.id.tvChangePassword:
                // With a lock set, the matching lock screen opens in change mode; without one,
                // ChoiceActivity sets one up first.
                if (appPref.getValue("isLockSet", false)) {
                    if (appPref.getValue("isPatter", false)) {
                        openPatternSettings(false);
                    } else {
                        openPinSettings(false);
                    }
                } else {
                    openChoiceScreen();
                }
                break;

            case R.id.tvChangeTone:
                showRingtoneDialog();
                break;

            case R.id.tvDisablePassword:
                // No lock-set check is needed here, because init hides this item when no lock is
                // set.
                if (appPref.getValue("isPatter", false)) {
                    openPatternSettings(true);
                } else {
                    openPinSettings(true);
                }
                break;

            case R.id.tvGraceTime:
                showGraceTimeDialog();
                break;

            case R.id.tvSensitivity:
                showSensitivityDialog();
                break;

            case R.id.llChargingSafety:
                toggleChargingAlarm();
                break;

            case R.id.llMotionMoving:
                handleMotionMovingAlarm();
                break;

            case R.id.llSafeChanging:
                handleSafeCharging();
                break;

            case R.id.llProximityMoving:
                handleProximityMovingAlarm();
                break;
        }
    }
}
