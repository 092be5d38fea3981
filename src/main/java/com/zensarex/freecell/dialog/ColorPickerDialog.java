/*
 * Dialog for choosing a background colour by touching or dragging on a hue-by-brightness gradient.
 * The gradient texture is read from a cached pixmap file or, when that fails, built pixel by
 * pixel. Touches map a point to a hue stop and a brightness, then write the colour and cursor
 * position into game.preferences, which draw reads to place the cursor and hide saves.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.ColorUtils;

public class ColorPickerDialog extends BaseDialog {
	private Texture gradientTexture;
	private Texture cursorTexture;
	private FreecellGame game;
	private Color selectedColor = new Color();
	/**
	 * Gap in pixels between the dialog edge and the picker, used both when drawing and when
	 * mapping touches.
	 */
	private int margin = 30;
	private boolean dragging = false;
	private Array<Integer> colorStops;
	private int pickerWidth;
	private int pickerHeight;

	ColorPickerDialog(GameScreen screen, String title, String iconName) {
		super(screen, title, iconName, 1000, 1000, true);
		this.game = screen.game;
		pickerWidth = contentWidth - (margin * 2);
		// The picker runs from margin above the dialog bottom up to the content top.
		pickerHeight = (int)(getContentTop() - position.y - margin);
		buildDialog();
	}
	
	/**
	 * A 20 by 20 white cross, 4 pixels thick and centred on pixel 10, so draw offsets it by 10 to
	 * centre it on the picked point.
	 */
	private void createCursor() {
		Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(8, 0, 4, 20);
		pixmap.fillRectangle(0, 8, 20, 4);
		cursorTexture = new Texture(pixmap);
		pixmap.dispose();
	}
	
	private void createGradient() {
		FileHandle pixmapFile = Gdx.files.internal("pixmaps/colorpicker-texture-v3.pixmap");
		colorStops = ColorUtils.rainbowColors(contentWidth);
		Pixmap pixmap = null;
		// Any failure reading the cache falls through to building the gradient; a failed write is
		// ignored and the built pixmap is still used.
		try {
			pixmap = PixmapIO.readCIM(pixmapFile);
		} catch (Exception e) {
			// no cached gradient yet: build it and try to cache it
			pixmap = new Pixmap(pickerWidth, pickerHeight, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			for (int y = 0; y < pickerHeight; y++) {
				for (int x = 0; x < pickerWidth; x++) {
					selectedColor.set(colorStops.get(x));
					// Pixmap row 0 is the top of the drawn texture, so brightness rises from 0 at
					// the top to nearly 1 at the bottom.
					float brightness = (float) y / pickerHeight;
					selectedColor.mul(brightness, brightness, brightness, 1);
					pixmap.setColor(selectedColor);
					pixmap.drawPixel(x, y);
				}
			}
			try {
				PixmapIO.writeCIM(pixmapFile, pixmap);
			} catch (Exception e2) {}
		}
		gradientTexture = new Texture(pixmap);
		pixmap.dispose();
	}
	
	@Override
	public void hide() {
		game.preferences.save();
		super.hide();
	}	
	
	@Override
	public boolean handleInput(TouchEvent e) {
		if (visible) {
			if (e.type == TouchType.TouchUp) {
				dragging = false;
				return super.handleInput(e);
			}
			
			int x = (int)(e.position.x - position.x - margin);
			int y = (int)(e.position.y - position.y - margin);
			boolean insideDialog = bounds.contains(e.position.x, e.position.y);
			if (insideDialog && e.type == TouchType.TouchDown) {
				// A drag starts only on a touch-down strictly inside the picker; once it has
				// started, the clamping below keeps the colour on the nearest edge when the finger
				// leaves the picker.
				if (x > 0 && y > 0 && x < pickerWidth - 1 && y < pickerHeight - 1) {
					dragging = true;
				}
			}
			if (dragging) {
				x = Math.max(Math.min(x, pickerWidth - 1), 0);
				y = Math.max(Math.min(y, pickerHeight - 1), 0);
				selectedColor.set(colorStops.get(x));
				// Touch y counts up from the bottom, so it is inverted to match the gradient: with
				// a texture height of 501, y 125 gives 1 - 125/500 = 0.75.
				float brightness = 1f - ((float)y / (gradientTexture.getHeight() - 1));
				selectedColor.mul(brightness, brightness, brightness, 1f);
				game.preferences.backgroundColorPickerX = x;
				game.preferences.backgroundColorPickerY = y;
				game.preferences.backgroundColorRed = selectedColor.r;
				game.preferences.backgroundColorGreen = selectedColor.g;
				game.preferences.backgroundColorBlue = selectedColor.b;
			}
		}		
		return super.handleInput(e);
	}
	
	@Override
	protected void draw(SpriteBatch batch) {
		batch.draw(gradientTexture, position.x + margin, position.y + margin);
		batch.draw(cursorTexture, position.x + game.preferences.backgroundColorPickerX + margin - 10, position.y + game.preferences.backgroundColorPickerY + margin - 10);
	}	
	
	public void buildDialog() {
		createCursor();
		createGradient();
	}
	
	@Override
	protected void onClose() {
		screen.menuDialog.show();
	}	
}
