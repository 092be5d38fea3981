/*
 * Robolectric test that a fresh start loads through the splash and deals all 52 cards into eight
 * columns of 7, 7, 7, 7, 6, 6, 6 and 6.
 */
package com.zensarex.freecell.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zensarex.freecell.Play;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashLoadsTheAssetsAndTheDealFillsTheTableaux() {
		// The first start deals a random game; with auto-move off no ace leaves its column.
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		// 3000 ms of frames covers loading and the deal.
		Host host = Host.start(3000);
		GameScreen screen = host.screen();
		assertNotNull(screen);
		int[] expected = { 7, 7, 7, 7, 6, 6, 6, 6 };
		for (int i = 0; i < 8; i++)
			assertEquals(expected[i], screen.tableaux.get(i).cards.size);
	}
}
