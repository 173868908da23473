/**
 * Stores a grid of complex ints as real and imag arrays indexed [row][col]. The normalize methods
 * map the real part into roughly 0..65535, computeMagnitude replaces it with the modulus, and
 * copyLowToHigh duplicates its low 16 bits into the upper half.
 */
public class ComplexArray2D
{
	public int real[][];
	public int imag[][];
	public int cols, rows;

	public final void normalize()
	{
		int minReal = Integer.MAX_VALUE;
		int maxReal = Integer.MIN_VALUE;

		int range = 0xffffff;

		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				int r = real[i][j];

				if ((r) > maxReal)
				{
					maxReal = r;
				}

				if ((r) < minReal)
				{
					minReal = r;
				}
			}
		}

		if (maxReal == minReal)
		{
			range = 0;
			maxReal += 1;
		}

		int offsetReal = minReal;
		// Range 0xffffff with the final >>>8 maps the maximum to about 0xffff, e.g. min 0, max
		// 255: the scale is 65793, and 255 becomes 65535.
		int scalefactorReal = range / (maxReal - offsetReal);

		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				int rt = real[i][j];

				real[i][j] = (((rt - offsetReal) * scalefactorReal) >>> 8);
			}
		}
	}

	public final void normalizeSymmetric()
	{
		int minReal = Integer.MAX_VALUE;
		int maxReal = Integer.MIN_VALUE;

		int range = 0x1ffffff;

		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				int r = real[i][j];

				if ((r) > maxReal)
				{
					maxReal = r;
				}

				if ((r) < minReal)
				{
					minReal = r;
				}
			}
		}

		if (maxReal == minReal)
		{
			range = 0;
			maxReal += 1;
		}

		// values are mirrored around the midpoint of the range
		int offsetReal = (maxReal - minReal) >> 1;
		// offsetReal is half the span measured from minReal, and each value becomes its distance
		// from that midpoint; the doubled range lets the half-span reach about 0xffff, e.g. min 0,
		// max 256: offset 128, scale 131071, and both ends map to 65535.
		int scalefactorReal = range / (maxReal - minReal);

		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				int dt = real[i][j] - minReal;

				if (dt >= offsetReal)
				{
					real[i][j] = (((dt - offsetReal) * scalefactorReal) >>> 8);
				}
				else
				{
					real[i][j] = (((offsetReal - dt) * scalefactorReal) >>> 8);
				}
			}
		}
	}

	public final void computeMagnitude()
	{
		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				int rr = real[i][j];
				int ii = imag[i][j];

				// The modulus goes into real; imag is left unchanged.
				real[i][j] = (int)Math.sqrt(rr * rr + ii * ii);
			}
		}
	}

	public final int getWrapped(int i, int j)
	{
		// Any out-of-range index is wrapped by repeated steps of cols or rows; i picks the row.
		while (j < 0)
		{
			j += cols;
		}

		while (i < 0)
		{
			i += rows;
		}

		while (j >= cols)
		{
			j -= cols;
		}

		while (i >= rows)
		{
			i -= rows;
		}

		return real[i][j];
	}

	public final void clearImag()
	{
		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				imag[i][j] = 0;
			}
		}
	}

	public final void clearReal()
	{
		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				real[i][j] = 0;
			}
		}
	}

	public final void copyLowToHigh()
	{
		for (int i = 0; i < rows; ++i)
		{
			for (int j = 0; j < cols; ++j)
			{
				// Shifting left drops everything above bit 15, so both halves end up holding the
				// same 16-bit value.
				real[i][j] = (real[i][j] & 0xffff) | (real[i][j] << 16);
			}
		}
	}

	public ComplexArray2D(int rows, int cols)
	{
		real = new int[rows][cols];
		imag = new int[rows][cols];

		this.rows = rows;
		this.cols = cols;
	}
}
