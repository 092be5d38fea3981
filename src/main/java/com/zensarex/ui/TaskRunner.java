package com.zensarex.ui;

/**
 * Loads ads and shows one before handing on each Runnable task.
 */
public interface TaskRunner {
    void loadAd();
    void post(Runnable task);
}
