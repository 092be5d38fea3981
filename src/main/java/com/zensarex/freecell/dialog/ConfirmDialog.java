package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.settings.ButtonStyle;
import com.zensarex.ui.TextButton;
import com.zensarex.ui.Updatable;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

/**
 * A yes/no dialog drawn as a nine-slice frame, with the screen faded behind it.
 */
public class ConfirmDialog {
	private GameScreen game;
	public TextButton yesButton;
	public TextButton noButton;
	private String message;
	private String title;
	private Updatable yesHandler;
	private Updatable noHandler;
	private float titleScale = 1.9f;
	private float messageScale = 1.4f;
	private com.badlogic.gdx.math.k position = new com.badlogic.gdx.math.k();
	private int height = 530;
	private int width;
	private int bodyHeight = 100;
	public boolean visible = false;	
	protected com.badlogic.gdx.math.j bounds = new com.badlogic.gdx.math.j();
	protected TextureRegion dialogTexture;
	protected com.badlogic.gdx.utils.a_2<TextureRegion> frames = new com.badlogic.gdx.utils.a_2<TextureRegion>(); 
	
	public ConfirmDialog(GameScreen game, String title, String message, Updatable yesHandler, Updatable noHandler) {		
		// The font scale must be set before each measurement, so each text is measured at the
		// scale it is drawn at. Title 600 and message 820 give width 970; the minimum is 950.
		game.freecellGame.font.i().a(titleScale);
		game.freecellGame.layout.a(game.freecellGame.font, title);		    
		float titleWidth = game.freecellGame.layout.b_3;		
		game.freecellGame.font.i().a(messageScale);
		game.freecellGame.layout.a(game.freecellGame.font, message);
		width = (int) Math.max(titleWidth, game.freecellGame.layout.b_3) + 150;
		width = Math.max(950, width);
		// setPosition copies width into bounds, so width must be final before this call.
		setPosition(game.freecellGame.getCenterX() - width / 2, game.freecellGame.getCenterY() - height / 2);
		// At width 950 each button is 405 wide, 50 from its side, with a 40 gap between the two.
		int buttonWidth = (width / 2) - 70; 
		this.game = game;
		yesButton = new TextButton(game.freecellGame, "Yes", game.freecellGame.getRegion("ninepatchbutton"), position.d + width - buttonWidth - 50, position.e + 50, buttonWidth, 200);
		yesButton.tint = GameConfig.GREEN;
		noButton = new TextButton(game.freecellGame, "No", game.freecellGame.getRegion("ninepatchbutton"), position.d + 50, position.e + 50, buttonWidth, 200);
		noButton.tint = GameConfig.RED;
		this.message = message;
		this.title = title;
		this.yesHandler = yesHandler;
		this.noHandler = noHandler;

		// The dialog region is cut as a grid of columns 32, 64 and 32 wide and rows 32, 16, 32, 16
		// and 32 high. Frame indices 0 to 14 go row by row and must match draw.
		dialogTexture = game.freecellGame.getRegion("dialog");
		frames.a(new TextureRegion(dialogTexture, 0, 0, 32, 32));
		frames.a(new TextureRegion(dialogTexture, 32, 0, 64, 32));
		frames.a(new TextureRegion(dialogTexture, 96, 0, 32, 32));
		frames.a(new TextureRegion(dialogTexture, 0, 32, 32, 16));
		frames.a(new TextureRegion(dialogTexture, 32, 32, 64, 16));
		frames.a(new TextureRegion(dialogTexture, 96, 32, 32, 16));
		frames.a(new TextureRegion(dialogTexture, 0, 48, 32, 32));
		frames.a(new TextureRegion(dialogTexture, 32, 48, 64, 32));
		frames.a(new TextureRegion(dialogTexture, 96, 48, 32, 32));
		frames.a(new TextureRegion(dialogTexture, 0, 80, 32, 16));
		frames.a(new TextureRegion(dialogTexture, 32, 80, 64, 16));
		frames.a(new TextureRegion(dialogTexture, 96, 80, 32, 16));
		frames.a(new TextureRegion(dialogTexture, 0, 96, 32, 32));
		frames.a(new TextureRegion(dialogTexture, 32, 96, 64, 32));
		frames.a(new TextureRegion(dialogTexture, 96, 96, 32, 32));				
		
	}
	
	public void show() { 
		visible = true;
	}
	
