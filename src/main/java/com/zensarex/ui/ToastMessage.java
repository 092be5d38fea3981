package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.g2d.l;
import com.zensarex.freecell.screen.GameScreen;

public class ToastMessage {
	private final GameScreen owner;
	private final b font;
	private final d layout;
	private static final float padding = BaseGame.margin;
	private String message;
	private String triggerKey;
	private float remaining = 0;

	public ToastMessage(GameScreen owner, b font, d layout) {
		this.owner = owner;
		this.font = font;
		this.layout = layout;
	}

	public void reset() {
		remaining = 0.0f;
	}

	/**
	 * Time left can dip below zero; draw treats anything not above zero as hidden.
	 */
	public void tick(float dt) {
		if (remaining > 0)
			remaining -= dt;
	}

	public void draw(l batch) {
		if (remaining > 0) {
			font.a(1, 1, 1, 1);
			font.i().a(1.3f);
			layout.a(font, message);
			float x = owner.game.getCenterX() - layout.b_3 / 2;
			float y = owner.game.getRightEdge();
			
			batch.a(1,1,1,0.8f);
			batch.a(owner.fadeTexture, owner.game.getSafeBottom(), y - layout.c_3 - padding, owner.game.getScreenHeight(), layout.c_3 + padding * 2);

			font.a(batch, layout, x, y);
		}
	}

	/**
	 * Only clears a toast shown with an equal, non-null key.
	 */
	public void dismissIfMatch(String key) {
		if (triggerKey != null && triggerKey.equals(key))
			remaining = 0.0f;
	}

	public void show(String message, String triggerKey) {
		// Defaults to two seconds.
		show(message, triggerKey, 2.0f);	
	}
	
	public void show(String message, String triggerKey, float duration) {
		this.message = message;
		this.triggerKey = triggerKey;
		this.remaining = duration;
	}

	/**
	 * Changes the shared font and stage as a side effect of measuring.
	 */
	public float measureHeight() {
		owner.game.font.i().a(1.5f);
		owner.game.stage.a(owner.game.font, "getHeight");
		return owner.game.stage.c_3 + padding;
	}

	public float getStartY () {
		return owner.game.getRightEdge() - measureHeight();
	}

}
