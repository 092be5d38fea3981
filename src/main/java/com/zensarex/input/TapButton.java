package com.zensarex.input;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.j;

public class TapButton extends k {
    public boolean clicked;
    public boolean touched;
    public j bounds;
    
    public TapButton(n stage) {
        super(stage);
        clicked = false;
        touched = false;
        bounds = new j();
    }

    /**
     * A tap needs both the press and the release inside bounds. Drags are ignored, and this class
     * never clears clicked.
     */
    public void handleTouch(TouchEvent event) {
        switch (event.type) {
        case TouchDown:
            if (bounds.a(event.position.a, event.position.b))
                touched = true;
            break;
            
        case TouchUp:
            if (touched && bounds.a(event.position.a, event.position.b))
                clicked = true;
            // Cleared on every release so a later release without a fresh press cannot tap.
            touched = false;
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
