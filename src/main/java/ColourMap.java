/*
 * Builds a 256-entry table of packed RGB colours by stepping hue, saturation and brightness
 * linearly between two endpoints drawn from the static generator. randomize reseeds that generator
 * to 1 first, so each call yields the same palette.
 */
import java.awt.Color;

public class ColourMap
{
	public int[] colours;
	public int size;
	public int bits;
	public static JUR rng = new JUR();
	{
		bits = 8;
		size = 1 << bits;
		rng.setSeed(1);
	}

	public final void randomize()
	{
		rng.setSeed(1);
		generate();
	}

	public final void generate()
	{
		float h1 = rng.nextInt(256) / 256.0f;
		float s1 = rng.nextInt(256) / 256.0f;
		float l1 = rng.nextInt(256) / 256.0f;

		float h2 = rng.nextInt(256) / 256.0f;
		float s2 = rng.nextInt(256) / 256.0f;
		float l2 = rng.nextInt(256) / 256.0f;

		// Brightness always runs from full to zero or from zero to full; the brightness values
		// drawn above are overwritten but still advance the generator.
		if (rng.nextBoolean())
		{
			l1 = 1;
			l2 = 0;
			s1 = 1;
		}
		else
		{
			l1 = 0;
			l2 = 1;
			s2 = rng.nextBoolean() ? 1 : 0;
		}

		// all this fixed/floating point mixing needs tidying up
		float sdeltaH = h2 - h1;
		float sdeltaS = s2 - s1;
		float sdeltaL = l2 - l1;

		colours = new int[size];

		for (int j = 0; j < size; ++j)
		{
			float hh = h1 + j * sdeltaH / size;
			float ss = s1 + j * sdeltaS / size;
			float ll = l1 + j * sdeltaL / size;

			colours[j] = Color.HSBtoRGB(hh, ss, ll);
		}
	}
}
