/*
 * Kind of event pending in a pointer slot; None means there is nothing to deliver.
 */
package com.zensarex.input;

public enum TouchType {
    None,
    TouchDown,
    TouchUp,
    Drag
}
