package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.TextButton;
import com.zensarex.input.TouchEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Asked when the freecell count changes mid-game. The player can either deal a new game through
 * the new game dialog or keep playing.
 */
class GameInProgressDialog extends BaseDialog
{
	private Label messageLabel;
	private GameScreen gameScreen;

	private TextButton newGameButton;
	private TextButton continueButton;

	GameInProgressDialog(GameScreen game)
	{
		super(game, "Game In Progress", "info", 1000, 680);

		this.gameScreen = game;

		messageLabel = new Label("You are in the middle of a game. Changing the number of freecells will take effect when a new game is dealt. What would you like to do?", new Label.LabelStyle(game.freecellGame.font, new Color(0, 0, 0, 1)));
		messageLabel.setWrap(true);
		messageLabel.setBounds(position.x + 50, position.y, contentWidth - 100, contentHeight + 100);

		// Two buttons side by side with 50 margins and a 50 gap. A width of 1000 gives (1000 -
		// 150) / 2 = 425 each: Continue at 50-475, New Game at 525-950.
		int xOffset = (contentWidth - 150) / 2;

		newGameButton = new TextButton(game.freecellGame, "New Game", game.freecellGame.findRegion("ninepatchbutton"), position.x + contentWidth - xOffset - 50, position.y + 50, xOffset, 200);
		newGameButton.tint = GameConfig.GREEN; 

		continueButton = new TextButton(game.freecellGame, "Continue", game.freecellGame.findRegion("ninepatchbutton"), position.x + 50, position.y + 50, xOffset, 200);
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
	protected void draw(SpriteBatch batch)
	{
		gameScreen.freecellGame.font.getData().setScale(1.2f);
		gameScreen.freecellGame.font.setColor(0, 0, 0, 1);
		messageLabel.draw(batch, 1);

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
	public void render(SpriteBatch batch) 
	{
		super.render(batch);
	}
}
