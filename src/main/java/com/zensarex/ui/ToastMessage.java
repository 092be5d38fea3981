/*
 * Shows a timed text banner along the top of the owning screen. show sets the message, a trigger
 * key and a countdown, and tick runs the countdown down. draw paints a faded strip and the text
 * only while time remains. dismissIfMatch ends the banner early when the given key equals the
 * trigger key.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.screen.GameScreen;

public class ToastMessage {
	private final GameScreen owner;
	private final BitmapFont font;
	private final GlyphLayout layout;
	private static final float padding = BaseGame.margin;
	private String message;
	private String triggerKey;
	private float remaining = 0;

	public ToastMessage(GameScreen owner, BitmapFont font, GlyphLayout layout) {
		this.owner = owner;
		this.font = font;
		this.layout = layout;
	}

	public void reset() {
		remaining = 0.0f;
	}

	public void tick(float dt) {
		if (remaining > 0)
			remaining -= dt;
	}

	public void draw(SpriteBatch batch) {
		if (remaining > 0) {
			font.setColor(1, 1, 1, 1);
			// Scale and text are set on every draw before measuring, so the layout width and
			// height match this message.
			font.getData().setScale(1.3f);
			layout.setText(font, message);
			float x = owner.game.getCenterX() - layout.width / 2;
			float y = owner.game.getTopEdge();
			
			batch.setColor(1,1,1,0.8f);
			// The strip spans the screen width from the safe left edge, running from padding below
			// the text's bottom to padding above the top edge.
			batch.draw(owner.fadeTexture, owner.game.getSafeLeft(), y - layout.height - padding, owner.game.getScreenWidth(), layout.height + padding * 2);

			font.draw(batch, layout, x, y);
		}
	}

	public void dismissIfMatch(String key) {
		// With a null trigger key, only the countdown ends the toast.
		if (triggerKey != null && triggerKey.equals(key))
			remaining = 0.0f;
	}

	public void show(String message, String triggerKey) {
		show(message, triggerKey, 2.0f);	
	}
	
	public void show(String message, String triggerKey, float duration) {
		this.message = message;
		this.triggerKey = triggerKey;
		this.remaining = duration;
	}

	/**
	 * Changes the shared font and glyph layout as a side effect of measuring.
	 */
	public float measureHeight() {
		owner.game.font.getData().setScale(1.5f);
		owner.game.glyphLayout.setText(owner.game.font, "getHeight");
		return owner.game.glyphLayout.height + padding;
	}

	public float getStartY () {
		return owner.game.getTopEdge() - measureHeight();
	}

}
