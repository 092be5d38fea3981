package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.a_2;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.widgets.CardButton;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.Viewport;

/**
 * Lets the player pick one of four card designs. Either picking one or closing the dialog returns
 * to the menu.
 */
public class CardDesignDialog extends BaseDialog
{
	private final FreecellGame freecellGame;
	private a_2<CardButton> cardDesignButtons;

	public CardDesignDialog(GameScreen game)
	{
		super(game, "Select Card Design", "settings", 1080, 1080);

		freecellGame = game.freecellGame;

		cardDesignButtons = new a_2<>();

		// Button index + 1 is the card design number
		cardDesignButtons.a(new CardButton(freecellGame, 1, 0, 0));
		cardDesignButtons.a(new CardButton(freecellGame, 2, 0, 0));
		cardDesignButtons.a(new CardButton(freecellGame, 3, 0, 0));
		cardDesignButtons.a(new CardButton(freecellGame, 4, 0, 0));
	}

	@Override
	protected void onClose() 
	{
		game.menuDialog.show();
	}

	@Override
	protected void draw(l batch)
	{
		// Letterboxed shows a single column of four; otherwise the cards form a two-by-two grid.
		if(Viewport.letterboxed)
		{
			drawColumnLayout(batch);
		}
		else
		{
			drawNarrowLayout(batch);
		}
	}

	private void drawLabel(l batch, String string, float x, float y)
	{
		game.freecellGame.font.a(1, 1, 1, 1);
		// A white copy 3 below, then black on top, gives the text a shadow.
		game.freecellGame.font.a(batch, string, x, y - 3);

		game.freecellGame.font.a(0, 0, 0, 1);
		game.freecellGame.font.a(batch, string, x, y);
	}

	private void drawCaption(l batch, String string, float x, float y, float width)
	{
		game.freecellGame.glyphLayout.a(game.freecellGame.font, string);
		drawLabel(batch, string, x + width / 2 - game.freecellGame.glyphLayout.b_3 / 2, y);
	}

	private void drawColumnLayout(l batch)
	{
		// Column order top to bottom is 0, 3, 1, 2, with rows 260 apart. The captions below must
		// follow the same mapping.
		float xOffset = (contentWidth - cardDesignButtons.a(0).getWidth()) / 2f;
		cardDesignButtons.a(0).setPosition(position.d + xOffset, getContentTop() - 250);
		cardDesignButtons.a(3).setPosition(position.d + xOffset, getContentTop() - 510);
		cardDesignButtons.a(1).setPosition(position.d + xOffset, getContentTop() - 770);
		cardDesignButtons.a(2).setPosition(position.d + xOffset, getContentTop() - 1030);

		for(CardButton button : cardDesignButtons)
		{
			button.draw(batch);
		}

		game.freecellGame.font.i().a(1f);

		float yOffset = game.freecellGame.glyphLayout.c_3 - 20;
		drawCaption(batch, "Standard", cardDesignButtons.a(0).position.d, cardDesignButtons.a(0).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(0).getWidth());
		// Every caption uses button 0's height, so all buttons are taken to be the same height.
		drawCaption(batch, "Classic", cardDesignButtons.a(3).position.d, cardDesignButtons.a(3).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(3).getWidth());
		drawCaption(batch, "Dark", cardDesignButtons.a(1).position.d, cardDesignButtons.a(1).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(1).getWidth());
		drawCaption(batch, "Dark Alternate", cardDesignButtons.a(2).position.d, cardDesignButtons.a(2).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(2).getWidth());
	}

	private void drawNarrowLayout(l batch)
	{
		float cardWidth = cardDesignButtons.a(0).getWidth();

		// Grid: 0 top-left, 1 top-right, 3 bottom-left, 2 bottom-right, with rows 260 apart.
		cardDesignButtons.a(0).setPosition(position.d + 50, getContentTop() - 250);
		cardDesignButtons.a(2).setPosition(cardDesignButtons.a(0).position.d + cardWidth + 50, getContentTop() - 510);
		cardDesignButtons.a(1).setPosition(cardDesignButtons.a(0).position.d + cardWidth + 50, getContentTop() - 250);
		cardDesignButtons.a(3).setPosition(position.d + 50, getContentTop() - 510);

		for(CardButton button : cardDesignButtons)
		{
			button.draw(batch);
		}

		game.freecellGame.font.i().a(1f);

		float yOffset = game.freecellGame.glyphLayout.c_3 - 20;
		drawCaption(batch, "Standard", cardDesignButtons.a(0).position.d, cardDesignButtons.a(0).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(0).getWidth());
		drawCaption(batch, "Classic", cardDesignButtons.a(3).position.d, cardDesignButtons.a(3).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(3).getWidth());
		drawCaption(batch, "Dark", cardDesignButtons.a(1).position.d, cardDesignButtons.a(1).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(1).getWidth());
		drawCaption(batch, "Dark Alternate", cardDesignButtons.a(2).position.d, cardDesignButtons.a(2).position.e + cardDesignButtons.a(0).getHeight() + yOffset, cardDesignButtons.a(2).getWidth());
	}

	@Override
	public boolean handleInput(TouchEvent touchEvent) 
	{
		if(visible)
		{
			// Only down and up events reach the buttons; other types go straight to the base
			// handling.
			if(touchEvent.type == TouchType.TouchDown || touchEvent.type == TouchType.TouchUp)
			{
				if(bounds.a(touchEvent.position.a, touchEvent.position.b))
				{
					for(int i = 0;i < cardDesignButtons.b;i++)
					{
						cardDesignButtons.a(i).handleTouch(touchEvent);

						if(cardDesignButtons.a(i).justReleased)
						{
							// The design number is saved, then every card reloads its front, so
							// the change shows without a new deal.
							freecellGame.preferences.cardFrontDesign = i + 1;
							freecellGame.preferences.save();

							for(CardSprite sprite : game.deck.cards)
							{
								sprite.reloadFrontImage();
							}

							hide();
							game.menuDialog.show();
						}
					}
				}
				else if(touchEvent.type == TouchType.TouchUp)
				{
					// Let the buttons release their pressed state
					for(int i = 0;i < cardDesignButtons.b;i++)
					{
						cardDesignButtons.a(i).handleTouch(touchEvent);
					}
				}
			}
		}

		// The base handles the close button and the outside-touch rule. onClose reopens the menu
		// only when the close button is used.
		return super.handleInput(touchEvent);
	}

	@Override
	public void render(l batch) 
	{
		if(freecellGame.isPortrait())
		{
			// The size is recomputed every frame from the orientation. The landscape width is
			// capped at 1700 and by camera.j.
			setSize(1000, 1250);
		}
		else
		{
			setSize((int) Math.min(1700, freecellGame.camera.j), 720);
		}
		
		super.render(batch);
	}
}
