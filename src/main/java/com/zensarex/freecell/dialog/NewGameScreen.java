/*
 * Dialog that starts a new deal in one of four ways: replay the current deal number, take the next
 * number, take a random number, or open a nested NewGameDialog to enter one. The constructor lays
 * the four buttons out in a two-by-two grid. handleInput offers each touch to the nested panel
 * first while it is visible, then to the buttons in turn; this dialog hides itself before acting.
 * render draws the nested panel over this dialog while it is visible.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.common.GameConfig;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.TextButton;
import com.zensarex.input.TouchEvent;
import com.zensarex.util.RandomUtils;

public class NewGameScreen extends BaseDialog {

	private TextButton replayButton, nextButton, randomButton, specificButton;
	private NewGameDialog gamePanel;

	public NewGameScreen(GameScreen host) {

		super(host, "New Game", "new", 1050, 680);
		gamePanel = new NewGameDialog(host);

		float x1 = 50;
		// Bottom edge of the top row: 30 below the content top, less the 200 button height. The
		// second row sits 250 lower (200 height plus a 50 gap), and the right column sits 500
		// further right.
		float y = getContentTop() - 30 - 200;

		replayButton = new TextButton(host.game, "Replay Game #", host.game.findRegion("ninepatchbutton"),
			position.x + x1, y, 450, 200);
		replayButton.tint = GameConfig.GREEN;

		specificButton = new TextButton(host.game, "Specific Game #", host.game.findRegion("ninepatchbutton"),
			position.x + x1, y - 200 - 50, 450, 200);
		specificButton.tint = GameConfig.GREEN;

		nextButton = new TextButton(host.game, "Next Game #", host.game.findRegion("ninepatchbutton"),
			position.x + x1 + 450 + 50, y, 450, 200);
		nextButton.tint = GameConfig.GREEN;

		randomButton = new TextButton(host.game, "Random Deal", host.game.findRegion("ninepatchbutton"),
			position.x + x1 + 450 + 50, y - 200 - 50, 450, 200);
		randomButton.tint = GameConfig.GREEN;
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	protected void draw(SpriteBatch batch) {
		replayButton.draw(batch);
		nextButton.draw(batch);
		specificButton.draw(batch);
		randomButton.draw(batch);
	}

	@Override
	public boolean handleInput(TouchEvent event) {

		// When the nested panel consumes the event, this dialog's buttons never see it.
		if (gamePanel.visible && gamePanel.handleInput(event))
			return true;

		if (visible) {
			replayButton.handleTouch(event);
			// Returning on the first justReleased keeps the remaining buttons from handling the
			// same event.
			if (replayButton.justReleased) {
				hide();
				screen.requestNewGame(screen.deck.getDealNumber());
				return true;
			}
			nextButton.handleTouch(event);
			if (nextButton.justReleased) {
				hide();
				int gameNum = screen.deck.getDealNumber() + 1;
				// Wraps past the top number, so deal 9999999 is followed by deal 1.
				if (gameNum > 9999999)
					gameNum = 1;
				screen.requestNewGame(gameNum);
				return true;
			}
			specificButton.handleTouch(event);
			if (specificButton.justReleased) {
				// This dialog is hidden before the nested panel is shown, so only the number-entry
				// panel stays active.
				hide();
				gamePanel.show();
				return true;
			}
			randomButton.handleTouch(event);
			if (randomButton.justReleased) {
				hide();
				screen.requestNewGame(RandomUtils.nextInt(9999999));
				return true;
			}
		}
		// Reached when the dialog is hidden or no button fired on this event.
		return super.handleInput(event);
	}

	@Override
	public void render(SpriteBatch batch) {
		super.render(batch);
		if (gamePanel.visible)
			gamePanel.render(batch);
	}

	@Override
	protected void onClose() {

	}
}
