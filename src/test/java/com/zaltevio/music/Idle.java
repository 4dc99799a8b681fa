/*
 * Test helpers that drive Robolectric's main looper. until() alternates 50 ms of looper time with
 * 20 ms of real sleep, so callbacks posted from other threads get to run, and it fails after ten
 * seconds; main() advances the looper 100 ms once.
 */
package com.zaltevio.music;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the stand-ins answer from their threads, until a condition holds. */
public final class Idle {

    private Idle() {
    }

    public static void until(BooleanSupplier done) {
        // A wall-clock deadline makes a condition that never holds fail instead of hanging the
        // build.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void main() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
