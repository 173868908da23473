import java.awt.Graphics;

public class
Render2
	{
public static TextureGenerator generator;

/**
 * Check whether the generator that does the drawing exists yet.  If not,
 * create it, then tell it to draw a frame to the graphics.
 */
public static void
render(
	Graphics g
	)
	{
	// The generator is created lazily on the first draw and kept for all later frames.
	if (generator == null)
		{generator = new TextureGenerator();}
	generator.drawFrame(g);
	}
	}
