/*
 * Locks the screen behind a four-digit PIN and raises an alarm when the lock is not opened in time
 * or a wrong PIN is entered. Digit buttons route through onClick into appendDigit, which fills the
 * four PIN boxes in order. On the fourth digit it compares the entry with the PIN read from
 * AppPref in onCreate. A match stops the alarm and leaves for another screen according to the
 * "changePassword" or "isDisable" intent extra; a miss clears the boxes and, in plain lock mode,
 * starts the looping ringtone and the red and blue blink. The grace timer, blink timer and media
 * player are shared state that returnToAntiTheft and onDestroy cancel or release.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;
import com.lorsaria.viruscleaner.utils.view.CustomEditText;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

/**
 * Acts as its own CleanCallback, so the consent flow calls back into registerActivity here.
 */
public class PinLockScreenActivity extends BaseActivity implements CleanCallback {

    MediaPlayer mediaPlayer;
    @BindView(R.id.content_pin_lock_screen)
    RelativeLayout contentPinLockScreen;
    /**
     * Colour shown on the last blink tick; each tick flips it so the background alternates.
     */
    boolean isRed;
    /**
     * Seconds before the alarm fires when the sensor setting is on, read from "Gracetime" with -1
     * when unset.
     */
    int graceTime;
    @BindView(R.id.edtPin1)
    CustomEditText edtPin1;
    @BindView(R.id.edtPin2)
    CustomEditText edtPin2;
    @BindView(R.id.edtPin3)
    CustomEditText edtPin3;
    @BindView(R.id.edtPin4)
    CustomEditText edtPin4;
    boolean alarmTriggered;
    String enteredPin;
    String savedPin;
    @BindView(R.id.ivbackstack)
    ImageView ivbackstack;
    AudioManager audioManager;
    AppPref appPref;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    CountDownTimer graceTimer;
    CountDownTimer blinkTimer;
    @BindView(R.id.tv0)
    CustomTextView tv0;
    @BindView(R.id.tv1)
    CustomTextView tv1;
    @BindView(R.id.tv2)
    CustomTextView tv2;
    @BindView(R.id.tv3)
    CustomTextView tv3;
    @BindView(R.id.tv4)
    CustomTextView tv4;
    @BindView(R.id.tv5)
    CustomTextView tv5;
    @BindView(R.id.tv6)
    CustomTextView tv6;
    @BindView(R.id.tv7)
    CustomTextView tv7;
    @BindView(R.id.tv8)
    CustomTextView tv8;
    @BindView(R.id.tv9)
    CustomTextView tv9;
    /**
     * Index of the next empty PIN box, 0 to 3; appendDigit moves it up and removeLastDigit moves
     * it down.
     */
    public int pinIndex = 0;

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv0, R.id.ivbackstack
    })
    public void onClick(View view) {
        // Each digit key passes its own view, so the digit entered is that view's text; the
        // backspace image removes one digit.
        switch (view.getId()) {
            case R.id.tv0:
                appendDigit(tv0);
                break;
            case R.id.tv1:
                appendDigit(tv1);
                break;
            case R.id.tv2:
                appendDigit(tv2);
                break;
            case R.id.tv3:
                appendDigit(tv3);
                break;
            case R.id.tv4:
                appendDigit(tv4);
                break;
            case R.id.tv5:
                appendDigit(tv5);
                break;
            case R.id.tv6:
                appendDigit(tv6);
                break;
            case R.id.tv7:
                appendDigit(tv7);
                break;
            case R.id.tv8:
                appendDigit(tv8);
                break;
            case R.id.tv9:
                appendDigit(tv9);
                break;
            case R.id.ivbackstack:
                removeLastDigit();
                break;

        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_pin_lock_screen;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The banner is loaded here on create; onResume and registerActivity load it again.
        AdUtils.loadBannerAd(rlAds, this);
        appPref = AppPref.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // A stored 30 gives a 30000 ms countdown below; the -1 default gives a negative duration.
        graceTime = appPref.getValue("Gracetime", -1);
        Logger.debug("graceTime 1", graceTime + "");
        // The countdown runs only with the sensor setting on; otherwise the alarm sounds only on a
        // wrong PIN.
        if (appPref.getValue("isSensorActivate", false)) {
            // sound the alarm once the grace time has run out
            graceTimer = new CountDownTimer(graceTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // The timer reference is cleared before the alarm starts, so a later
                    // cancelGraceTimer call from returnToAntiTheft is a no-op.
                    cancelGraceTimer();
                    playRingtone(appPref.getValue("Ringtone", "Ring1") + ".mp3");
                    alarmTriggered = true;
                    startBlinking();
                }
            }.start();
        }
        // Empty when no PIN was stored, so a four-digit entry can never equal it.
        savedPin = appPref.getValue("Pin", "");
    }

    @OnClick(R.id.ivBack)
    public void onClicked() {
        onBackPressed();
    }

    /**
     * Writes the pressed key's text into the box at pinIndex. The first three digits only advance
     * the index; the fourth stays at index 3 and decides the outcome, so a full entry either
     * leaves the screen or resets to an empty form.
     */
    private void appendDigit(TextView view) {
        switch (pinIndex) {
            case 0:
                edtPin1.setText(view.getText().toString());
                pinIndex++;
                break;
            case 1:
                edtPin2.setText(view.getText().toString());
                pinIndex++;
                break;
            case 2:
                edtPin3.setText(view.getText().toString());
                pinIndex++;
                break;
            case 3:
                edtPin4.setText(view.getText().toString());
                // Example: keys 1, 9, 0, 4 give "1904", which must equal savedPin exactly.
                enteredPin = edtPin1.getText().toString() + edtPin2.getText().toString() + edtPin3.getText().toString() + edtPin4.getText().toString();
                if (savedPin.equals(enteredPin)) {
                    stopAlarm();
                    // The extras pick the mode: change the PIN, turn the lock off, or plain
                    // unlock.
                    if (getIntent().hasExtra("changePassword")) {
                        openChoiceScreen();
                    } else if (getIntent().hasExtra("isDisable")) {
                        // Clearing the lock flag before leaving is what turns the lock off in this
                        // mode.
                        appPref.setValue("isLockSet", false);
                        returnToAntiTheft();
                    } else {
                        returnToAntiTheft();
                    }
                } else {
                    // Wrong PINs raise the alarm only in plain lock mode without the sensor
                    // setting; with the sensor on, the grace timer owns the alarm, so a wrong
                    // entry just clears the boxes.
                    if (!getIntent().hasExtra("changePassword") && !getIntent().hasExtra("isDisable")) {
                        if (!appPref.getValue("isSensorActivate", false)) {
                            playRingtone(appPref.getValue("Ringtone", "Ring1") + ".mp3");
                            alarmTriggered = true;
                            startBlinking();
                        }
                    }
                    // Reset to the first box so the next key starts a new entry.
                    pinIndex = 0;
                    edtPin1.setText("");
                    edtPin2.setText("");
                    edtPin3.setText("");
                    edtPin4.setText("");
                    enteredPin = "";
                }
                break;
            default:
                break;
        }
    }


    /**
     * Plays the named asset file in a loop on the ring stream after raising that stream to its
     * maximum volume; any failure is caught and only printed. Example: the default preference
     * gives "Ring1.mp3".
     */
    private void playRingtone(String ringtone) {
        try (AssetFileDescriptor descriptor = getAssets().openFd(ringtone)) {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // The ring stream is forced to full volume here, and onKeyDown swallows the volume
            // keys so the device buttons cannot turn it down while this screen has focus.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_RING),
                    AudioManager.FLAG_PLAY_SOUND);

            descriptor.close();
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Looping keeps the alarm sounding until stopAlarm stops the player.
                mediaPlayer.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startBlinking() {
        // flash the background red and blue for ten minutes, with one timer only: the one left by an
        // earlier wrong PIN is cancelled first
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        // 600000 ms at a 300 ms interval gives about 2000 colour changes.
        blinkTimer = new CountDownTimer(10 * 60 * 1000, 300) {

            public void onTick(long millisUntilFinished) {
                // The view is nulled by unbind. onDestroy cancels this timer before that, and each
                // tick still checks first.
                if (contentPinLockScreen != null) {
                    if (!isRed) {
                        contentPinLockScreen.setBackgroundColor(Color.RED);
                        isRed = true;
                    } else {
                        contentPinLockScreen.setBackgroundColor(Color.BLUE);
                        isRed = false;
                    }
                }

            }

            public void onFinish() {
            }
        }.start();
    }

    /**
     * Clears the sensor flag so the grace countdown in onCreate won't start when this screen opens
     * again, stops both timers, then opens the anti-theft main screen and finishes this one.
     */
    private void returnToAntiTheft() {
        appPref.setValue("isSensorActivate", false);
        cancelGraceTimer();
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        startActivity(new Intent(this, AntiThreftMainActivity.class));
        finish();
    }

    /**
     * Used after a correct PIN in change-PIN mode; only the grace timer is cancelled here, and
     * onDestroy cancels the blink timer once the activity is finished.
     */
    private void openChoiceScreen() {
        cancelGraceTimer();
        Intent intent = new Intent(this, ChoiceActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Stops and releases the player only while it is playing, then drops the reference; an idle
     * player is left for onDestroy to release.
     */
    public void stopAlarm() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Back leaves only in change-PIN or disable mode, via returnToAntiTheft; in plain lock mode
     * the press is consumed and nothing happens, since super is not called.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("changePassword")) {
            returnToAntiTheft();
        } else if (getIntent().hasExtra("isDisable")) {
            returnToAntiTheft();
        }
    }

    /**
     * Clears the box just before pinIndex and steps back one; at index 0 there is nothing to
     * remove and nothing changes.
     */
    private void removeLastDigit() {
        switch (pinIndex) {
            case 1:
                edtPin1.setText("");
                pinIndex--;
                break;
            case 2:
                edtPin2.setText("");
                pinIndex--;
                break;
            case 3:
                edtPin3.setText("");
                pinIndex--;
                break;
            case 4:
                edtPin4.setText("");
                pinIndex--;
                break;
        }
    }

    private void cancelGraceTimer() {
        if (graceTimer != null) {
            graceTimer.cancel();
            graceTimer = null;
        }
    }


    /**
     * Timers are cancelled before calling super, so no later tick or alarm start runs for a
     * finished screen.
     */
    @Override
    protected void onDestroy() {
        cancelGraceTimer();
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        stopAlarm();
        // Releases a player that stopAlarm left alone because it was not playing; one that
        // stopAlarm released is already null here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();

    }

    /**
     * Returning true consumes both volume keys, so the stream raised in playRingtone keeps its
     * level; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // The banner loads only once the consent flag is stored as true.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }
        super.onResume();
    }

}
