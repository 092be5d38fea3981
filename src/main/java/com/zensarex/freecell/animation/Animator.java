/*
 * Base for screen-driven animators: it holds the owning GameScreen, a timer that subclasses
 * advance, and a running flag.
 */
package com.zensarex.freecell.animation;

import com.zensarex.freecell.screen.GameScreen;

public abstract class Animator {
    protected final GameScreen screen;
    public float timer;
    public boolean running = false;

    public Animator(GameScreen screen) {
        this.screen = screen;
    }
}
