import java.awt.Color;

/**
 * Maps 8-bit heights to RGB colours along a random HSB ramp.
 */

public class
Palette
	{
/**
 * Shared by all palettes and reseeded to 1 by each constructor, so the sequence of palettes
 * repeats on every run.
 */
public static SeededRandom2 rng = new SeededRandom2();

public int[] colors;
public int size;
public int sizeBits;

public
Palette(
	)
	{
	sizeBits = 8;
	size = (1 << sizeBits);

	rng.setSeed(1);
	}

public final void
regenerate(
	)
	{generatePalette();}

/**
 * Builds a new ramp between two random hues and saturations; the brightness
 * runs either from 1 down to 0 or from 0 up to 1.
 */
public final void
generatePalette(
	)
	{
	float hue0;
	float sat0;
	float bright0;
	float hue1;
	float sat1;
	float bright1;
	float hueSpan;
	float satSpan;
	float brightSpan;
	float tmp;
	// The draws into tmp are discarded but still advance the generator; dropping them changes
	// every later palette.
	hue0 = rng.nextIntBounded(256) / 256f;
	sat0 = rng.nextIntBounded(256) / 256f;
	tmp = rng.nextIntBounded(256) / 256f;
	hue1 = rng.nextIntBounded(256) / 256f;
	sat1 = rng.nextIntBounded(256) / 256f;
	tmp = rng.nextIntBounded(256) / 256f;
	if (rng.nextBoolean())
		{
		bright0 = 1;
		bright1 = 0;
		sat0 = 1;
		}
	else 
		{
		bright0 = 0;
		bright1 = 1;
		if (rng.nextBoolean())
			{sat1 = 1;}else{sat1 = 0;}
		}
	hueSpan = hue1 - hue0;
	satSpan = sat1 - sat0;
	brightSpan = bright1 - bright0;
	colors = new int[size];
	// The hue may leave 0 to 1; HSBtoRGB uses only its fractional part. Index 255 reaches 255/256
	// of each span.
	for (int i = 0; i < size; i++)
		{colors[i] = Color.HSBtoRGB((hue0 + ((i*(hueSpan)) / size)), (sat0 + ((i*(satSpan)) / size)), bright0 + ((i*(brightSpan)) / size));}

	}
	}