	public void setPosition(float x, float y) {
		position.d = x;
		position.e = y;
		bounds.c = x;
		bounds.d = y;
		bounds.e = width;
		bounds.f = height;
	}
	
	public void draw(l batch) {
		if (visible) {
			game.drawFaded(batch, 0.7f);
					    
		    // Bands from the top: 32, bodyHeight for the title, a 32 divider, the stretched rest,
		    // and 32. With height 530: 32 + 100 + 32 + 334 + 32 = 530.
		    float y = position.e + height - 32;
		    batch.a(frames.a(0), position.d, y, 32, 32);
		    batch.a(frames.a(1), position.d + 32, y, width - 64, 32);
		    batch.a(frames.a(2), position.d + width - 32, y, 32, 32);
			
		    y = y - bodyHeight;
			batch.a(frames.a(3), position.d, y, 32, bodyHeight);
			batch.a(frames.a(4), position.d + 32, y, width - 64, bodyHeight);
			batch.a(frames.a(5), position.d + width - 32, y, 32, bodyHeight);
			
			y = y - 32;
			batch.a(frames.a(6), position.d, y, 32, 32);
			batch.a(frames.a(7), position.d + 32, y, width - 64, 32);
			batch.a(frames.a(8), position.d + width - 32, y, 32, 32);
								
			y = y - (height - bodyHeight - 96);
			batch.a(frames.a(9), position.d, y, 32, height - bodyHeight - 96);
			batch.a(frames.a(10), position.d + 32, y, width - 64, height - bodyHeight - 96);
			batch.a(frames.a(11), position.d + width - 32, y, 32, height - bodyHeight - 96);
			
			y = y - 32;
			batch.a(frames.a(12), position.d, y, 32, 32);
			batch.a(frames.a(13), position.d + 32, y, width - 64, 32);
			batch.a(frames.a(14), position.d + width - 32, y, 32, 32);
			
			// draw title
			game.freecellGame.font.a(1f, 1f, 1f, 1f);
			game.freecellGame.font.i().a(titleScale);
			game.freecellGame.layout.a(game.freecellGame.font, title);
			// The title is drawn in white and the message in black, each centred at its own scale.
			// With height 530, getContentY is 366 above the bottom, so the title sits at 471.
			game.freecellGame.font.a(batch, title, position.d + (width / 2) - (game.freecellGame.layout.b_3 / 2), getContentY() + 105);
			game.freecellGame.font.a(0f, 0f, 0f, 1f);				    
			game.freecellGame.font.i().a(messageScale);
			game.freecellGame.layout.a(game.freecellGame.font, message);
			game.freecellGame.font.a(batch, message, position.d + (width / 2) - (game.freecellGame.layout.b_3 / 2), getContentY() - 30);
			
		    yesButton.draw(batch);
		    noButton.draw(batch);
		} 
	}
	
	public void setButton(TextButton button, String text, ButtonStyle style) {
		button.text = text;
		switch (style) {
		case Positive:
			button.tint = GameConfig.GREEN;
			button.secondaryStyle = false;
			break;
		case Negative:
			button.tint = GameConfig.RED;
			button.secondaryStyle = false;
			break;
		case Standard:
			// Standard clears the tint; the other two styles set it.
			button.tint = null;
			button.secondaryStyle = true;
			break;
		}		
	}
	
	public boolean handleInput(TouchEvent e) {
		boolean captured = true;
		if (!visible) {
			captured = false;
		} else {
			// Yes is tested first, and no only if yes did not just release, so one touch never
			// fires both handlers.
			yesButton.handleTouch(e);
			if (yesButton.justReleased) {
				yesHandler.update();
			} else {
				noButton.handleTouch(e);	
				if (noButton.justReleased) {
					noHandler.update();
				} else {
					// A TouchDown outside the frame hides the dialog but is still reported as
					// captured, so it does not reach the game below. Other touches count only
					// inside bounds.
					if (e.type == TouchType.TouchDown) {
						if (!bounds.a(e.position.a, e.position.b)) {
							hide();
						} else {
							captured = bounds.a(e.position.a, e.position.b);
						}
					} else {
						captured = bounds.a(e.position.a, e.position.b);
					}    
				}
			}
		}
		return captured;
	}
	
	public void hide() {
		visible = false;
	}
	
	protected float getContentY() {
		return position.e + height - bodyHeight - 64;
	}	


}
