package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.l;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.TextButton;
import com.zensarex.input.TouchEvent;

/**
 * Asked when the freecell count changes mid-game. The player can either deal a new game through
 * the new game dialog or keep playing.
 */
class GameInProgressDialog extends BaseDialog
{
	private com.badlogic.gdx.e.a.a.a messageLabel;
	private GameScreen gameScreen;

	private TextButton newGameButton;
	private TextButton continueButton;

	GameInProgressDialog(GameScreen game)
	{
		super(game, "Game In Progress", "info", 1000, 680);

		this.gameScreen = game;

		messageLabel = new com.badlogic.gdx.e.a.a.a("You are in the middle of a game. Changing the number of freecells will take effect when a new game is dealt. What would you like to do?", new com.badlogic.gdx.e.a.a.a.a_2(game.freecellGame.font, new com.badlogic.gdx.graphics.b(0, 0, 0, 1)));
		messageLabel.a(true);
		messageLabel.a(position.d + 50, position.e, contentWidth - 100, contentHeight + 100);

		// Two buttons side by side with 50 margins and a 50 gap. A width of 1000 gives (1000 -
		// 150) / 2 = 425 each: Continue at 50-475, New Game at 525-950.
		int xOffset = (contentWidth - 150) / 2;

		newGameButton = new TextButton(game.freecellGame, "New Game", game.freecellGame.findRegion("ninepatchbutton"), position.d + contentWidth - xOffset - 50, position.e + 50, xOffset, 200);
		newGameButton.tint = GameConfig.GREEN; 

		continueButton = new TextButton(game.freecellGame, "Continue", game.freecellGame.findRegion("ninepatchbutton"), position.d + 50, position.e + 50, xOffset, 200);
		continueButton.secondaryStyle = true; 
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
	protected void draw(l batch)
	{
		gameScreen.freecellGame.font.i().a(1.2f);
		gameScreen.freecellGame.font.a(0, 0, 0, 1);
		messageLabel.a(batch, 1);

		newGameButton.draw(batch);
		continueButton.draw(batch);
	}

	@Override
	public boolean handleInput(TouchEvent touch) 
	{
		if(visible)
		{
			newGameButton.handleTouch(touch);

			if (newGameButton.justReleased) 
			{
				// New Game closes this dialog and the menu dialog, then opens the new game dialog.
				hide();
				gameScreen.menuDialog.hide();
				gameScreen.newGameDialog.show();
			}

			continueButton.handleTouch(touch);

			if (continueButton.justReleased) 
			{
				hide();
			}
		}
		
		return super.handleInput(touch);
	}

	@Override
	public void render(l batch) 
	{
		super.render(batch);
	}
}
