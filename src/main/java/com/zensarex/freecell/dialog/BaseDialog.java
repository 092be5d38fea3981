/*
 * Base for modal panels drawn over the game screen: it keeps a centered panel of a given size,
 * draws a stretched 15-piece frame with a title icon, title text and a close button, and routes
 * touches. setSize stores the size and recenters the panel on the game's center, so subclasses
 * that call it from render are laid out again each frame. render draws the frame before calling
 * the subclass draw, so subclass content lands on top. handleInput consumes every touch while
 * visible and hides the dialog on a close click or on a touch-down outside bounds.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.ButtonWidget;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class BaseDialog
{
	// Nine-slice pieces of the dialog frame, cut from the "dialog" region
	private Array<TextureRegion> frameSprites = new Array<>();
	protected GameScreen screen;
	private ButtonWidget closeButton;
	private Sprite titleIcon;

	
	private String title;
	/**
	 * Read by render and handleInput; show and hide only flip it.
	 */
	public boolean visible = false;
	
	/**
	 * Full outer size of the panel in px, frame included; set only through setSize.
	 */
	protected int contentWidth;
	protected int contentHeight;

	protected TextureRegion dialogTexture;
	private boolean transparentBackground;
	protected Vector2 position = new Vector2();
	/**
	 * Mirrors position and size; handleInput and subclasses test touches against it.
	 */
	Rectangle bounds = new Rectangle();
	
	/**
	 * Height of the stretched title band in the frame; getContentTop also subtracts it.
	 */
	private int titleHeight = 100;
	
	private boolean closeable = true;
	
	public BaseDialog(GameScreen screen, String title, String iconName, int contentWidth, int contentHeight)
	{
		this(screen, title, iconName, contentWidth, contentHeight, false);
	}
	
	public BaseDialog(GameScreen screen, String title, String iconName, int contentWidth, int contentHeight, boolean transparentBackground)
	{
		this.screen = screen;
		this.title = title;
		this.transparentBackground = transparentBackground;
		// setSize uses titleIcon, so the icon must be built first. The placement
		// createTitleIcon gives it is overwritten by setSize.
		this.titleIcon = createTitleIcon(iconName);
		setSize(contentWidth, contentHeight);
		
		dialogTexture = screen.game.findRegion("dialog");
		
		TextureRegion closeButtonRegion = screen.game.findRegion("close");
		
		// Placed from the constructor argument; render moves it 40 px inside the top-right corner
		// every frame.
		closeButton = new ButtonWidget(closeButtonRegion, position.x + contentWidth - closeButtonRegion.getRegionWidth() - 40, position.y + contentHeight - closeButtonRegion.getRegionHeight() - 40);
		
		// Pieces are cut from the first 128 x 128 px of the region as five rows of three: columns
		// 0-32, 32-96 and 96-128; rows 0-32 top, 32-48 title band, 48-80 separator, 80-96 body and
		// 96-128 bottom. Index is row * 3 + column, which render relies on.
		frameSprites.add(new TextureRegion(dialogTexture, 0, 0, 32, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 32, 0, 64, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 96, 0, 32, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 0, 32, 32, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 32, 32, 64, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 96, 32, 32, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 0, 48, 32, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 32, 48, 64, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 96, 48, 32, 32));
		
		frameSprites.add(new TextureRegion(dialogTexture, 0, 80, 32, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 32, 80, 64, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 96, 80, 32, 16));
		frameSprites.add(new TextureRegion(dialogTexture, 0, 96, 32, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 32, 96, 64, 32));
		frameSprites.add(new TextureRegion(dialogTexture, 96, 96, 32, 32));
	}

	private Sprite createTitleIcon(String iconName)
	{
		Sprite icon = new Sprite(screen.game.findRegion(iconName));
		icon.setSize(100, 100);
		icon.setPosition(position.x + 45, getContentTop() + 22);
		return icon;
	}

	/**
	 * Leaves the shared font at scale 2 and white, so subclass draw methods set their own scale
	 * and color before drawing text.
	 */
	private void drawTitle(SpriteBatch batch)
	{
		screen.game.font.setColor(1, 1, 1, 1);
		screen.game.font.getData().setScale(2);
		screen.game.glyphLayout.setText(screen.game.font, title);

		// The text starts 165 px in, right of the 100 px icon placed at x + 45, with its baseline
		// 97 px above getContentTop.
		screen.game.font.draw(batch, title, position.x + 165, getContentTop() + 97);
	}

	public void hide()
	{
		visible = false;
	}

	public void setPosition(float positionX, float positionY) 
	{
		position.x = positionX;
		position.y = positionY;
		bounds.x = positionX;
		bounds.y = positionY;
	}

	protected void setSize(int contentWidth, int contentHeight) 
	{
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.bounds.width = contentWidth;
		this.bounds.height = contentHeight;
		// Integer division centers the panel: width 1080 puts position.x at getCenterX() - 540.
		setPosition(screen.game.getCenterX() - contentWidth / 2, screen.game.getCenterY() - contentHeight / 2);
			
		// The icon follows every move, so it stays in the title band after a resize.
		titleIcon.setPosition(position.x + 45, getContentTop() + 22);
	}
	
	protected abstract void draw(SpriteBatch batch);

	public boolean handleInput(TouchEvent touch) 
	{
		// A visible dialog returns true for every touch, so input never reaches what lies beneath
		// it.
		if(visible)
		{
			if(closeable)
			{
				closeButton.handleTouch(touch);
				
				if(closeButton.clicked)
				{
					// Only the close button triggers onClose; an outside touch-down hides the
					// dialog without it.
					hide();
					onClose();
				}
			}

			// A touch outside the dialog dismisses it
			if(touch.type == TouchType.TouchDown && !bounds.contains(touch.position.x, touch.position.y))
			{
				hide();
			}

			return true;
		}
		else
		{
			return false;
		}
	}
	
	protected abstract void onClose();

	public void show() 
	{
		visible = true;
	}

	public void render(SpriteBatch batch) 
	{
		if(visible)
		{
			if(!transparentBackground) screen.drawFaded(batch, 0.7f);
			
			// Rows go top-down: 32, titleHeight, 32, the remainder, 32. With height 1080 the
			// remainder is 1080 - 100 - 96 = 884, and the rows sum to 1080. The height must be at
			// least 196 and the width at least 64.
			float y = position.y + contentHeight - 32;
			
			batch.draw(frameSprites.get(0), position.x, y, 32, 32); 
			batch.draw(frameSprites.get(1), position.x + 32, y, contentWidth - 64, 32); 
			batch.draw(frameSprites.get(2), position.x + contentWidth - 32, y, 32, 32);
			
			y -= titleHeight;
			
			batch.draw(frameSprites.get(3), position.x, y, 32, titleHeight); 
			batch.draw(frameSprites.get(4), position.x + 32, y, contentWidth - 64, titleHeight); 
			batch.draw(frameSprites.get(5), position.x + contentWidth - 32, y, 32, titleHeight); 

			y -= 32;
			
			batch.draw(frameSprites.get(6), position.x, y, 32, 32); 
			batch.draw(frameSprites.get(7), position.x + 32, y, contentWidth - 64, 32);
			batch.draw(frameSprites.get(8), position.x + contentWidth - 32, y, 32, 32);
			
			// Steps down past the body row, whose height is what the title band and the three 32
			// px rows leave over.
			y -= (contentHeight - titleHeight - 96); 
			
			batch.draw(frameSprites.get(9), position.x, y, 32, contentHeight - titleHeight - 96);
			batch.draw(frameSprites.get(10), position.x + 32, y, contentWidth - 64, contentHeight - titleHeight - 96);
			batch.draw(frameSprites.get(11), position.x + contentWidth - 32, y, 32, contentHeight - titleHeight - 96);
			
			y -= 32;
			
			batch.draw(frameSprites.get(12), position.x, y, 32, 32); 
			batch.draw(frameSprites.get(13), position.x + 32, y, contentWidth - 64, 32); 
			batch.draw(frameSprites.get(14), position.x + contentWidth - 32, y, 32, 32); 

			titleIcon.draw(batch, 1);
			
			drawTitle(batch);
		
			if(closeable)
			{
				// Recomputed each frame because subclasses may resize in render.
				closeButton.position.x = position.x + contentWidth - closeButton.width - 40;
				closeButton.position.y = position.y + contentHeight - closeButton.height -40;
				closeButton.draw(batch); 
			}

			// Subclass content is drawn last, over the frame, icon and title.
			draw(batch);
		}
	}
	
	float getContentTop()
	{
		// The top edge minus titleHeight and 56: with height 1080 and position.y 0 this is 924,
		// which falls inside the separator row (916 to 948), 8 px above its bottom.
		return position.y + contentHeight - titleHeight - 56;
	}
}
