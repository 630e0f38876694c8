package com.lorsaria.viruscleaner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.lorsaria.viruscleaner.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Started (never bound) service that speaks one text from its start intent and stops itself once
 * that utterance finishes or fails. The engine is held in a static field, so whichever instance is
 * destroyed last clears it for all.
 */
public class ServiceTextToSpeech extends Service implements TextToSpeech.OnInitListener {
    public static TextToSpeech tts = null;

    String speechText = "";
    int lastStartId;

    AudioManager audioManager = null;
    final int streamVolume[] = new int[1];
    int streamIndex[] = new int[]{0};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Stops the service when the engine failed to start. The null check covers onInit
        // arriving after onDestroy has already shut the engine down and cleared the field.
        if (status == TextToSpeech.SUCCESS) {
            if (tts == null) {
                return;
            }

            int result;
            // UK English is used whenever the engine has it, at language, country or variant
            // level. Otherwise generic English is set and result is forced to LANG_AVAILABLE, so
            // the text is still spoken.
            if (tts.isLanguageAvailable(Locale.UK) >= TextToSpeech.LANG_AVAILABLE) {
                result = tts.setLanguage(Locale.UK);
            } else {
                if (tts.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_MISSING_DATA || tts.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts.setLanguage(Locale.ENGLISH);
                }
                result = TextToSpeech.LANG_AVAILABLE;
            }
            // Reached with a failing result only from setLanguage(UK); then English is set,
            // nothing is spoken in this call and the service stops.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.setLanguage(Locale.ENGLISH);
                stopSelf(lastStartId);
            } else {
                speakText(speechText);
            }
        } else {
            stopSelf(lastStartId);
        }
    }

    private void speakText(String text) {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        streamVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle params = new Bundle(1);
            // Routes speech to the music stream so media volume controls it.
            params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
            String utteranceId = "" + hashCode();
            if (tts != null) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId);
            }
        } else {
            HashMap<String, String> params = new HashMap();
            // Before Lollipop the progress callbacks fire only when an utterance id is given; the
            // text itself serves as the id.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            if (tts != null) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
            }
        }

        // onDone and onError call stopSelf, which reaches onDestroy and shuts the engine down,
        // unless a newer start command has arrived since this text was spoken.
        final int speechStartId = lastStartId;
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                stopSelf(speechStartId);
            }

            @Override
            public void onError(String utteranceId) {
                stopSelf(speechStartId);
            }
        });

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the extra, or on a sticky restart's null intent, the text from the previous
        // start command is kept.
        if (intent != null && intent.hasExtra(getString(R.string.speechText))) {
            speechText = intent.getStringExtra(getString(R.string.speechText));
        }
        lastStartId = startId;
        try {
            // Every start command shuts the previous engine down and builds a new one in the
            // static reference; speaking waits for onInit.
            if (tts != null) {
                tts.shutdown();
            }
            tts = new TextToSpeech(ServiceTextToSpeech.this, this);
        } catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        return super.onUnbind(intent);
    }


}
