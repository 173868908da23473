/**
 * Runs an in-place radix-2 FFT on int arrays in fixed point with 11 fraction bits, either over a
 * plain array or down one column of a 2D array. Each call stores its size in static fields and
 * rebuilds the static sine table, so calls share that state and must not overlap. The forward
 * transform halves values on every pass, giving the DFT divided by N.
 */
public class FFT1D
{
	public static int precisionBits = 11;
	public static int fixedOne = 1 << precisionBits;
	public static int lastLogSize, lastSize;

	// +++++ sine table for FFT +++++
	public static int sinTable[];

	public static ComplexArray1D fft(ComplexArray1D x, int passes)
	{
		fftInPlace(x.real, x.imag, passes, false);

		return x;
	}

	public static ComplexArray2D fftRow(ComplexArray2D x, int row, int passes)
	{
		fftInPlace(x.real[row], x.imag[row], passes, false);

		return x;
	}

	public static ComplexArray2D fftColumn(ComplexArray2D x, int col, int passes)
	{
		fftInPlaceColumn(x.real, x.imag, col, passes, false);

		return x;
	}

    public static void buildSinTable(int N)
	{
		sinTable = new int[N];

		for (int n = 0; n < N; ++n)
		{
			// Entries lie within -2048..2048.
			long val = Math.round(fixedOne * Math.sin(2 * Math.PI * n / N));
			if (val >= (1L << 31))
				val = Integer.MAX_VALUE;

			sinTable[n] = (int)val;
		}
	}

	// entry point storing N and passes in the static fields
	public static void fftInPlace(int[] XR, int[] XI, int passes, boolean invert)
	{
		// passes is log2 of the length; the arrays need at least 1 << passes entries.
		int N = 1 << passes;
        lastLogSize = passes;
        lastSize = N;

        buildSinTable(lastSize);

		int n, i, j, k;
		int l, i2;
		int Px, Py;
		int P2r, P2i;

		// bit-reversal permutation
		j = 0;
		// j follows the bit-reversed value of i by adding one from the top bit down, e.g. for N=8,
		// i=1,2,3 give j=4,2,6; swapping only when j>i exchanges each pair once.
		for (i = 1; i <= (N - 1); ++i)
		{
			k = N;

			do
			{
				k = k >> 1;
			} while (j + k > N - 1);

			j = (j & (k - 1)) + k;

			if (j > i)
			{
				int t;
				t = XR[i];
				XR[i] = XR[j];
				XR[j] = t;

				t = XI[i];
				XI[i] = XI[j];
				XI[j] = t;
			}
		}

		// b turns the butterfly index j into the table index for an angle of j/(2l) of a full
		// turn, since N/(2l)=2^b; e.g. N=8, l=2 gives b=1, so j=1 reads entry 2, a quarter turn.
		int b = lastLogSize - 1;

		l = 1;

		// butterfly passes, doubling the block size each time
		while (l < N)
		{
			// the forward transform halves the values on each pass
			int scale = invert ? 0 : 1;

			int l1 = l << 1;

			for (j = 0; j < l; ++j)
			{
				n = (j << b);
				Px = sinTable[n + (lastSize >> 2)]; // (sin(theta+pi/2)) -> (cos theta);
				// Negative sine gives the forward twiddle e^(-iθ), and the inverse uses positive
				// sine; n stays below N/2, so n+N/4 stays inside the table.
				if (invert)
					Py = sinTable[n];
				else
					Py = -sinTable[n];

				// normalize factor
				if (scale != 0)
				{
					Px = Px >> 1;
					Py = Py >> 1;
				}

				for (k = j; k < N; k = k + l1)
				{
					i2 = k + l;
					// Complex product of the twiddle and the second element.
					P2r = multiplyFixed(Px, XR[i2]) - multiplyFixed(Py, XI[i2]);
					P2i = multiplyFixed(Px, XI[i2]) + multiplyFixed(Py, XR[i2]);

					int P1r = XR[k];
					int P1i = XI[k];
					if (scale != 0)
					{
						P1r = P1r >> 1;
						P1i = P1i >> 1;
					}

					XR[i2] = P1r - P2r;
					XI[i2] = P1i - P2i;
					XR[k] = P1r + P2r;
					XI[k] = P1i + P2i;
				}
			}

			--b;

			l = l1;
		}
	}

	// same as fftInPlace, but works on one column of a 2D array
	public static void fftInPlaceColumn(int[][] XR, int[][] XI, int col, int passes, boolean invert)
	{
		int N = 1 << passes;
        lastLogSize = passes;
        lastSize = N;

        buildSinTable(lastSize);

		int n, i, j, k;
		int l, i2;
		int Px, Py;
		int P2r, P2i;

		// bit-reversal permutation
		j = 0;
		for (i = 1; i <= (N - 1); ++i)
		{
			k = N;

			do
			{
				k = k >> 1;
			} while (j + k > N - 1);

			j = (j & (k - 1)) + k;

			if (j > i)
			{
				int t;
				t = XR[i][col];
				XR[i][col] = XR[j][col];
				XR[j][col] = t;

				t = XI[i][col];
				XI[i][col] = XI[j][col];
				XI[j][col] = t;
			}
		}

		int b = lastLogSize - 1;

		l = 1;

		// butterfly passes, doubling the block size each time
		while (l < N)
		{
			// the forward transform halves the values on each pass
			int scale = invert ? 0 : 1;

			int l1 = l << 1;

			for (j = 0; j < l; ++j)
			{
				n = (j << b);
				Px = sinTable[n + (lastSize >> 2)]; // (sin(theta+pi/2)) -> (cos theta);
				if (invert)
					Py = sinTable[n];
				else
					Py = -sinTable[n];

				// normalize factor
				if (scale != 0)
				{
					Px = Px >> 1;
					Py = Py >> 1;
				}

				for (k = j; k < N; k = k + l1)
				{
					i2 = k + l;
					P2r = multiplyFixed(Px, XR[i2][col]) - multiplyFixed(Py, XI[i2][col]);
					P2i = multiplyFixed(Px, XI[i2][col]) + multiplyFixed(Py, XR[i2][col]);

					int P1r = XR[k][col];
					int P1i = XI[k][col];
					if (scale != 0)
					{
						P1r = P1r >> 1;
						P1i = P1i >> 1;
					}

					XR[i2][col] = P1r - P2r;
					XI[i2][col] = P1i - P2i;
					XR[k][col] = P1r + P2r;
					XI[k][col] = P1i + P2i;
				}
			}

			--b;

			l = l1;
		}
	}

	public static int multiplyFixed(int a, int b)
	{
		// Multiplies two values with 11 fraction bits and shifts back, e.g. 2048 times 1000 gives
		// 1000; a*b is formed in 32 bits, so it must stay within int range.
		return (a * b) >> precisionBits;
	}
}
