package com.zensarex.ui;

/**
 * Implemented by types that supply the app's version name.
 */
public interface Labeled {
    String getVersionName();
}
