import java.awt.Graphics;

/**
 * Forwards rendering to Render2.
 */

public class
RenderProxy
	{
/**
 * Static entry point that only passes the graphics on to Render2.
 */
public static void
render(
	Graphics g
	)
    { Render2.render(g); }

}
