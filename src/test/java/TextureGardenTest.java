/*
 * Drives TextureGarden without a window. Each frame is drawn straight into a 256 by 256 image
 * through TextureArray.draw. Mouse, checkbox and button events are built by hand and passed to the
 * applet's handlers. Every test starts from a new Texture in the static TextureArray.tex, so the
 * field, offsetX and frame count it reads belong to that test alone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Frames drawn as the applet draws them, with events handed to its own handlers.
 */

public class TextureGardenTest
{
	public TextureGarden garden = new TextureGarden();
	public BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);

	@Before
	public void startOnANewTexture()
	{
		garden.start();
		// Replacing the static texture after start keeps one test's ripples, scrolling and frame
		// count from carrying into the next.
		TextureArray.tex = new Texture();
	}

	public int[] drawFrame()
	{
		TextureArray.draw(image.getGraphics());
		return image.getRGB(0, 0, 256, 256, null, 0, 256);
	}

	public int[][] field()
	{
		// Copies each row, since drawing and events change cx.real in place and a shared reference
		// would always equal the later state.
		return Arrays.stream(TextureArray.tex.cx.real).map(int[]::clone).toArray(int[][]::new);
	}

	public void press(int x, int y)
	{
		garden.mousePressed(new MouseEvent(garden, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		garden.mouseReleased(new MouseEvent(garden, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	public void toggle(Checkbox box)
	{
		// The event always reports SELECTED, and the tests count on a second call restoring the
		// earlier state.
		garden.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), ItemEvent.SELECTED));
	}

	public void click(Button button)
	{
		garden.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	public long raised()
	{
		// Counts the nonzero cells, so zero after Clear means the field is flat.
		return Arrays.stream(TextureArray.tex.cx.real).flatMapToInt(Arrays::stream).filter(h -> h != 0).count();
	}

	@Test
	public void firstFrameDrawsATextureOfManyColours()
	{
		assertTrue(Arrays.stream(drawFrame()).distinct().count() > 100);
	}

	@Test
	public void laterFramesRippleAndScrollUntilPaused()
	{
		drawFrame();
		int[][] before = field();
		drawFrame();
		assertEquals(255, TextureArray.tex.offsetX);
		assertFalse(Arrays.deepEquals(before, TextureArray.tex.cx.real));

		toggle(TextureGarden.pauseBox);
		before = field();
		drawFrame();
		// Unpausing again leaves the static pauseBox as the next test expects.
		toggle(TextureGarden.pauseBox);
		assertTrue(Arrays.deepEquals(before, TextureArray.tex.cx.real));
		assertEquals(255, TextureArray.tex.offsetX);
	}

	@Test
	public void mousePressFlipsTheFieldAtThePointerAndWrapsOutsideIt()
	{
		drawFrame();
		drawFrame();
		int[][] before = field();
		press(10, 20);
		press(300, 270);

		int[][] after = TextureArray.tex.cx.real;
		int flipped = 0;
		for (int i = 0; i < 256; ++i)
		{
			for (int j = 0; j < 256; ++j)
			{
				flipped += (before[i][j] != after[i][j]) ? 1 : 0;
			}
		}
		// The expected cells show the mapping: the press at (10, 20) lands at [9][20], and the
		// press at (300, 270) wraps to 300 - 256 - 1 = 43 and 270 - 256 = 14, giving [43][14].
		// Each change flips bits 31 and 15, and the ten cells are counted over both presses.
		assertEquals(10, flipped);
		assertEquals(0x80008000, before[9][20] ^ after[9][20]);
		assertEquals(0x80008000, before[43][14] ^ after[43][14]);
	}

	@Test
	public void rainDisturbsTheFieldEachFrameUntilToggledOff()
	{
		click(TextureGarden.clearButton);
		drawFrame();
		drawFrame();
		assertEquals(0, raised());

		toggle(TextureGarden.rainBox);
		drawFrame();
		assertTrue(raised() > 0);

		toggle(TextureGarden.rainBox);
		click(TextureGarden.clearButton);
		drawFrame();
		drawFrame();
		assertEquals(0, raised());
	}

	@Test
	public void resetBuildsANewTexture()
	{
		int[] before = drawFrame();
		int built = TextureArray.tex.frame;
		click(TextureGarden.resetButton);
		int[] after = drawFrame();

		// Reset builds a new texture, so the frame counter rises by exactly one and more than half
		// of the 65536 pixels change.
		assertEquals(built + 1, TextureArray.tex.frame);
		int changed = 0;
		for (int p = 0; p < before.length; ++p)
		{
			changed += (before[p] != after[p]) ? 1 : 0;
		}
		assertTrue(changed > before.length / 2);
	}

	@Test
	public void clearDrawsAFlatFieldThatTheMouseRipples()
	{
		drawFrame();
		click(TextureGarden.clearButton);
		assertEquals(1, Arrays.stream(drawFrame()).distinct().count());
		assertEquals(0, raised());

		press(128, 128);
		drawFrame();
		drawFrame();
		drawFrame();
		assertTrue(raised() > 5);
	}
}
