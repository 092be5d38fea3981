/*
 * Draws a horizontal row of labelled segments cut from one "togglebutton" atlas region, and tracks
 * the selected label from touches. The caller fills items, sets selectedItem and a position, then
 * calls draw each frame and passes touches to handleTouch. With more than one item, a touch-down
 * selects the segment under it. With exactly one item the control acts as a button: pendingTap is
 * armed on touch-down, and tapped is set when the matching touch-up lands inside. draw needs at
 * least one item and a non-null selectedItem.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensarex.common.GameConfig;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

public class SegmentedControl {
	private BaseGame game;
	public Vector2 origin;
	public Array<String> items;
	private int itemWidth;
	public boolean tapped;
	public String selectedItem;
	private int itemHeight;
	public boolean pendingTap;
	private TextureRegion leftCap, rightCap, middle, divider;
	private boolean highlightLast;

	public SegmentedControl(BaseGame game, int itemWidth) {
		this(game, itemWidth, false);
	}

	public SegmentedControl(BaseGame game, int itemWidth, boolean highlightLast) {
		items = new Array<String>();
		origin = new Vector2();
		this.game = game;
		this.itemWidth = itemWidth;
		this.highlightLast = highlightLast;
		// The region is cut into a 30-px left cap from x 0, a 30-px right cap from x 70, a 1-px
		// middle column that is stretched to fill, and a 2-px divider from x 49, all at full
		// height, so the region must be at least 100 px wide.
		TextureRegion seg = game.findRegion("togglebutton");
		itemHeight = seg.getRegionHeight();
		leftCap = new TextureRegion(seg, 0, 0, 30, itemHeight);
		rightCap = new TextureRegion(seg, 70, 0, 30, itemHeight);
		middle = new TextureRegion(seg, 30, 0, 1, itemHeight);
		divider = new TextureRegion(seg, 49, 0, 2, itemHeight);
	}

	public void setPosition(float x, float y) {
		origin.x = x;
		origin.y = y;
	}
	
	public void setItemWidth(int width) {
		itemWidth = width;
	}

	public void draw(SpriteBatch batch) {
		float x = origin.x;
		float y = origin.y;
		
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if(selectedItem.equals(items.get(0))) {
			batch.setColor(GameConfig.GREEN);
		}
		batch.draw(leftCap, x, y, leftCap.getRegionWidth(), itemHeight);
		// With itemWidth 100 the first segment covers a 30 cap, a 68 middle and a 4 divider, so
		// cursor ends at x+102; each inner segment also adds itemWidth+2.
		float cursor = x + 30;
		batch.draw(middle, cursor, y, itemWidth - 32, itemHeight);
		cursor += (itemWidth - 32);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		batch.draw(divider, cursor, y, 4.0f, itemHeight);
		cursor += 4;

		game.font.getData().setScale(1.1f);
		// Labels are centred with glyphLayout.width read right after this call, so it must stay ahead of
		// the draws.
		game.glyphLayout.setText(game.font, items.get(0));
		// Each label is drawn twice, 3 px apart, as shadow and face; the selected segment gets
		// white over black, the others black over white.
		if(selectedItem.equals(items.get(0))) {
			game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			// itemWidth/2 is integer division, so itemWidth 100 with a 40-px-wide label puts the
			// text at origin.x+30.
			game.font.draw(batch, items.get(0), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f, y + 65 - 3);
			game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			game.font.draw(batch, items.get(0), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f, y + 65);
		} else {
			game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			game.font.draw(batch, items.get(0), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f, y + 65 - 3);
			game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			game.font.draw(batch, items.get(0), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f, y + 65);
		}

		for ( int i = 1; i < items.size-1; i++) {
			if(selectedItem.equals(items.get(i))) {
				batch.setColor(GameConfig.GREEN);
			}
			batch.draw(middle, cursor, y, itemWidth - 2, itemHeight);
			cursor += (itemWidth - 2);
			batch.setColor(1.0f, 1.0f, 1.0f, 0.9f);
			batch.draw(divider, cursor, y, 4.0f, itemHeight);
			cursor += 4;
			game.font.getData().setScale(1.1f);
			game.glyphLayout.setText(game.font, items.get(i));
			if(selectedItem.equals(items.get(i))) {
				game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
				// The label offset is itemWidth*i and leaves out the 2 extra px each segment adds,
				// so with width 100 the label for segment 2 centres at origin.x+250 while its
				// background centres at origin.x+253.
				game.font.draw(batch, items.get(i), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*i, y + 65 - 3);
				game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				game.font.draw(batch, items.get(i), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*i, y + 65);
			} else {
				game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				game.font.draw(batch, items.get(i), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*i, y + 65 - 3);
				game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
				game.font.draw(batch, items.get(i), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*i, y + 65);
			}
		}
		
		if(selectedItem.equals(items.get(items.size - 1))) {
			if(highlightLast) {
				batch.setColor(GameConfig.RED);	
			} else {
				batch.setColor(GameConfig.GREEN);
			}
		}
		batch.draw(middle, cursor, y, itemWidth - 32, itemHeight);
		cursor += (itemWidth - 32);
		batch.draw(rightCap, cursor, y, rightCap.getRegionWidth(), itemHeight - 1);

		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		game.font.getData().setScale(1.1f);
		game.glyphLayout.setText(game.font, items.get(items.size - 1));
		if(selectedItem.equals(items.get(items.size-1))) {
			game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			game.font.draw(batch, items.get(items.size - 1), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*(items.size-1), y + 65 - 3);
			game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			game.font.draw(batch, items.get(items.size - 1), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*(items.size-1), y + 65);
		} else {
			game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			game.font.draw(batch, items.get(items.size - 1), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*(items.size-1), y + 65 - 3);
			game.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			game.font.draw(batch, items.get(items.size - 1), origin.x + itemWidth / 2 - game.glyphLayout.width/2.0f + itemWidth*(items.size-1), y + 65);
		}
	}

	public boolean handleTouch(TouchEvent touch) {
		boolean consumed = false;
		// Cleared on every call, so tapped is true only for the call that delivers the qualifying
		// TouchUp.
		tapped = false;
		if (touch.type == TouchType.TouchDown) {
			pendingTap = false;
			// The bounds are strict, so a touch exactly on an edge of the control misses it.
			if (touch.position.y > origin.y
					&& touch.position.y < origin.y + itemHeight) {
				if (touch.position.x > origin.x
						&& touch.position.x < origin.x + items.size * itemWidth) {

					if (items.size > 1) {
						// The x bound keeps index within 0..size-1: origin 20, width 100, x 250 gives
						// 2.
						int index = (int) Math
								.floor((touch.position.x - origin.x) / itemWidth);
						selectedItem = items.get(index);
						consumed = true;
					} else {
						// With a single item, selectedItem stays as it is; only the tap is armed.
						consumed = pendingTap = true;
					}
				}
			}
		}
		if (touch.type == TouchType.TouchUp) {
			if (touch.position.y > origin.y
					&& touch.position.y < origin.y + itemHeight) {
				if (touch.position.x > origin.x
						&& touch.position.x < origin.x + items.size * itemWidth) {
					tapped = pendingTap;
				} // clicked within x
			}// clicked within y
			// Cleared on every touch-up, whether inside or not, so releasing outside cancels a
			// pending tap.
			pendingTap = false;
		}
		return consumed;
	}
}
