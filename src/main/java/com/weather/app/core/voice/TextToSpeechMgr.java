/*
 * Speaks text through a single shared Android TextToSpeech engine and passes its start and finish
 * events to the caller's callback on the main thread. init must run first. The engine reports
 * readiness later through onInit, and until a usable language is set, isAvailable is false and
 * speak returns false. Each speak call stores its callback in the shared listener field and stops
 * speech when the caller's lifecycle is destroyed.
 */
package com.weather.app.core.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lib.util.Logger;

import java.util.Locale;
import java.util.UUID;

public class TextToSpeechMgr extends UtteranceProgressListener {

    public static final String TAG = "TextToSpeachMgr";
    public TextToSpeech tts;
    public boolean ready;
    public static TextToSpeechMgr instance;

    public SpeechCallback listener;

    public interface SpeechCallback {
        void onStart();
        void onDone2();
    }

    /**
     * Created on the first call and reused after that, so init only needs to run once before
     * speaking.
     */
    public static TextToSpeechMgr getInstance() {
        if (null == instance) instance = new TextToSpeechMgr();
        return instance;
    }

    public void init(Context context) {

        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A non-success status leaves ready unchanged, which is false on a fresh instance.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    tts.setPitch(1.0f);// 设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
                    // 1.0 is the normal rate, so 0.9 speaks slightly slower.
                    tts.setSpeechRate(0.9f);//0.9
                    // This registration is what routes onStart and onDone back to the stored
                    // callback.
                    tts.setOnUtteranceProgressListener(TextToSpeechMgr.this);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ready = false;
                    } else {
                        ready = true;
                    }
                }
                // Status and flag are joined without a separator, so a successful init logs 0true.
                Log.i(TAG, "onInit: " + status + ready);
            }
        });

    }

    public boolean isAvailable() {
        return tts != null && ready;
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }
    public boolean speak(@NonNull LifecycleOwner lfo, @NonNull String text, @NonNull SpeechCallback callback) {

        if (isAvailable()) {
            // Only one callback is held, so a later speak call replaces it and events from earlier
            // queued utterances reach the newest callback.
            this.listener = callback;
            lfo.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                        stop();
                    }
                }
            });
            int result=
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString());
            return result == TextToSpeech.SUCCESS;
        }
        return false;
    }


    public void stop() {
        if (isAvailable()) {
            tts.stop();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onDone(String utteranceId) {
        // The engine calls this off the main thread, so the callback is posted to the main thread
        // where UI work is allowed.
        ArchTaskExecutor.getInstance().postToMainThread(() -> {
            if (listener != null) {
                listener.onDone2();
            }
        });
        Logger.log("","onDone");
    }

    @Override
    public void onError(String utteranceId) {
        Log.i(TAG, "onError: " + utteranceId);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart(String utteranceId) {
        ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        Logger.log("","onStart");
    }


}
