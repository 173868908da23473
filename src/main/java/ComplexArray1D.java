/**
 * Pairs real and imaginary int arrays of one length; normalize rescales only the real part so its
 * minimum becomes 0 and its maximum about range.
 */
public class ComplexArray1D
{
	public int[] real;
	public int[] imag;
	public int length;

	public final void normalize(int range)
	{
		int minReal = Integer.MAX_VALUE;
		int maxReal = Integer.MIN_VALUE;

		for (int j = 0; j < length; ++j)
		{
			int r = real[j];

			if ((r) > maxReal)
			{
				maxReal = r;
			}

			if ((r) < minReal)
			{
				minReal = r;
			}
		}

		// All-equal input gives a divisor of 1 and a range of 0, so every entry becomes 0.
		if (maxReal == minReal)
		{
			range = 0;
			maxReal += 1;
		}

		int offsetReal = minReal;
		// The scale keeps 8 fraction bits, e.g. min 0, max 1024, range 4096 gives 1024, and a
		// value of 1024 maps to 4096.
		int scalefactorReal = (range << 8) / (maxReal - offsetReal);

		for (int j = 0; j < length; ++j)
		{
			int rt = real[j];

			real[j] = (((rt - offsetReal) * scalefactorReal) >>> 8);
		}
	}

	public ComplexArray1D(int len)
	{
		real = new int[len];
		imag = new int[len];
		length = len;
	}
}
