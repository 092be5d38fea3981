package com.zensarex.input;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.j;

public class TapButton extends k {
    public boolean tapped;
    public boolean pressed;
    public j bounds;
    
    public TapButton(n stage) {
        super(stage);
        tapped = false;
        pressed = false;
        bounds = new j();
    }

    /**
     * A tap needs both the press and the release inside bounds. Drags are ignored, and this class
     * never clears tapped.
     */
    public void handleTouch(TouchEvent event) {
        switch (event.type) {
        case TouchDown:
            if (bounds.a(event.position.a, event.position.b))
                pressed = true;
            break;
            
        case TouchUp:
            if (pressed && bounds.a(event.position.a, event.position.b))
                tapped = true;
            // Cleared on every release so a later release without a fresh press cannot tap.
            pressed = false;
            break;
        }
    }
    
    /**
     * Hit tests use the bounds from the last call.
     */
    public void updateBounds() {
        bounds.a(c(), d(), e(), f());
    }
}
