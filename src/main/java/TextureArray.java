/*
 * Holds one static Texture and forwards drawing and disturbances to it.
 */
import java.awt.Graphics;

public class TextureArray
{
	public static Texture tex = new Texture();

	public static void draw(Graphics gfx)
	{
		tex.render(gfx);
	}

	public static void disturb(int x, int y, int sze)
	{
		tex.disturb(x, y, sze);
	}
}
