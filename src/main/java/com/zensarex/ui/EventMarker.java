package com.zensarex.ui;

/**
 * Tags a type only; nothing here constrains implementing classes.
 */
public interface EventMarker {
    // Marker interface - no methods required  
}
