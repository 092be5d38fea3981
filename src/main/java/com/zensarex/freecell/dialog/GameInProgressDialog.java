/*
 * Two-button prompt whose layout is fixed at construction: render does not resize, so the label
 * and buttons keep the positions computed for a panel centered at 1000 x 680. handleInput checks
 * New Game, then Continue, and always defers to the base handler afterwards.
 */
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

	private TextButton newGameButton;
	private TextButton continueButton;

	GameInProgressDialog(GameScreen screen)
	{
		super(screen, "Game In Progress", "info", 1000, 680);


		messageLabel = new Label("You are in the middle of a game. Changing the number of freecells will take effect when a new game is dealt. What would you like to do?", new Label.LabelStyle(screen.game.font, new Color(0, 0, 0, 1)));
		messageLabel.setWrap(true);
		// The wrap width is contentWidth - 100, which is 900 px; the bounds are set once and never
		// updated.
		messageLabel.setBounds(position.x + 50, position.y, contentWidth - 100, contentHeight + 100);

		// (1000 - 150) / 2 = 425: Continue sits at x + 50 and New Game at x + 525, ending 50 px
		// from the right edge.
		int buttonWidth = (contentWidth - 150) / 2;

		newGameButton = new TextButton(screen.game, "New Game", screen.game.findRegion("ninepatchbutton"), position.x + contentWidth - buttonWidth - 50, position.y + 50, buttonWidth, 200);
		newGameButton.tint = GameConfig.GREEN; 

		continueButton = new TextButton(screen.game, "Continue", screen.game.findRegion("ninepatchbutton"), position.x + 50, position.y + 50, buttonWidth, 200);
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
		// The scale is set here because the base title drawing leaves the shared font at scale 2.
		screen.game.font.getData().setScale(1.2f);
		screen.game.font.setColor(0, 0, 0, 1);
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
				screen.menuDialog.hide();
				screen.newGameDialog.show();
			}

			// Execution falls through after New Game; with this dialog hidden, the base handler
			// returns false for the touch.
			continueButton.handleTouch(touch);

			if (continueButton.justReleased) 
			{
				// Continue hides only this dialog; the menu dialog stays as it was.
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
