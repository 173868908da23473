/*
 * Starts the program through main and checks that its frame holds the applet and the four
 * controls, ends the program when closed, and keeps the texture stepping with no test drawing it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowListener;
import java.util.Arrays;

import org.junit.Test;

public class TextureGardenStartTest
{
	@Test
	public void mainOpensTheAppletWithItsControlsInAFrameThatClosingEnds() throws Exception
	{
		TextureGarden.main(new String[0]);
		// Waiting on an empty task lets the event thread finish laying out and showing the frame
		// before the test searches for it.
		EventQueue.invokeAndWait(() -> {});

		Frame frame = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof TTAppletFrame).findFirst().get();
		try
		{
			assertSame(TextureGarden.instance, frame.getComponent(0));
			assertEquals(760, frame.getWidth());

			Component[] controls = {TextureGarden.pauseBox, TextureGarden.rainBox, TextureGarden.resetButton, TextureGarden.clearButton};
			for (Component control : controls)
			{
				// Each control sits in a container that is itself a child of the applet.
				assertSame(TextureGarden.instance, control.getParent().getParent());
				assertTrue(control.isShowing() && control.getWidth() > 0);
			}

			boolean exits = false;
			for (WindowListener listener : frame.getWindowListeners())
			{
				exits |= listener instanceof ExitWindowListener;
			}
			assertTrue(exits);

			// each frame asks for the next, so the field evolves with nobody drawing it
			int step = TextureArray.tex.step;
			for (int wait = 0; wait < 500 && TextureArray.tex.step < step + 2; ++wait)
			{
				Thread.sleep(10);
			}
			assertTrue(TextureArray.tex.step >= step + 2);
		}
		finally
		{
			// Disposing the frame stops it from outliving the test.
			frame.dispose();
		}
	}
}
