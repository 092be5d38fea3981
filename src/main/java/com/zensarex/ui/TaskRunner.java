package com.zensarex.ui;

/**
 * Contract for something that can be started and handed Runnable tasks.
 */
public interface TaskRunner {
    void start();
    void post(Runnable task);
}
