package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;
import com.zensarex.common.GameConfig;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

/**
 * Row of equal-width items laid out left to right from origin; with one item it acts as a button
 * that reports tapped instead of changing selectedItem.
 */
public class SegmentedControl {
	private BaseGame skin;
	public k origin;
	public a_2<String> items;
	private int itemWidth;
	public boolean tapped;
	public String selectedItem;
	private int itemHeight;
	public boolean pendingTap;
	private n leftCap, rightCap, separator, separatorThin;
	private boolean highlightLast;

	public SegmentedControl(BaseGame skin, int itemWidth) {
		this(skin, itemWidth, false);
	}

	public SegmentedControl(BaseGame skin, int itemWidth, boolean highlightLast) {
		items = new a_2<String>();
		origin = new k();
		this.skin = skin;
		this.itemWidth = itemWidth;
		this.highlightLast = highlightLast;
		// Pieces are cut at fixed x offsets 0, 30, 49 and 70 of the togglebutton region, whose
		// height is also the hit-test height.
		n seg = skin.findRegion("togglebutton");
		itemHeight = seg.p();
		leftCap = new n(seg, 0, 0, 30, itemHeight);
		rightCap = new n(seg, 70, 0, 30, itemHeight);
		separator = new n(seg, 30, 0, 1, itemHeight);
		separatorThin = new n(seg, 49, 0, 2, itemHeight);
	}

	public void setPosition(float x, float y) {
		origin.d = x;
		origin.e = y;
	}
	
	public void setItemWidth(int width) {
		itemWidth = width;
	}

	/**
	 * Needs at least one item and a non-null selectedItem, since equals is called on it; with one
	 * item, item 0 is drawn as both first and last piece.
	 */
	public void draw(l batch) {
		float x = origin.d;
		float y = origin.e;
		
		batch.a(1.0f, 1.0f, 1.0f, 1.0f);
		if(selectedItem.equals(items.a(0))) {
			batch.a(GameConfig.GREEN);
		}
		batch.a(leftCap, x, y, leftCap.o(), itemHeight);
		// Each piece moves the cursor by itemWidth + 2: with itemWidth 100, 30 + 68 + 4 = 102.
		float cursor = x + 30;
		batch.a(separator, cursor, y, itemWidth - 32, itemHeight);
		cursor += (itemWidth - 32);
		batch.a(1.0f, 1.0f, 1.0f, 1.0f);
		batch.a(separatorThin, cursor, y, 4.0f, itemHeight);
		cursor += 4;

		skin.font.i().a(1.1f);
		// Labels are centred with stage.b_3 read right after this call, so it must stay ahead of
		// the draws.
		skin.stage.a(skin.font, items.a(0));
		// Each label is drawn twice, 3 px apart, with black and white swapped when selected;
		// itemWidth / 2 is integer division, so 101 gives 50.
		if(selectedItem.equals(items.a(0))) {
			skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
			skin.font.a(batch, items.a(0), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f, y + 65 - 3);
			skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
			skin.font.a(batch, items.a(0), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f, y + 65);
		} else {
			skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
			skin.font.a(batch, items.a(0), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f, y + 65 - 3);
			skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
			skin.font.a(batch, items.a(0), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f, y + 65);
		}

		// Covers only the middle items; with two items it runs zero times.
		for ( int i = 1; i < items.b-1; i++) {
			if(selectedItem.equals(items.a(i))) {
				batch.a(GameConfig.GREEN);
			}
			batch.a(separator, cursor, y, itemWidth - 2, itemHeight);
			cursor += (itemWidth - 2);
			batch.a(1.0f, 1.0f, 1.0f, 0.9f);
			batch.a(separatorThin, cursor, y, 4.0f, itemHeight);
			cursor += 4;
			skin.font.i().a(1.1f);
			skin.stage.a(skin.font, items.a(i));
			if(selectedItem.equals(items.a(i))) {
				skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
				skin.font.a(batch, items.a(i), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*i, y + 65 - 3);
				skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
				skin.font.a(batch, items.a(i), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*i, y + 65);
			} else {
				skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
				skin.font.a(batch, items.a(i), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*i, y + 65 - 3);
				skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
				skin.font.a(batch, items.a(i), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*i, y + 65);
			}
		}
		
		// highlightLast swaps GREEN for RED on the last item only.
		if(selectedItem.equals(items.a(items.b - 1))) {
			if(highlightLast) {
				batch.a(GameConfig.RED);	
			} else {
				batch.a(GameConfig.GREEN);
			}
		}
		batch.a(separator, cursor, y, itemWidth - 32, itemHeight);
		cursor += (itemWidth - 32);
		batch.a(rightCap, cursor, y, rightCap.o(), itemHeight - 1);

		batch.a(1.0f, 1.0f, 1.0f, 1.0f);
		skin.font.i().a(1.1f);
		skin.stage.a(skin.font, items.a(items.b - 1));
		if(selectedItem.equals(items.a(items.b-1))) {
			skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
			skin.font.a(batch, items.a(items.b - 1), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*(items.b-1), y + 65 - 3);
			skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
			skin.font.a(batch, items.a(items.b - 1), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*(items.b-1), y + 65);
		} else {
			skin.font.a(1.0f, 1.0f, 1.0f, 1.0f);
			skin.font.a(batch, items.a(items.b - 1), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*(items.b-1), y + 65 - 3);
			skin.font.a(0.0f, 0.0f, 0.0f, 1.0f);
			skin.font.a(batch, items.a(items.b - 1), origin.d + itemWidth / 2 - skin.stage.b_3/2.0f + itemWidth*(items.b-1), y + 65);
		}
	}

	/**
	 * Returns true only for a TouchDown inside the bounds; tapped is cleared on every call, so it
	 * is true only on the TouchUp that completes a single-item press.
	 */
	public boolean handleTouch(TouchEvent touch) {
		boolean consumed = false;
		tapped = false;
		if (touch.type == TouchType.TouchDown) {
			pendingTap = false;
			// Bounds are strict, so a touch exactly on an edge misses; with no items or itemWidth
			// 0 the x range is empty.
			if (touch.position.b > origin.e
					&& touch.position.b < origin.e + itemHeight) {
				if (touch.position.a > origin.d
						&& touch.position.a < origin.d + items.b * itemWidth) {

					if (items.b > 1) {
						// The x bound keeps index within 0..b-1: origin 20, width 100, x 250 gives
						// 2.
						int index = (int) Math
								.floor((touch.position.a - origin.d) / itemWidth);
						selectedItem = items.a(index);
						consumed = true;
					} else {
						// A single item never changes selectedItem; the press completes on a
						// TouchUp inside the bounds.
						consumed = pendingTap = true;
					}
				}
			}
		}
		if (touch.type == TouchType.TouchUp) {
			if (touch.position.b > origin.e
					&& touch.position.b < origin.e + itemHeight) {
				if (touch.position.a > origin.d
						&& touch.position.a < origin.d + items.b * itemWidth) {
					tapped = pendingTap;
				} // clicked within x
			}// clicked within y
			// A release anywhere ends the press, so sliding out and back in cannot tap.
			pendingTap = false;
		}
		return consumed;
	}
}
