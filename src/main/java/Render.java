import java.awt.Graphics;

public class Render
{
	static
	{
		new JUR();
	}

	public static void draw(Graphics gfx)
	{
		TextureArray.draw(gfx);
	}
}
