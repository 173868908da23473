/*
 * Passes painting on to the shared texture via TextureArray.
 */
import java.awt.Graphics;

public class Render
{
	public static void draw(Graphics gfx)
	{
		TextureArray.draw(gfx);
	}
}
