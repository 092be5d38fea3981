/*
 * Shows an about panel with a version title, a tutorial replay button, a wrapped description and
 * two store buttons. render picks a size from the orientation before the base class draws, and
 * setSize recenters the panel, so draw recomputes every button and the label from the current
 * position and contentWidth on each frame. handleInput tests the three buttons in order and hands
 * any unclaimed touch to the base class, which runs the close button and outside-tap dismissal.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.TextButton;
import com.zensarex.input.TouchEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class AboutDialog extends BaseDialog
{
	private TextButton watchTutorialButton;
	private Label descriptionLabel;
	private TextButton moreGamesButton;
	private TextButton rateButton;
	
	public AboutDialog(GameScreen screen)
	{
		super(screen, "FreeCell v" + screen.game.versionInfo.getVersionName(), "info", 1080, 1080);

		// Positions given here are only a starting point; draw moves and resizes every widget each
		// frame.
		watchTutorialButton = new TextButton(screen.game, "Watch Introductory Tutorial Again", 
				screen.game.findRegion("ninepatchbutton"), position.x + 50, position.y + contentHeight - 300,
				contentWidth - 100, 200);
		
		watchTutorialButton.secondaryStyle = true; 
		
		moreGamesButton = new TextButton(screen.game, "More Games...", screen.game.findRegion("ninepatchbutton"), position.x + 50, position.y + 50,
				(contentWidth - 150f) / 2f, 200);
		
		moreGamesButton.secondaryStyle = true; 
		
		rateButton = new TextButton(screen.game, "Rate FreeCell", screen.game.findRegion("ninepatchbutton"), position.x + 50 + moreGamesButton.getWidth(), position.y + 50,
				(contentWidth - 150f) / 2f, 200);
		
		rateButton.secondaryStyle = true; 
		
		descriptionLabel = new Label("FreeCell by Sample Softworks uses game numbers (#) that are compatible with the original Microsoft FreeCell game. There are some excellent online solvers that also use the same game numbers, so if you get really stuck on a particular hand, we encourage you to go check them out.\n\nIf you enjoyed playing our version of FreeCell, then please take a moment to rate us in the app store and leave us your feedback.", 
				new Label.LabelStyle(screen.game.font, new Color(0, 0, 0, 1)));

		float start = watchTutorialButton.position.y - 25;
		float end = moreGamesButton.position.y + moreGamesButton.getHeight() + 50;
		descriptionLabel.setBounds(position.x + 50, end, contentWidth - 100, start - end);
		descriptionLabel.setAlignment(Align.top, Align.center);
		descriptionLabel.setWrap(true);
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
		watchTutorialButton.setWidth(contentWidth - 100);
		// The tutorial button sits 25 px below getContentTop. With a 1080 x 1180 portrait panel,
		// contentTop is position.y + 1024, so the 200 px tall button lands at position.y + 799.
		watchTutorialButton.setPosition(position.x + 50, getContentTop() - watchTutorialButton.getHeight() - 25);
		
		watchTutorialButton.draw(batch);
		
		// The description fills the space between the tutorial button and the bottom buttons
		float start = watchTutorialButton.position.y - 25;
		// rateButton is moved only further down, so this reads its placement from the previous
		// frame (or from the constructor on the first frame). Once settled, start is position.y +
		// 774 and end is position.y + 70 + 200 + 50 = position.y + 320, giving the label 454 px.
		float end = rateButton.position.y + rateButton.getHeight() + 50;
		descriptionLabel.setBounds(position.x + 50, end, contentWidth - 100, start - end);

		// The font is shared, so its scale and color are set right before each text draw, and the
		// scale is put back to 1 further down.
		screen.game.font.getData().setScale(1.1f);
		screen.game.font.setColor(0, 0, 0, 1);
		descriptionLabel.draw(batch, 1);
		
		moreGamesButton.setWidth((contentWidth - 150f) / 2f);
		// The bottom buttons sit at position.y + 70, leaving room beneath them for the thank-you
		// line drawn 15 px below their bottom edge.
		moreGamesButton.setPosition(position.x + 50, position.y + 50 + 20);
		moreGamesButton.draw(batch);
		
		rateButton.setWidth((contentWidth - 150f) / 2f);
		// Each bottom button is (contentWidth - 150) / 2 wide, leaving three 50 px gaps: at width
		// 1080 both are 465 wide, at x + 50 and x + 565, ending 50 px from the right edge.
		rateButton.setPosition(moreGamesButton.position.x + 50 + moreGamesButton.getWidth(), moreGamesButton.position.y);
		rateButton.draw(batch);
		
		screen.game.font.getData().setScale(1);
		screen.game.font.setColor(0, 0, 0, 1);
		screen.game.glyphLayout.setText(screen.game.font, "Thanks for your support!");
		screen.game.font.draw(batch, "Thanks for your support!", position.x + contentWidth / 2 - screen.game.glyphLayout.width / 2, rateButton.position.y - 15);
	}

	@Override
	public boolean handleInput(TouchEvent touch) 
	{
		// At most one button action runs per touch: each branch returns true at once, so later
		// buttons and the base close and outside-tap handling skip that event.
		if(visible)
		{
			watchTutorialButton.handleTouch(touch);
			
			if(watchTutorialButton.justReleased)
			{
				// Hiding first stops this dialog from drawing and taking input while the tutorial
				// runs.
				hide();
				screen.tutorial.start();
				
				return true;
			}
			
			moreGamesButton.handleTouch(touch);
			
			if(moreGamesButton.justReleased)
			{
				// The store buttons leave the dialog open.
				screen.game.storeLauncher.openMoreGames();
				
				return true;
			}
			
			rateButton.handleTouch(touch);
			
			if(rateButton.justReleased)
			{
				screen.game.storeLauncher.openRatePage();
				
				return true;
			}
		}
		
		// Reached when no button was released or the dialog is hidden; while visible the base
		// returns true, so the dialog swallows every touch.
		return super.handleInput(touch);
	}

	@Override
	public void render(SpriteBatch batch) 
	{
		// Sizing here, before super.render, recenters the panel every frame, so an orientation
		// change takes effect on the next frame.
		if(screen.game.isPortrait())
		{
			// Portrait caps the width at 1080 and landscape at 1400, both also capped by camera.viewportWidth.
			setSize((int) Math.min(screen.game.camera.viewportWidth, 1080), 1180);
		}
		else
		{
			setSize((int) Math.min(screen.game.camera.viewportWidth, 1400), 1080);	
		}
		
		super.render(batch);
	}
}
