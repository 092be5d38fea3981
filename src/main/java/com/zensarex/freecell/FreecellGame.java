/*
 * Application object that receives six platform hooks at construction. In create it runs the base
 * setup, builds the preference store and opens the splash screen. Screens and sprites reach the
 * preferences and the hooks through this object.
 */
package com.zensarex.freecell;

import com.zensarex.freecell.screen.SplashScreen;
import com.zensarex.ui.BaseGame;
import com.zensarex.ui.EventMarker;
import com.zensarex.ui.Labeled;
import com.zensarex.ui.Lifecycle;
import com.zensarex.ui.ScreenMarker;
import com.zensarex.ui.TaskRunner;
import com.zensarex.ui.Toggleable;

public class FreecellGame extends BaseGame {
    public GamePreferences preferences;
    public final EventMarker activityHolder;
    public final Toggleable storeLauncher;
    public final TaskRunner adManager;
    public final ScreenMarker contextHolder;
    public final Labeled versionInfo;
    public final Lifecycle orientationControl;
    
    public FreecellGame(EventMarker activityHolder,
                        Toggleable storeLauncher,
                        TaskRunner adManager,
                        ScreenMarker contextHolder,
                        Labeled versionInfo,
                        Lifecycle orientationControl) {
       // Each hook is final, so it is set once here and shared for the whole game.
       this.activityHolder = activityHolder;
       this.storeLauncher = storeLauncher;
       this.adManager = adManager;
       this.contextHolder = contextHolder;
       this.versionInfo = versionInfo;
       this.orientationControl = orientationControl;
    }
    
    @Override
    public void create() {
        super.create();
        
        // Built before the first screen is set, since screens and sprites read game.preferences.
        preferences = new GamePreferences();
        
        setScreen(new SplashScreen(this));
    }
    
    @Override
    public void dispose() {
        super.dispose();
    }
}
