/*
 * Tracks game time in milliseconds while running and formats a displayed copy as a clock string;
 * advance lets that copy catch up to the true time at an extra rate.
 */
package com.zensarex.ui;

public class GameTimer {
    private String text;
    private float millis;
    private float elapsedMillis;
    private float rate;
    private boolean running;
    private float maxMillis = 1000.0f;
    public boolean enabled = true;

    public int getSeconds() {
        return (int) (millis / 1000);
    }

    public void advance(float dt) {
        if (!running)
            return;

        millis += dt * 1000;
        elapsedMillis += (dt * 1000);

        // When the displayed time trails the true time, it gains rate times the frame's
        // milliseconds on top; the clamp below stops it passing millis.
        if (elapsedMillis < millis) {
            elapsedMillis += (rate * dt * 1000);
        }

        if (elapsedMillis > millis) {
            elapsedMillis = millis;
        }
    }

    public void setSeconds(int seconds) {
        millis = seconds * 1000;
        elapsedMillis = millis;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /**
     * Hours appear only when non-zero; e.g. 3725000 ms gives 1:02:05, while 125000 ms gives 2:05
     * with unpadded minutes.
     */
    public String format() {
        text = "";

        int hrs = (int)((elapsedMillis / 1000.0f) / 60 / 60);
        if (hrs > 0)
            text += String.valueOf(hrs) + ":";

        int mins = (int)(((elapsedMillis / 1000.0f) / 60) % 60);
        if (hrs > 0)
            text += String.format("%02d", mins) + ":";
        else
            text += String.valueOf(mins) + ":";

        int secs = (int)((elapsedMillis / 1000.0f) % 60);
        text += String.format("%02d", secs);

        return text;
    }

    public void reset() {
        setSeconds(0);
    }
}
