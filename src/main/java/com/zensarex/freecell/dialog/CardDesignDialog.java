/*
 * Lets the player pick one of four card front designs. Each frame, render sizes the panel from the
 * orientation, and draw places the four CardButtons either in one column when the viewport is
 * letterboxed or in a 2 x 2 grid, then captions each one. A release on a button stores its index +
 * 1 as the design, saves preferences, reloads every card front in the deck and returns to the menu
 * dialog. The close button also reopens the menu through onClose.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.widgets.CardButton;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.Viewport;

public class CardDesignDialog extends BaseDialog
{
	private final FreecellGame game;
	/**
	 * Buttons are created at 0,0 and placed in draw every frame. By the captions, design 1 is
	 * Standard, 2 is Dark, 3 is Dark Alternate and 4 is Classic.
	 */
	private Array<CardButton> cardDesignButtons;

	public CardDesignDialog(GameScreen screen)
	{
		super(screen, "Select Card Design", "settings", 1080, 1080);

		game = screen.game;

		cardDesignButtons = new Array<>();

		// Button index + 1 is the card design number
		cardDesignButtons.add(new CardButton(game, 1, 0, 0));
		cardDesignButtons.add(new CardButton(game, 2, 0, 0));
		cardDesignButtons.add(new CardButton(game, 3, 0, 0));
		cardDesignButtons.add(new CardButton(game, 4, 0, 0));
	}

	@Override
	protected void onClose() 
	{
		// Runs only from the close button, not from an outside tap, so only that path goes back to
		// the menu.
		screen.menuDialog.show();
	}

	@Override
	protected void draw(SpriteBatch batch)
	{
		if(Viewport.letterboxed)
		{
			drawColumnLayout(batch);
		}
		else
		{
			drawGridLayout(batch);
		}
	}

	private void drawLabel(SpriteBatch batch, String string, float x, float y)
	{
		// A white copy 3 px lower under the black text gives a light edge; the font is left black
		// afterwards.
		game.font.setColor(1, 1, 1, 1);
		game.font.draw(batch, string, x, y - 3);

		game.font.setColor(0, 0, 0, 1);
		game.font.draw(batch, string, x, y);
	}

	private void drawCaption(SpriteBatch batch, String string, float x, float y, float width)
	{
		game.glyphLayout.setText(game.font, string);
		// Centers the caption over width using its measured glyph width.
		drawLabel(batch, string, x + width / 2 - game.glyphLayout.width / 2, y);
	}

	private void drawColumnLayout(SpriteBatch batch)
	{
		// Every button is centered horizontally, with a 260 px pitch from getContentTop - 250 down
		// to - 1030, in the order Standard, Classic, Dark, Dark Alternate. In portrait (1000 x
		// 1250), contentTop is position.y + 1094, so the lowest button sits at position.y + 64.
		float xOffset = (contentWidth - cardDesignButtons.get(0).getWidth()) / 2f;
		cardDesignButtons.get(0).setPosition(position.x + xOffset, getContentTop() - 250);
		cardDesignButtons.get(3).setPosition(position.x + xOffset, getContentTop() - 510);
		cardDesignButtons.get(1).setPosition(position.x + xOffset, getContentTop() - 770);
		cardDesignButtons.get(2).setPosition(position.x + xOffset, getContentTop() - 1030);

		for(CardButton button : cardDesignButtons)
		{
			button.draw(batch);
		}

		game.font.getData().setScale(1f);

		// yOffset reads glyphLayout before any caption sets it, so it holds the height of whatever
		// text was last measured rather than a caption. Captions sit that far above each button's
		// top, using button 0's height for all four.
		float yOffset = game.glyphLayout.height - 20;
		drawCaption(batch, "Standard", cardDesignButtons.get(0).position.x, cardDesignButtons.get(0).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(0).getWidth());
		drawCaption(batch, "Classic", cardDesignButtons.get(3).position.x, cardDesignButtons.get(3).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(3).getWidth());
		drawCaption(batch, "Dark", cardDesignButtons.get(1).position.x, cardDesignButtons.get(1).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(1).getWidth());
		drawCaption(batch, "Dark Alternate", cardDesignButtons.get(2).position.x, cardDesignButtons.get(2).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(2).getWidth());
	}

	private void drawGridLayout(SpriteBatch batch)
	{
		float cardWidth = cardDesignButtons.get(0).getWidth();

		// Top row is Standard and Dark, bottom row Classic and Dark Alternate. Columns start 50 px
		// from the left edge and 50 px past the first card, and the rows are 260 px apart.
		cardDesignButtons.get(0).setPosition(position.x + 50, getContentTop() - 250);
		cardDesignButtons.get(2).setPosition(cardDesignButtons.get(0).position.x + cardWidth + 50, getContentTop() - 510);
		cardDesignButtons.get(1).setPosition(cardDesignButtons.get(0).position.x + cardWidth + 50, getContentTop() - 250);
		cardDesignButtons.get(3).setPosition(position.x + 50, getContentTop() - 510);

		for(CardButton button : cardDesignButtons)
		{
			button.draw(batch);
		}

		game.font.getData().setScale(1f);

		float yOffset = game.glyphLayout.height - 20;
		drawCaption(batch, "Standard", cardDesignButtons.get(0).position.x, cardDesignButtons.get(0).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(0).getWidth());
		drawCaption(batch, "Classic", cardDesignButtons.get(3).position.x, cardDesignButtons.get(3).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(3).getWidth());
		drawCaption(batch, "Dark", cardDesignButtons.get(1).position.x, cardDesignButtons.get(1).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(1).getWidth());
		drawCaption(batch, "Dark Alternate", cardDesignButtons.get(2).position.x, cardDesignButtons.get(2).position.y + cardDesignButtons.get(0).getHeight() + yOffset, cardDesignButtons.get(2).getWidth());
	}

	@Override
	public boolean handleInput(TouchEvent touchEvent) 
	{
		if(visible)
		{
			// Only down and up events reach the buttons; other touch types go straight to the base
			// handler.
			if(touchEvent.type == TouchType.TouchDown || touchEvent.type == TouchType.TouchUp)
			{
				if(bounds.contains(touchEvent.position.x, touchEvent.position.y))
				{
					for(int i = 0;i < cardDesignButtons.size;i++)
					{
						cardDesignButtons.get(i).handleTouch(touchEvent);

						if(cardDesignButtons.get(i).justReleased)
						{
							game.preferences.cardFrontDesign = i + 1;
							game.preferences.save();

							// Every card in the deck reloads so the new design shows at once.
							for(CardSprite sprite : screen.deck.cards)
							{
								sprite.reloadFrontImage();
							}

							// The loop keeps running after a release, and because the dialog is
							// now hidden, the base handler returns false for this touch.
							hide();
							screen.menuDialog.show();
						}
					}
				}
				else if(touchEvent.type == TouchType.TouchUp)
				{
					// Let the buttons release their pressed state
					for(int i = 0;i < cardDesignButtons.size;i++)
					{
						cardDesignButtons.get(i).handleTouch(touchEvent);
					}
				}
			}
		}

		return super.handleInput(touchEvent);
	}

	@Override
	public void render(SpriteBatch batch) 
	{
		if(game.isPortrait())
		{
			// The size is recomputed every frame from the orientation. The landscape width is
			// capped at 1700 and by camera.viewportWidth.
			setSize(1000, 1250);
		}
		else
		{
			// Landscape is 720 px tall; after the 100 px title band and three 32 px rows, the body
			// stretch is 524 px.
			setSize((int) Math.min(1700, game.camera.viewportWidth), 720);
		}
		
		super.render(batch);
	}
}
