/*
 * Modal yes/no dialog drawn over a faded game screen. The constructor sizes it to fit its title
 * and message, centres it, places two buttons and cuts frame pieces from one atlas region. draw
 * stretches those pieces into a bordered box with a title band, and handleInput routes touches to
 * the buttons and their Updatable handlers. The game's font and glyph layout are shared, so scale
 * and colour are set each time before measuring or drawing.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class ConfirmDialog {
	private GameScreen screen;
	public TextButton yesButton;
	public TextButton noButton;
	private String message;
	private String title;
	private Updatable yesHandler;
	private Updatable noHandler;
	private float titleScale = 1.9f;
	private float messageScale = 1.4f;
	private Vector2 position = new Vector2();
	private int height = 530;
	private int width;
	private int titleHeight = 100;
	public boolean visible = false;	
	protected Rectangle bounds = new Rectangle();
	protected TextureRegion dialogTexture;
	protected Array<TextureRegion> frames = new Array<TextureRegion>(); 
	
	public ConfirmDialog(GameScreen screen, String title, String message, Updatable yesHandler, Updatable noHandler) {		
		// Each text is measured at the same scale it is later drawn with.
		screen.game.font.getData().setScale(titleScale);
		screen.game.glyphLayout.setText(screen.game.font, title);		    
		float titleWidth = screen.game.glyphLayout.width;		
		screen.game.font.getData().setScale(messageScale);
		screen.game.glyphLayout.setText(screen.game.font, message);
		// Width is the wider text plus 150, but at least 950: a 600-wide title and a 1000-wide
		// message give 1150.
		width = (int) Math.max(titleWidth, screen.game.glyphLayout.width) + 150;
		width = Math.max(950, width);
		// width must be set before setPosition, which copies it into bounds.
		setPosition(screen.game.getCenterX() - width / 2, screen.game.getCenterY() - height / 2);
		// Each button is half the width less 70; at width 950 that is 405, leaving 50 at each side
		// and a 40 gap between No on the left and Yes on the right.
		int buttonWidth = (width / 2) - 70; 
		this.screen = screen;
		yesButton = new TextButton(screen.game, "Yes", screen.game.findRegion("ninepatchbutton"), position.x + width - buttonWidth - 50, position.y + 50, buttonWidth, 200);
		yesButton.tint = GameConfig.GREEN;
		noButton = new TextButton(screen.game, "No", screen.game.findRegion("ninepatchbutton"), position.x + 50, position.y + 50, buttonWidth, 200);
		noButton.tint = GameConfig.RED;
		this.message = message;
		this.title = title;
		this.yesHandler = yesHandler;
		this.noHandler = noHandler;

		// Fifteen pieces in a 5 by 3 grid: columns 32, 64 and 32 wide, rows 32, 16, 32, 16 and 32
		// tall; draw keeps the corners at 32 and stretches the middles.
		dialogTexture = screen.game.findRegion("dialog");
		frames.add(new TextureRegion(dialogTexture, 0, 0, 32, 32));
		frames.add(new TextureRegion(dialogTexture, 32, 0, 64, 32));
		frames.add(new TextureRegion(dialogTexture, 96, 0, 32, 32));
		frames.add(new TextureRegion(dialogTexture, 0, 32, 32, 16));
		frames.add(new TextureRegion(dialogTexture, 32, 32, 64, 16));
		frames.add(new TextureRegion(dialogTexture, 96, 32, 32, 16));
		frames.add(new TextureRegion(dialogTexture, 0, 48, 32, 32));
		frames.add(new TextureRegion(dialogTexture, 32, 48, 64, 32));
		frames.add(new TextureRegion(dialogTexture, 96, 48, 32, 32));
		frames.add(new TextureRegion(dialogTexture, 0, 80, 32, 16));
		frames.add(new TextureRegion(dialogTexture, 32, 80, 64, 16));
		frames.add(new TextureRegion(dialogTexture, 96, 80, 32, 16));
		frames.add(new TextureRegion(dialogTexture, 0, 96, 32, 32));
		frames.add(new TextureRegion(dialogTexture, 32, 96, 64, 32));
		frames.add(new TextureRegion(dialogTexture, 96, 96, 32, 32));				
		
	}
	
	public void show() { 
		visible = true;
	}
	
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;
	}
	
	public void draw(SpriteBatch batch) {
		if (visible) {
			// The dimming is drawn first so the dialog appears above it.
			screen.drawFaded(batch, 0.7f);
					    
		    // Bands from the top: 32, titleHeight for the title, a 32 divider, the stretched rest,
		    // and 32. With height 530: 32 + 100 + 32 + 334 + 32 = 530.
		    float y = position.y + height - 32;
		    batch.draw(frames.get(0), position.x, y, 32, 32);
		    batch.draw(frames.get(1), position.x + 32, y, width - 64, 32);
		    batch.draw(frames.get(2), position.x + width - 32, y, 32, 32);
			
		    y = y - titleHeight;
			batch.draw(frames.get(3), position.x, y, 32, titleHeight);
			batch.draw(frames.get(4), position.x + 32, y, width - 64, titleHeight);
			batch.draw(frames.get(5), position.x + width - 32, y, 32, titleHeight);
			
			y = y - 32;
			batch.draw(frames.get(6), position.x, y, 32, 32);
			batch.draw(frames.get(7), position.x + 32, y, width - 64, 32);
			batch.draw(frames.get(8), position.x + width - 32, y, 32, 32);
								
			y = y - (height - titleHeight - 96);
			batch.draw(frames.get(9), position.x, y, 32, height - titleHeight - 96);
			batch.draw(frames.get(10), position.x + 32, y, width - 64, height - titleHeight - 96);
			batch.draw(frames.get(11), position.x + width - 32, y, 32, height - titleHeight - 96);
			
			y = y - 32;
			batch.draw(frames.get(12), position.x, y, 32, 32);
			batch.draw(frames.get(13), position.x + 32, y, width - 64, 32);
			batch.draw(frames.get(14), position.x + width - 32, y, 32, 32);
			
			// draw title
			screen.game.font.setColor(1f, 1f, 1f, 1f);
			screen.game.font.getData().setScale(titleScale);
			screen.game.glyphLayout.setText(screen.game.font, title);
			// BitmapFont draws down from the given y: the title sits 105 above the content line
			// inside the title band and the message 30 below it, each centred by its measured
			// width.
			screen.game.font.draw(batch, title, position.x + (width / 2) - (screen.game.glyphLayout.width / 2), getContentY() + 105);
			screen.game.font.setColor(0f, 0f, 0f, 1f);				    
			screen.game.font.getData().setScale(messageScale);
			screen.game.glyphLayout.setText(screen.game.font, message);
			screen.game.font.draw(batch, message, position.x + (width / 2) - (screen.game.glyphLayout.width / 2), getContentY() - 30);
			
		    yesButton.draw(batch);
		    noButton.draw(batch);
		} 
	}
	
	/**
	 * Positive and Negative tint the button green or red with the primary look; Standard removes
	 * the tint and selects the secondary look.
	 */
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
			button.tint = null;
			button.secondaryStyle = true;
			break;
		}		
	}
	
	public boolean handleInput(TouchEvent e) {
		// Returns true when the dialog consumes the touch and false only while hidden, so the
		// touch can reach what lies beneath.
		boolean captured = true;
		if (!visible) {
			captured = false;
		} else {
			// Yes is tested first; if it was released, No never sees the event. A button release
			// runs its handler without changing visibility here.
			yesButton.handleTouch(e);
			if (yesButton.justReleased) {
				yesHandler.update();
			} else {
				noButton.handleTouch(e);	
				if (noButton.justReleased) {
					noHandler.update();
				} else {
					// A touch-down outside the box hides it and is still reported as consumed;
					// other touches are consumed only inside the box.
					if (e.type == TouchType.TouchDown) {
						if (!bounds.contains(e.position.x, e.position.y)) {
							hide();
						} else {
							captured = bounds.contains(e.position.x, e.position.y);
						}
					} else {
						captured = bounds.contains(e.position.x, e.position.y);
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
		// This is the bottom of the top border, title band and divider: with height 530 it lies
		// 366 above position.y.
		return position.y + height - titleHeight - 64;
	}	


}
