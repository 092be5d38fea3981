/*
 * Robolectric tests that run the whole Android launcher through Host and check private fields by
 * reflection. They cover a gallery picture returned to the activity, the links opened from the
 * about dialog, the first-run tutorial, the sound toggle and its saved setting, and the back key.
 * The last includes the save that follows quitting only when the activity pauses. Robolectric
 * shadows supply the content resolver, the record of started activities and image decoding.
 */
package com.zensarex.freecell.android;

import static com.zensarex.freecell.Play.field;
import static com.zensarex.freecell.Play.menu;
import static com.zensarex.freecell.Play.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;
import com.zensarex.ui.NinePatchPanel;
import com.zensarex.ui.SlidingSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;

/** The menu's dialogs, the tutorial, the back key and the picture the host returns, through AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {
	/**
	 * Panels keep their corner in position, while sprites report it with getX()/getY(); either way
	 * the tap lands on the centre.
	 */
	static void tap(Host host, Object button) {
		if (button instanceof NinePatchPanel) {
			NinePatchPanel panel = (NinePatchPanel) button;
			host.tapWorld(panel.position.x + panel.getWidth() / 2, panel.position.y + panel.getHeight() / 2);
		} else {
			SlidingSprite sprite = (SlidingSprite) button;
			host.tapWorld(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
		}
	}

	@Test
	public void aPictureFromTheGalleryBecomesTheBackgroundAndOneThatCannotBeOpenedIsReported() throws Exception {
		Host host = Play.deal(1);
		// A 30 by 20 PNG, encoded with ImageIO and served by the shadow content resolver under a
		// content URI, so the size checks below show that this picture itself was loaded.
		BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(host.activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		// Delivers the picture as an activity result with request code 100 and RESULT_OK, as a
		// gallery pick would.
		shadowOf(host.activity).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(picture));
		host.run(100);
		Texture background = field(host.screen(), "customBackground");
		assertNotNull(background);
		assertEquals(30, background.getWidth());
		assertEquals(20, background.getHeight());

		// A file URI with no file behind it can't be opened: the banner reports it, and the
		// earlier background stays the same object.
		shadowOf(host.activity).callOnActivityResult(100, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/no/such/picture.png"))));
		host.run(100);
		assertEquals("Image format not supported", field(host.screen().messageBanner, "message"));
		assertTrue((Float) field(host.screen().messageBanner, "remaining") > 0);
		assertSame(background, field(host.screen(), "customBackground"));

		// a file that opens but is no picture (the phone's decoder gives null) is reported the same way
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The banner is reset first so the message checked comes from this failure, not the
		// earlier one.
		host.screen().messageBanner.reset();
		Uri text = Uri.parse("content://media/external/file/8");
		shadowOf(host.activity.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("no picture".getBytes()));
		shadowOf(host.activity).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(text));
		host.run(100);
		assertEquals("Image format not supported", Play.banner(host.screen()));
		assertSame(background, field(host.screen(), "customBackground"));
	}

	@Test
	public void aboutShowsTheVersionOpensTheStoreAndStartsTheTutorialAgain() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		menu(host, "infoButton");
		assertTrue(screen.helpDialog.visible);
		assertFalse(screen.menuOverlay.open);
		// The about dialog's title carries the version text.
		assertEquals("FreeCell v1.0", field(screen.helpDialog, "title"));

		tap(host, field(screen.helpDialog, "rateButton"));
		// getNextStartedActivity() returns and removes the oldest started intent, so each check
		// sees only the intent its own tap started.
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.zensarex.freecell", started.getDataString());
		tap(host, field(screen.helpDialog, "moreGamesButton"));
		started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString(), started.getDataString().startsWith("market://search?q=pub:"));

		// a touch outside the dialog only closes it
		host.tapWorld(screen.game.getCenterX(), screen.game.getTopEdge() - 10);
		assertFalse(screen.helpDialog.visible);
		// Closing from outside doesn't start the tutorial; only its button does, and it starts at
		// page 0.
		assertFalse(screen.tutorial.running);
		menu(host, "infoButton");
		tap(host, field(screen.helpDialog, "watchTutorialButton"));
		assertFalse(screen.helpDialog.visible);
		assertTrue(screen.tutorial.running);
		assertEquals(0, (int) field(screen.tutorial, "pageIndex"));
	}

	@Test
	public void theTutorialRunsOnceOnTheFirstStartAndATapTurnsEachPage() {
		// No SEEN_TUTORIAL is preset here, so this is a first start: the tutorial runs and marks
		// itself seen.
		Host host = Host.start(3000);
		GameScreen screen = host.screen();
		assertTrue(screen.tutorial.running);
		assertTrue(prefs("FREECELL_PREFERENCES").getBoolean("SEEN_TUTORIAL", false));
		screen.newGame(1);
		host.run(2000);
		CardSprite card = screen.tableaux.get(0).cards.peek();
		// a card dragged to a free cell while it runs stays put: the touch only turns the page
		Play.drag(host, card, screen.freecells.get(0));
		assertEquals(1, (int) field(screen.tutorial, "pageIndex"));
		assertSame(card, screen.tableaux.get(0).cards.peek());
		// The drag already turned to page 1; ten more taps turn pages 2 to 11 and end the
		// tutorial.
		for (int page = 2; page <= 11; page++)
			host.tapWorld(screen.game.getCenterX(), screen.game.getCenterY());
		assertFalse(screen.tutorial.running);
		// The taps that ended the tutorial left the menu closed.
		assertFalse(screen.menuOverlay.open);
		Play.drag(host, card, screen.freecells.get(0));
		assertSame(card, screen.freecells.get(0).cards.peek());

		// Tears the activity down fully; the next start reads the saved SEEN_TUTORIAL and skips
		// the tutorial.
		host.controller.pause().stop().destroy();
		host = Host.start(1000);
		assertFalse(host.screen().tutorial.running);
	}

	@Test
	public void theSoundButtonTurnsSoundOffAndOnSwapsItsIconAndIsSaved() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		final int[] clicks = { 0 };
		// A dynamic proxy implementing Sound counts play() calls. It returns 0L for methods that
		// return long, so unboxing to the primitive works, and null for the rest.
		screen.sounds.buttonSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (proxy, method, args) -> {
					clicks[0] += method.getName().equals("play") ? 1 : 0;
					return method.getReturnType() == long.class ? 0L : null;
				});
		SlidingSprite button = field(screen.menuOverlay, "soundButton");
		menu(host, "soundButton");
		assertEquals(1, clicks[0]); // the menu's own click, not the sound button's
		assertFalse(prefs("FREECELL_PREFERENCES").getBoolean("SOUND_ON", true));
		// Matching the region coordinates against the atlas shows the icon switched to the
		// soundoff image.
		assertEquals(screen.game.findRegion("soundoff").getRegionX(), button.getRegionX());
		assertEquals(screen.game.findRegion("soundoff").getRegionY(), button.getRegionY());
		assertTrue(screen.menuOverlay.open);
		tap(host, field(screen.menuOverlay, "undoButton"));
		// Undo with sound off plays no click.
		assertEquals(1, clicks[0]);
		// Tapped directly, since the menu is still open.
		tap(host, button);
		// With sound back on, the toggle's own click plays.
		assertEquals(2, clicks[0]);
		assertTrue(prefs("FREECELL_PREFERENCES").getBoolean("SOUND_ON", false));
		assertEquals(screen.game.findRegion("soundon").getRegionX(), button.getRegionX());
		assertEquals(screen.game.findRegion("soundon").getRegionY(), button.getRegionY());
	}

	@Test
	public void backClosesTheOpenDialogAndOtherwiseAsksToSaveAndQuit() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		Object exit = field(screen, "exitDialog");
		// With no dialog open, back asks the exit question.
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue((Boolean) field(exit, "visible"));
		assertEquals("Save game and quit?", field(exit, "message"));
		// a touch outside the question cancels it
		host.tapWorld(screen.game.getCenterX(), screen.game.getTopEdge() - 10);
		assertFalse((Boolean) field(exit, "visible"));
		host.key(KeyEvent.KEYCODE_BACK);
		tap(host, field(exit, "noButton"));
		assertFalse((Boolean) field(exit, "visible"));

		menu(host, "settingsButton");
		assertTrue(screen.menuDialog.visible);
		tap(host, field(screen.menuDialog, "backgroundPreview"));
		assertTrue(screen.menuDialog.backgroundPicker.visible);
		// Back closes only the innermost dialog each time: the picker, then the card design
		// dialog, then the settings dialog, without reaching the exit question.
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(screen.menuDialog.backgroundPicker.visible);
		assertTrue(screen.menuDialog.visible);
		tap(host, field(screen.menuDialog, "cardDesignPreview"));
		assertTrue(screen.menuDialog.cardDesignDialog.visible);
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(screen.menuDialog.cardDesignDialog.visible);
		assertTrue(screen.menuDialog.visible);
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(screen.menuDialog.visible);
		assertFalse((Boolean) field(exit, "visible"));

		host.key(KeyEvent.KEYCODE_BACK);
		tap(host, field(exit, "yesButton"));
		// Yes finishes the activity, but the game is saved only when pause() runs: GAME_SAVED is
		// false before it and true after, with deal number 1.
		assertTrue(host.activity.isFinishing());
		assertFalse(prefs("FREECELL_GAME_STATE").getBoolean("GAME_SAVED", false));
		host.controller.pause();
		assertTrue(prefs("FREECELL_GAME_STATE").getBoolean("GAME_SAVED", false));
		assertEquals(1, prefs("FREECELL_GAME_STATE").getInt("GAME_NUMBER", 0));
	}
}
