package com.meltara.speech.voicereadsdk.component.media;

/** What an app hears from a player. */
public interface IMediaListener {

    /**
     * Sent once per item, not again each time the player returns to ready (see b).
     */
    void onPrepared();

    void onCompletion();

    void onError(int errorCode);
}
