package com.zensarex.ui;

/**
 * Implemented by types that supply a text label through getLabel.
 */
public interface Labeled {
    String getLabel();
}
