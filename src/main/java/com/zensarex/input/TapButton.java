/*
 * A sprite button that reports a tap through clicked. It tests against a bounds rectangle that the
 * owner must refresh with updateBounds after moving or resizing the sprite.
 */
package com.zensarex.input;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class TapButton extends Sprite {
    public boolean clicked;
    public boolean touched;
    public Rectangle bounds;
    
    public TapButton(TextureRegion region) {
        super(region);
        clicked = false;
        touched = false;
        bounds = new Rectangle();
    }

    /**
     * A tap needs both the press and the release inside bounds. Drags are ignored, and this class
     * never clears clicked.
     */
    public void handleTouch(TouchEvent event) {
        switch (event.type) {
        case TouchDown:
            if (bounds.contains(event.position.x, event.position.y))
                touched = true;
            break;
            
        case TouchUp:
            if (touched && bounds.contains(event.position.x, event.position.y))
                clicked = true;
            // Cleared on every release, so each tap needs its own press.
            touched = false;
            break;
        }
    }
    
    public void updateBounds() {
        // Copies the position and the unscaled size, so scale and rotation are not reflected.
        bounds.set(getX(), getY(), getWidth(), getHeight());
    }
}
