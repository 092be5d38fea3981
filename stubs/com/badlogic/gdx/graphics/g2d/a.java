// Stand-in for the shortened libGDX name of Batch.
package com.badlogic.gdx.graphics.g2d;

public interface a extends Batch {
}
