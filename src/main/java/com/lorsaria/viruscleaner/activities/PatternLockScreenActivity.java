/*
 * Guards the device behind the saved pattern. When a wrong pattern is drawn or a sensor grace
 * period runs out, it plays a looping ringtone from the app assets at full ring volume and flashes
 * the screen red and blue. onCreate reads the grace time, saved pattern and flags from AppPref; if
 * isSensorActivate is set, it starts sensorTimer, whose finish triggers the alarm. The lock view's
 * listener compares each drawn pattern with the saved one. A match stops the alarm, clears
 * isSensorActivate and goes to ChoiceActivity or AntiThreftMainActivity depending on the launch
 * extras. The timers and the media player are shared fields that onDestroy cancels and releases.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;

import java.util.List;

public class PatternLockScreenActivity extends BaseActivity implements CleanCallback {

    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.content_pattern_lock_screen)
    RelativeLayout contentPatternLockScreen;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    AppPref appPref;
    String enteredPattern, savedPattern;
    /**
     * Grace time in seconds, read from "Gracetime" with -1 when unset, and multiplied by 1000 for
     * the sensor timer.
     */
    int graceTime;
    MediaPlayer mediaPlayer;
    boolean alarmTriggered;
    AudioManager audioManager;
    CountDownTimer sensorTimer;
    CountDownTimer blinkTimer;
    /**
     * Records which colour was last shown so each blink tick switches to the other; true means red
     * is on screen.
     */
    boolean blinkRed;
    /**
     * ringtoneName is an asset file name, built as the stored "Ringtone" value plus ".mp3" with
     * "Ring1.mp3" as the default. The player reads the part of the asset given by the descriptor's
     * offset and length. Any failure, including a missing asset, is only printed.
     */
    private void playRingtone(String ringtoneName) {
        try (AssetFileDescriptor afd = getAssets().openFd(ringtoneName)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // Sets the ring stream to its maximum before playback so a lowered ringer volume does
            // not silence the alarm.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    AudioManager.FLAG_PLAY_SOUND);
            afd.close();
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Looping keeps the alarm going until stopAlarm stops it.
                mediaPlayer.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChoiceScreen() {
        // sensorTimer is cancelled first so its onFinish cannot start the alarm after the user has
        // left.
        cancelSensorTimer();
        startActivity(new Intent(this, ChoiceActivity.class));
        finish();
    }

    // Flashes the background between red and blue
    private void startBlinking() {
        // 60000 * 1000 ms is 60,000,000 ms, about 16.7 hours, so in practice this runs until
        // cancelled. A tick every 300 ms flips the colour about 3.3 times a second. A timer left by
        // an earlier wrong pattern is cancelled first, so only one flips the colour.
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        blinkTimer = new CountDownTimer(60000 * 1000, 300) {
            public void onTick(long millisUntilFinished) {
                // Skips the colour change if the bound view field has been cleared. onDestroy
                // cancels this timer before the views are unbound.
                if(contentPatternLockScreen != null){
                    if (!blinkRed) {
                        contentPatternLockScreen.setBackgroundColor(Color.RED);
                        blinkRed = true;
                    } else {
                        contentPatternLockScreen.setBackgroundColor(Color.BLUE);
                        blinkRed = false;
                    }
                }
            }

            public void onFinish() {
            }
        }.start();

    }

    private void returnToAntiTheft() {

        // Stops both timers and nulls blinkTimer so onDestroy's null check skips it, then opens
        // AntiThreftMainActivity and finishes this screen.
        cancelSensorTimer();
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        Intent mainActivityIntent = new Intent(PatternLockScreenActivity.this, AntiThreftMainActivity.class);
        startActivity(mainActivityIntent);
        finish();
    }

    private void cancelSensorTimer() {
        // The field is nulled after cancelling, so repeated calls from openChoiceScreen,
        // returnToAntiTheft, onFinish and onDestroy do nothing.
        if (sensorTimer != null) {
            sensorTimer.cancel();
            sensorTimer = null;
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_pattern_lock_screen;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, this);
    }

    public void stopAlarm() {
        try {
            // Only a playing player is stopped and released; the field then becomes null so later
            // checks skip it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when the screen was opened to change or disable the lock; otherwise the
        // key is ignored and the screen stays.
        if (getIntent().hasExtra("changePassword") || getIntent().hasExtra("isDisable")){
            returnToAntiTheft();
        }
    }

    @OnClick(R.id.ivBack)
    public void onClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        AdUtils.loadBannerAd(rlAds, PatternLockScreenActivity.this);

        appPref = AppPref.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        graceTime = appPref.getValue("Gracetime", -1);
        Logger.debug("graceTime", "" + graceTime);
        savedPattern = appPref.getValue("Pattern", "");
        mediaPlayer = new MediaPlayer();

        // Raise the alarm once the grace time has run out
        if (appPref.getValue("isSensorActivate", false)) {
            // Example: a grace time of 30 gives a 30000 ms timer. The one-second ticks do nothing,
            // so only onFinish matters.
            sensorTimer = new CountDownTimer(graceTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    playRingtone(appPref.getValue("Ringtone", "Ring1") + ".mp3");
                    alarmTriggered = true;
                    startBlinking();
                    // The timer has already finished; this call nulls the field so later
                    // cancelSensorTimer calls do nothing.
                    cancelSensorTimer();
                }
            }.start();
        }
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.e() {
            @Override
            public void b(List<MaterialLockView.a_2> pattern, String simplePattern) {
                super.b(pattern, simplePattern);
                enteredPattern = simplePattern;
                // savedPattern is read once in onCreate, so a pattern saved elsewhere while this
                // screen is open is not seen.
                if (enteredPattern.equals(savedPattern)) {
                    stopAlarm();

                    // A correct pattern turns off the sensor arming stored for later launches.
                    appPref.setValue("isSensorActivate", false);
                    if (getIntent().hasExtra("changePassword")) {
                        openChoiceScreen();
                    } else {
                        if (getIntent().hasExtra("isDisable")) {
                            // Only the disable path clears isLockSet; the change-password path
                            // keeps the lock set.
                            appPref.setValue("isLockSet", false);
                        }
                        returnToAntiTheft();
                    }
                } else {
                    // While the sensor is armed, a wrong pattern does not sound the alarm
                    // directly, because sensorTimer's finish does that. Otherwise a wrong pattern
                    // starts the alarm at once, unless the screen was opened to change or disable
                    // the lock.
                    if (!appPref.getValue("isSensorActivate", false)) {
                        if ((getIntent().hasExtra("changePassword") || getIntent().hasExtra("isDisable"))) {
                        } else {
                            playRingtone(appPref.getValue("Ringtone", "Ring1") + ".mp3");
                            alarmTriggered = true;
                            startBlinking();
                        }
                    }
                    // Runs after every mismatch, whichever alarm branch was taken.
                    mlvconfirmPattern.a();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could keep running after the activity is gone: both timers, the
        // sound and the player.
        cancelSensorTimer();
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        stopAlarm();
        // stopAlarm releases and nulls only a playing player, so this releases one that was
        // created but never started.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    // Consume volume key presses
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so the volume keys cannot lower the alarm
        // while this screen is in front.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        final AppPref appPref = AppPref.getInstance(this);
        // This consent gate reloads the banner on resume, in addition to the load in onCreate that
        // has no consent check.
        if (appPref.getValue("ADS_CONSENT_SET_KEY", false))
            AdUtils.loadBannerAd(rlAds, this);
        super.onResume();
    }
}
