/*
 * Placeholder statistics dialog that shows a fixed, wrapped message centred in its content area;
 * closing it does nothing further.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.input.TouchEvent;

class StatsDialog extends BaseDialog {
	private Label messageLabel;
	
	StatsDialog(GameScreen screen) {
		super(screen, "Completed Game #s", "stats", 1500, 800);
		messageLabel = new Label("Coming soon!\n\nView details of specific game # wins, moves used, and export them to a file.", 
				new Label.LabelStyle(screen.game.font, new Color(0, 0, 0, 1)));
		messageLabel.setWrap(true);
		// The label spans the content area, inset 50 on each side, so wrapping and centring happen
		// within that box.
		messageLabel.setBounds(position.x + 50, position.y, contentWidth - 100, contentHeight);
		messageLabel.setAlignment(Align.center, Align.center);
		messageLabel.setFontScale(1.5f);
	}	
	
	/**
	 * The hide, handleInput and render overrides only call the base class.
	 */
	@Override
	public void hide() {
		super.hide();
	}	
	
	@Override
	protected void onClose() {}
	
	@Override
	protected void draw(SpriteBatch batch) {
		// Sets the shared game font's scale and colour before the label draws.
		screen.game.font.getData().setScale(1.2f);
		screen.game.font.setColor(0, 0, 0, 1);
		messageLabel.draw(batch, 1f);		
	}
	
	@Override
	public boolean handleInput(TouchEvent e) {
		return super.handleInput(e);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		super.render(batch);
	}	
}
