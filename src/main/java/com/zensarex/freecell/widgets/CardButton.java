/*
 * Selectable 770 by 200 button showing four card images from one card-front design, chosen by
 * style. The images are picked once at construction from style and the showCardFaces preference.
 * draw lays them out in a centred row and darkens the panel when style matches the cardFrontDesign
 * preference.
 */
package com.zensarex.freecell.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.ui.NinePatchPanel;

public class CardButton extends NinePatchPanel {
	private final FreecellGame game;
	private TextureRegion spadeImage;
	private TextureRegion heartImage;
	private TextureRegion clubImage;
	private TextureRegion diamondImage;
	/**
	 * Design number compared with preferences.cardFrontDesign; loadTextures handles the values 1
	 * to 4.
	 */
	private int style;
	
	public CardButton(FreecellGame game, int style, float x, float y) {
		super(game.findRegion("ninepatchbutton"), x, y, 770, 200);
		this.game = game;
		this.style = style;
		
		// Runs only here, so a later change to showCardFaces does not reach an existing button.
		loadTextures();
	}
	
	/**
	 * Only styles 1 to 4 assign the images, and draw reads spadeImage, so style must be one of
	 * these. The diamond ten has no picture variant, so the showCardFaces switch never changes it.
	 */
	private void loadTextures() {
		switch (style) {
		case 1:
			if (game.preferences.showCardFaces) {
				spadeImage = game.findRegion("13s_pic");
				heartImage = game.findRegion("12h_pic");
				clubImage = game.findRegion("11c_pic");
				diamondImage = game.findRegion("10d");
			} else {
				spadeImage = game.findRegion("13s");
				heartImage = game.findRegion("12h");
				clubImage = game.findRegion("11c");
				diamondImage = game.findRegion("10d");		
			}
			break;
		case 2:
			if (game.preferences.showCardFaces) {
				spadeImage = game.findRegion("13s_pic_dark");
				heartImage = game.findRegion("12h_pic_dark_set2");
				clubImage = game.findRegion("11c_pic_dark");
				diamondImage = game.findRegion("10d_dark_set2");
			} else {
				spadeImage = game.findRegion("13s_dark");
				heartImage = game.findRegion("12h_dark_set2");
				clubImage = game.findRegion("11c_dark");
				diamondImage = game.findRegion("10d_dark_set2");
			}
			break;
		case 3:
			if (game.preferences.showCardFaces) {
				spadeImage = game.findRegion("13s_pic_dark");
				heartImage = game.findRegion("12h_pic_dark");
				clubImage = game.findRegion("11c_pic_dark");
				diamondImage = game.findRegion("10d_dark");
			} else {
				spadeImage = game.findRegion("13s_dark");
				heartImage = game.findRegion("12h_dark");
				clubImage = game.findRegion("11c_dark");
				diamondImage = game.findRegion("10d_dark");
			}
			break;
		case 4:
			if (game.preferences.showCardFaces) {
				spadeImage = game.findRegion("13s_classic_pic");
				heartImage = game.findRegion("12h_classic_pic");
				clubImage = game.findRegion("11c_classic_pic");
				diamondImage = game.findRegion("10d_classic");
			} else {
				spadeImage = game.findRegion("13s_classic");
				heartImage = game.findRegion("12h_classic");
				clubImage = game.findRegion("11c_classic");
				diamondImage = game.findRegion("10d_classic");
			}
			break;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		// The tint is set after super.draw has drawn the panel, so a change of selection shows on
		// the next frame.
		if (game.preferences.cardFrontDesign == style) {
			tint = Color.DARK_GRAY;
		} else {
			tint = null;
		}
		
		// All four cards are sized from spadeImage to fill 90% of the button height: with height
		// 200 and an 80 by 100 region, scale 1.8 gives 144 by 180.
		float cardScale = getHeight() / spadeImage.getRegionHeight() * 0.9f;
		float cardWidth = spadeImage.getRegionWidth() * cardScale;
		float cardHeight = spadeImage.getRegionHeight() * cardScale;
		float drawWidth = getWidth();
		float textInset = 0;
		// While pressed, the cards and the row width shrink by the inherited scale, and textInset
		// shifts the row right by half the lost width to keep it centred.
		if (pressed) {
			cardWidth *= scale;
			cardHeight *= scale;
			drawWidth *= scale;
			textInset = (getWidth() - drawWidth) / 2;
		}
		
		// The leftover width is split into five equal gaps, one before, three between and one
		// after the four cards: 770 - 4 * 144 = 194, so each gap is 38.8.
		float spacingWidth = drawWidth - (4 * cardWidth);
		float spacing = spacingWidth / 5;
		float startX = textInset + position.x + spacing;
		float startY = position.y + (getHeight() - cardHeight) / 2;
		batch.draw(spadeImage, startX, startY, cardWidth, cardHeight);
		startX = startX + (cardWidth + spacing);
		batch.draw(heartImage, startX, startY, cardWidth, cardHeight);
		startX = startX + (cardWidth + spacing);
		batch.draw(clubImage, startX, startY, cardWidth, cardHeight);
		startX = startX + (cardWidth + spacing);
		batch.draw(diamondImage, startX, startY, cardWidth, cardHeight);
	}

}
