/*
 * Hands out view ids from one shared atomic counter that starts at 1 and wraps back to 1 after
 * 0x00FFFFFF, so an id is never 0.
 */
package com.zenmevan.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ids for views built in code, on releases older than View.generateViewId.
 */
public class IdUtil {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * A fresh id below the range aapt gives to resources (0x00FFFFFF and under).
     */
    public static int generateViewId() {
        for (;;) {
            final int result = NEXT_ID.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // The swap succeeds only if no other thread moved the counter since the read;
            // otherwise the loop reads again, so two threads never get the same id before a wrap.
            if (NEXT_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
