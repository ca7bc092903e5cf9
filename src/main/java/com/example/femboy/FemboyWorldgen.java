/*
 * Provides a register() hook whose empty body makes calling it do nothing.
 */
package com.example.femboy;

public final class FemboyWorldgen {
    private FemboyWorldgen() {
    }

    public static void register() {
    }
}
