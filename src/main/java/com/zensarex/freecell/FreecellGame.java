package com.zensarex.freecell;

import com.zensarex.freecell.screen.SplashScreen;
import com.zensarex.ui.BaseGame;
import com.zensarex.ui.EventMarker;
import com.zensarex.ui.Labeled;
import com.zensarex.ui.Lifecycle;
import com.zensarex.ui.ScreenMarker;
import com.zensarex.ui.TaskRunner;
import com.zensarex.ui.Toggleable;

/**
 * Top-level game. The platform services passed to the constructor are kept in final fields.
 */
public class FreecellGame extends BaseGame {
    public GamePreferences preferences;
    public GamePreferences settings;
    public final EventMarker atlas;
    public final Toggleable screen;
    public final TaskRunner adManager;
    public final ScreenMarker renderer;
    public final Labeled platform;
    public final Lifecycle host;
    
    public FreecellGame(EventMarker atlas,
                        Toggleable screen,
                        TaskRunner layout,
                        ScreenMarker renderer,
                        Labeled platform,
                        Lifecycle host) {
       this.atlas = atlas;
       this.screen = screen;
       this.adManager = layout;
       this.renderer = renderer;
       this.platform = platform;
       this.host = host;
    }
    
    @Override
    public void create() {
        super.create();
        
        // Set before the splash screen because screens and sprites read game.preferences when they
        // are built.
        settings = preferences = new GamePreferences();
        
        setScreen(new SplashScreen(this));
    }
    
    @Override
    public void dispose() {
        super.dispose();
    }
}
