/*
 * Numeric keypad for typing a game number and starting that deal. The digits live in gameNumber as
 * a string, shown above the keypad as "#" followed by the digits, and show clears it so every
 * opening starts empty. handleInput checks the twelve keys in a fixed order and returns true on
 * the first one released, so one touch edits the number at most once. Play parses the string,
 * passes it to screen.requestNewGame and hides the dialog.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.TextButton;
import com.zensarex.input.TouchEvent;

class NewGameDialog extends BaseDialog
{
	/**
	 * Holds only digits, never starts with 0 and is at most seven long; empty means nothing has
	 * been entered.
	 */
	private String gameNumber = "";

	private TextButton oneButton;
	private TextButton twoButton;
	private TextButton threeButton;
	private TextButton fourButton;
	private TextButton fiveButton;
	private TextButton sixButton;
	private TextButton sevenButton;
	private TextButton eightButton;
	private TextButton nineButton;
	private TextButton backspaceButton;
	private TextButton playButton;
	private TextButton zeroButton;

	
	NewGameDialog(GameScreen screen)
	{
		super(screen, "Enter Game #", "new", 1080, 1080);

		// Three 300 px columns with equal gaps: (1080 - 900) / 4 = 45 in integer math, giving
		// columns at x + 45, x + 390 and x + 735, ending 45 px from the right edge.
		float xOffset = (contentWidth - 900) / 4;

		float leftX = position.x + xOffset;
		float middleX = leftX + 300 + xOffset;
		float rightX = middleX + 300 + xOffset;

		// The top row sits 275 px below getContentTop to leave room for the number display; rows
		// are 175 px tall with 30 px gaps. At 1080 x 1080, contentTop is position.y + 924, so the
		// rows land at position.y + 649, 444, 239 and 34.
		float topY = getContentTop() - 100 - 175;
		float secondRowY = topY - 175 - 30;
		float thirdRowY = secondRowY - 175 - 30;
		float bottomRowY = thirdRowY - 175 - 30;

		oneButton = new TextButton(screen.game, "1", screen.game.findRegion("ninepatchbutton"), leftX, topY, 300, 175);
		oneButton.secondaryStyle = true; 
		twoButton = new TextButton(screen.game, "2", screen.game.findRegion("ninepatchbutton"), middleX, topY, 300, 175);
		twoButton.secondaryStyle = true; 
		threeButton = new TextButton(screen.game, "3", screen.game.findRegion("ninepatchbutton"), rightX, topY, 300, 175);
		threeButton.secondaryStyle = true; 

		fourButton = new TextButton(screen.game, "4", screen.game.findRegion("ninepatchbutton"), leftX, secondRowY, 300, 175);
		fourButton.secondaryStyle = true; 
		fiveButton = new TextButton(screen.game, "5", screen.game.findRegion("ninepatchbutton"), middleX, secondRowY, 300, 175);
		fiveButton.secondaryStyle = true; 
		sixButton = new TextButton(screen.game, "6", screen.game.findRegion("ninepatchbutton"), rightX, secondRowY, 300, 175);
		sixButton.secondaryStyle = true; 

		sevenButton = new TextButton(screen.game, "7", screen.game.findRegion("ninepatchbutton"), leftX, thirdRowY, 300, 175);
		sevenButton.secondaryStyle = true; 
		eightButton = new TextButton(screen.game, "8", screen.game.findRegion("ninepatchbutton"), middleX, thirdRowY, 300, 175);
		eightButton.secondaryStyle = true; 
		nineButton = new TextButton(screen.game, "9", screen.game.findRegion("ninepatchbutton"), rightX, thirdRowY, 300, 175);
		nineButton.secondaryStyle = true; 

		// Bottom row: backspace on the left, 0 in the middle, Play on the right.
		zeroButton = new TextButton(screen.game, "0", screen.game.findRegion("ninepatchbutton"), middleX, bottomRowY, 300, 175);
		zeroButton.secondaryStyle = true; 
		backspaceButton = new TextButton(screen.game, "<", screen.game.findRegion("ninepatchbutton"), leftX, bottomRowY, 300, 175);
		backspaceButton.secondaryStyle = true; 
		playButton = new TextButton(screen.game, "Play", screen.game.findRegion("ninepatchbutton"), rightX, bottomRowY, 300, 175);
		playButton.tint = GameConfig.GREEN;
	}

	@Override
	protected void onClose() 
	{
	}
	
	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	protected void draw(SpriteBatch batch)
	{
		screen.game.font.setColor(0, 0, 0, 1);
		screen.game.font.getData().setScale(2);
		
		String title = "#" + gameNumber;
		screen.game.glyphLayout.setText(screen.game.font, title); 
		
		// Centered on the game's center X, which is also the panel's center because setSize
		// centers the panel there.
		float titleX = screen.game.getCenterX() - screen.game.glyphLayout.width / 2;
		float titleY = getContentTop() - 25;
		
		screen.game.font.draw(batch, screen.game.glyphLayout, titleX, titleY);

		oneButton.draw(batch);
		twoButton.draw(batch);
		threeButton.draw(batch);
		fourButton.draw(batch);
		fiveButton.draw(batch);
		sixButton.draw(batch);
		sevenButton.draw(batch);
		eightButton.draw(batch);
		nineButton.draw(batch);
		zeroButton.draw(batch);
		backspaceButton.draw(batch);
		playButton.draw(batch);
	}

	@Override
	public boolean handleInput(TouchEvent touch) 
	{
		if (visible) 
		{
			oneButton.handleTouch(touch);

			// Game numbers are limited to seven digits
			if (oneButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "1";
				}

				// Returning true even when the digit is refused keeps later buttons from seeing
				// this touch.
				return true;
			}

			twoButton.handleTouch(touch);

			if (twoButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "2";
				}

				return true;
			}

			threeButton.handleTouch(touch);

			if (threeButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "3";
				}

				return true;
			}

			fourButton.handleTouch(touch);

			if (fourButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "4";
				}

				return true;
			}

			fiveButton.handleTouch(touch);

			if (fiveButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "5";
				}

				return true;
			}

			sixButton.handleTouch(touch);

			if (sixButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "6";
				}

				return true;
			}

			sevenButton.handleTouch(touch);

			if (sevenButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "7";
				}

				return true;
			}

			eightButton.handleTouch(touch);

			if (eightButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "8";
				}

				return true;
			}

			nineButton.handleTouch(touch);

			if (nineButton.justReleased) 
			{
				if (gameNumber.length() < 7)
				{
					gameNumber += "9";
				}

				return true;
			}

			zeroButton.handleTouch(touch);

			// No leading zero
			if (zeroButton.justReleased) 
			{
				if (gameNumber.length() > 0 && gameNumber.length() < 7)
				{
					gameNumber += "0";
				}

				return true;
			}

			backspaceButton.handleTouch(touch);

			if (backspaceButton.justReleased) 
			{
				// An empty number is left unchanged.
				if(gameNumber.length() == 1)
				{
					gameNumber = "";
				}
				else if(gameNumber.length() > 1)
				{
					gameNumber = gameNumber.substring(0, gameNumber.length() - 1);	
				}

				return true;
			}

			playButton.handleTouch(touch);

			if (playButton.justReleased) 
			{
				// Play with nothing entered does nothing here and falls through to the base
				// handler.
				if (gameNumber.length() > 0) 
				{
					// With at most seven digits, the largest value is 9999999, which fits in an
					// int; since the string is non-empty and holds only digits, parseInt neither
					// overflows nor throws.
					screen.requestNewGame(Integer.parseInt(gameNumber));
					
					hide();
					
					return true;
				}
			}
		}
		
		return super.handleInput(touch);
	}

	@Override
	public void show()
	{
		// Clearing on show also drops a number left over from an outside-tap dismissal, since hide
		// keeps it.
		gameNumber = "";
		super.show();
	}

	@Override
	public void render(SpriteBatch batch) 
	{
		// No resize here: the panel keeps the 1080 x 1080 placement it got at construction.
		super.render(batch);
	}
}
