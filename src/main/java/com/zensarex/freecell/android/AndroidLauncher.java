/*
 * Android entry activity for the Freecell game. On creation it reads the saved orientation from
 * private preferences and applies it before the libGDX backend starts. It then configures that
 * backend and builds the platform service objects, which go with the game into initialize. When a
 * picked image comes back as an activity result, the stream is opened on the UI thread and decoded
 * on the render thread, where decodeTexture turns it into a GL texture for the game screen's
 * custom background.
 */
package com.zensarex.freecell.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.settings.ScreenOrientation;
import com.zensarex.ui.EventMarker;
import com.zensarex.ui.Labeled;
import com.zensarex.ui.Lifecycle;
import com.zensarex.ui.ScreenMarker;
import com.zensarex.ui.TaskRunner;
import com.zensarex.ui.Toggleable;
import com.zensarex.android.AdMobService;
import com.zensarex.android.AndroidActivityHolder;
import com.zensarex.android.AndroidContextHolder;
import com.zensarex.android.AndroidOrientationControl;
import com.zensarex.android.AndroidVersionInfo;
import com.zensarex.android.PlayStoreLauncher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AndroidLauncher extends AndroidApplication {
	
	/**
	 * Set in onCreate and read on the render thread in onActivityResult to reach the current
	 * screen.
	 */
	FreecellGame game;
	
	/**
	 * Each service field is typed by its interface and filled with an Android implementation in
	 * onCreate, before the game is built.
	 */
	EventMarker activityHolder;
	Toggleable storeLauncher;
	TaskRunner adManager;
	ScreenMarker contextHolder;
	Labeled versionInfo;
	Lifecycle orientationController;

	/**
	 * Must run on the thread holding the GL context, because it binds and fills a texture. It
	 * creates an empty RGBA8888 texture of the bitmap's size, uploads the bitmap into mip level 0
	 * with GLUtils, unbinds, and recycles the bitmap to release its pixels at once. Returns null
	 * when BitmapFactory cannot decode the stream.
	 */
	protected Texture decodeTexture(InputStream fileStream) {
	    Bitmap image = BitmapFactory.decodeStream(fileStream);
	    if (image == null)
	        return null;

	    Texture texture = new Texture(image.getWidth(), image.getHeight(), Pixmap.Format.RGBA8888);

	    Gdx.gl20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureObjectHandle());
	    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);	
	    Gdx.gl20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	    image.recycle();
	    return texture;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    switch(requestCode) { 
	    // Request 100 returns an image Uri. It becomes the custom background only if the current
	    // screen is a GameScreen; it is decoded on the render thread, which holds the GL context. If
	    // the file cannot be opened or decoded, the background is reset to null instead.
	    case 100:
	        if(resultCode == RESULT_OK){
	        	try {
			        Uri selectedImage = intent.getData();
			        // The stream is opened here on the UI thread and closed on the render thread
			        // after decoding; a file that cannot be opened lands in the catch below.
			        final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
			        Gdx.app.postRunnable(new Runnable() {
			        	@Override
			        	public void run() {
			        		Texture texture = decodeTexture(imageStream);
			        		try {
			        			imageStream.close();
			        		} catch (IOException e) {
			        			// the picture is read; a failed close leaves nothing to undo
			        		}
			        		// When decoding fails, texture is null, so a GameScreen receives null
			        		// here, the same result as the catch path.
			        		Screen screen = game.getScreen();
			        		if (screen instanceof GameScreen) {
			        			((GameScreen)screen).setCustomBackground(texture);
			        		}
			        	}
			        });
	        	} catch (FileNotFoundException e) {
					Screen screen = game.getScreen();
					if (screen instanceof GameScreen) {
						((GameScreen)screen).setCustomBackground(null);
					}
	        	}
	        }
			break;		
	    }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        // SCREEN_ORIENTATION holds a ScreenOrientation constant name and defaults to AUTO; valueOf
        // throws IllegalArgumentException for any stored string that is not an exact constant
        // name.
        SharedPreferences prefs = getSharedPreferences("FREECELL_PREFERENCES", Context.MODE_PRIVATE);
        ScreenOrientation screenOrientation = ScreenOrientation.valueOf(prefs.getString("SCREEN_ORIENTATION", ScreenOrientation.AUTO.toString()));	    
		
		orientationController = new AndroidOrientationControl(this);      
        // PORTRAIT maps to lockPortrait, LANDSCAPE to lockLandscape, and any other value to allowAnyOrientation. The orientation
        // is applied before super.onCreate.
        if (screenOrientation == ScreenOrientation.PORTRAIT) {
        	orientationController.lockPortrait();
        } else if (screenOrientation == ScreenOrientation.LANDSCAPE) {
        	orientationController.lockLandscape();
        } else {
        	orientationController.allowAnyOrientation();
        }

		super.onCreate(savedInstanceState);
		// Motion sensors are off, the wakelock keeps the screen on during play, the status bar is
		// hidden, and the touch handler sleeps 10 ms after each touch event.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		config.hideStatusBar = true;
		config.touchSleepTime = 10;
		
        activityHolder = new AndroidActivityHolder(this);
        storeLauncher = new PlayStoreLauncher(this);
        adManager = new AdMobService(this);
        contextHolder = new AndroidContextHolder(this);
        versionInfo = new AndroidVersionInfo(this);
		// Set before the game is constructed, so the flag is already true while the game is being
		// built.
		GameConfig.debugMode = true;
		// The six platform services must exist before the game is built, and the game before
		// initialize(game, config).
		game = new FreecellGame(activityHolder, storeLauncher, adManager, contextHolder, versionInfo, orientationController);
		initialize(game, config);
	}
}
