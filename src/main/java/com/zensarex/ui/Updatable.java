/*
 * Declares a no-argument per-step update hook.
 */
package com.zensarex.ui;

public interface Updatable {
    void update();
}
