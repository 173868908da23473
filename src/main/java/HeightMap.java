/**
 * Grid of ints indexed [x][y], with a second array of equal shape used as imaginary part or as the
 * write target of a step.
 */
public class
	HeightMap
	{
public int[][] values;
public int[][] buffer;
public int width;
public int height;

/**
 * Makes the target of the last update the new source by swapping the value
 * and buffer referents.
 */
public final void
swapBuffers(
	)
	{
	int[][] swapSink = values;
	values = buffer;
	buffer = swapSink;
	}

/**
 * Rescales the values so that they run from 0 up to about 65535.
 */
public final void
normalize(
	)
	{
	int maximum = Integer.MIN_VALUE;
	int minimum = Integer.MAX_VALUE;
	int dynamicRange = 24;
	// 2^24-1 divided by the range, then shifted right by 8, maps minimum to 0 and maximum near
	// 65535; with range 1000 the coefficient is 16777 and 1000 maps to 65535.
	int coefficient = (1 << dynamicRange) - 1;
	int total;

	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			total = values[x][y];
			if (total > maximum)
				{maximum = total;}
			if (total < minimum)
				{minimum = total;}
			}
		}
	// A flat map would divide by zero; widening the range and zeroing the coefficient turns every
	// value into 0.
	if (maximum == minimum)
		{
		maximum++;
		coefficient = 0;
		}

	coefficient = coefficient / (maximum - minimum);

	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			total = ((values[x][y] - minimum)*coefficient) >>> 8;
			values[x][y] = total;
			}
		}
	}

/**
 * This symmetric variant rescales the distance of each value from the middle
 * of its range, so both extremes end up high and the middle ends up low.
 */
public final void
normalizeSymmetric(
	)
	{
	int maximum = Integer.MIN_VALUE;
	int minimum = Integer.MAX_VALUE;
	int halfRange;
	// One more bit than normalize because the distance from the middle spans only half the range,
	// so the ends still reach about 65535.
	int dynamicRange = 25;
	int coefficient = (1 << dynamicRange) - 1;
	int total;

	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			total = values[x][y];
			if (total > maximum)
				{maximum = total;}
			if (total < minimum)
				{minimum = total;}
			}
		}
	if (maximum == minimum)
		{
		maximum++;
		coefficient = 0;
		}

	halfRange = (maximum - minimum) >> 1;

	coefficient = coefficient / (maximum - minimum);

	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			total = values[x][y] - minimum;
			if (total >= halfRange)
				{total = ((total - halfRange)*coefficient) >>> 8;}
			else
				{total = ((halfRange - total)*coefficient) >>> 8;}
			values[x][y] = total;
			}
		}
	}

/**
 * The real and imaginary parts of each complex number are stored in separate
 * referents; this replaces the real part by the magnitude.
 */
public final void
computeMagnitude(
	)
	{
	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			int re = values[x][y];
			int im = buffer[x][y];
			// The squares are summed in int, so components must stay below about 32768 in size for
			// the sum to fit.
			values[x][y] = (int) Math.sqrt((re*re) + (im*im));
			}
		}
	}

/**
 * Wraps each index by whole periods, one add or subtract per loop, so far-out indices cost more
 * loop steps.
 */
public final int
wrappedGet(
	int i, int j
	)
	{
	while (j < 0)
		{j += height;}

	while (i < 0)
		{i += width;}

	while (j >= height)
		{j -= height;}

	while (i >= width)
		{i -= width;}

	return values[i][j];
	}

/**
 * Clears the high half, which evolve reads as velocity, so the field starts at rest.
 */
public final void
maskTo16Bits(
	)
	{
	for (int x = 0; x < width; x++)
		{
		for(int y = 0; y < height; y++)
			{
			values[x][y] &= 0x0000ffff;
			}
		}
	}

public 
HeightMap(
	int aWidth, int aHeight
	)
	{
	values = new int[aWidth][aHeight];
	buffer = new int[aWidth][aHeight];
	width = aWidth;
	height = aHeight;
	}
	}
