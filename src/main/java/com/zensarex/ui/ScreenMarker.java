package com.zensarex.ui;

/**
 * Tags a type only; implementing it adds no behaviour or obligations.
 */
public interface ScreenMarker {
    // Marker interface - no methods required
}
