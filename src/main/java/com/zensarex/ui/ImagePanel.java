/*
 * Draws a nine-patch panel with an image centred on top, optionally scaled to fit inside a 10-unit
 * padding. While the panel is pressed, the image shrinks by the panel's scale and stays centred in
 * the shrunken panel.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImagePanel extends NinePatchPanel {
	public TextureRegion image;
	public boolean fitToBounds = false;

	public ImagePanel(TextureRegion image, TextureRegion source, float x, float y, float width, float height) {
		super(source, x, y, width, height);
		this.image = image;
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		// A null image draws only the panel.
		if (image != null) {
			int padding = 10;
			float w;
			float h;
			float pressOffsetX = 0;
			float pressOffsetY = 0;
			
			if (fitToBounds) {
				float boundsW = width - padding * 2;
				float boundsH = height - padding * 2;
				float imgW = image.getRegionWidth();
				float imgH = image.getRegionHeight();

				// The smaller ratio keeps the whole image inside the bounds; e.g. bounds 180x80
				// and an image of 90x20 give min(2, 4) = 2, so it is drawn 180x40.
				float fitScale = Math.min(boundsW / imgW, boundsH / imgH);
				w = imgW * fitScale;
				h = imgH * fitScale;
			}
			else {
				w = image.getRegionWidth();
				h = image.getRegionHeight();
			}
			
			if (pressed) {
				w *= scale; 
				h *= scale;
				// The image stays centred in the shrunken panel.
				pressOffsetX = ((width * (scale - 1)) / 2) - (w * (scale - 1)) / 2;
				pressOffsetY = ((height * (scale - 1)) / 2) - (h * (scale - 1)) / 2;
			}
			
			batch.draw(image, 
					position.x + (width / 2) - (w / 2) - pressOffsetX,
					position.y + (height / 2) - (h / 2) - pressOffsetY,
					w, h);	
		}
	}
}
