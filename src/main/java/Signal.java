/**
 * A one-dimensional complex signal held as real and imaginary arrays.
 */

public class
	Signal
	{
public int[] values;
public int[] buffer;
public int size;

/**
 * Rescales the real values so that they run from 0 up to about maxValue.
 */
public final void
normalize(
	int maxValue
	)
	{
	int maximum = Integer.MIN_VALUE;
	int minimum = Integer.MAX_VALUE;
	// maxValue * 256 divided by the range, then shifted right by 8, maps the minimum to 0; with
	// maxValue 4096 and range 1000 the maximum maps to 4093.
	int coefficient = maxValue << 8;
	int total;

	for (int x = 0; x < size; x++)
		{
		total = values[x];
		if (total > maximum)
			{maximum = total;}
		if (total < minimum)
			{minimum = total;}
		}
	// A flat signal would divide by zero; this turns every value into 0 instead.
	if (maximum == minimum)
		{
		maximum++;
		coefficient = 0;
		}

	coefficient = coefficient / (maximum - minimum);

	for (int x = 0; x < size; x++)
		{
		total = ((values[x] - minimum)*coefficient) >>> 8;
		values[x] = total;
		}
	}

public
Signal(
	int size
	)
	{
	values = new int [size];
	buffer = new int [size];
	this.size = size;
	}
	}
