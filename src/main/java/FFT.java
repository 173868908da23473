/**
 * Fixed-point radix-2 FFT working in place on separate real and imaginary
 * arrays whose length is a power of two.  Unless inverse is set, every stage
 * halves the values.
 */

public class
	FFT
	{
public static int logSize;
public static int size;
public static int precisionBits = 11;
/**
 * With 11 fraction bits, 1.0 is stored as 2048.
 */
public static int fixedOne = 1 << FFT.precisionBits;
public static int[] sineTable;

/**
 * Transforms a one-dimensional signal in place.
 */
public static Signal
transformSignal(
	Signal spectrum, int logSize
	)
	{
	FFT.fft1D(spectrum.values, spectrum.buffer, logSize, false);
	return spectrum;
	}
/**
 * Transforms one column array of the height map in place.
 */
public static HeightMap
transformColumn(
	HeightMap heightMap, int col, int logSize
	)
	{
	FFT.fft1D(heightMap.values[col], heightMap.buffer[col], logSize, false);
	return heightMap;
	}

/**
 * Transforms the height map along the first index at the given second index,
 * in place.
 */
public static HeightMap
transformRow(
	HeightMap heightMap, int row, int logSize
	)
	{
	FFT.fftColumn(heightMap.values, heightMap.buffer, row, logSize, false);
	return heightMap;
	}

/**
 * Entry i holds round(2048 * sin(2*pi*i/size)); for size 256, entry 64 holds 2048 and entry 128
 * holds 0.
 */
public static void
buildSineTable(
	int size
	)
	{
	long value = 0;
	sineTable = new int[size];
	for (int i = 0; i < size; i++)
		{
		value = Math.round(fixedOne * Math.sin ((i * 2 * Math.PI)/(size)));
		if (value >= (1L << 31))
			{value = Integer.MAX_VALUE;}
		sineTable[i] = (int)value;
		}
	}

public static void
fft1D(
	int[] inReal, int[] inImag, int logSize, boolean inverse
	) 
	{	
	int n, tempReal, tempImag;
	n = (1 << logSize);

	// These statics are shared by every call, so the sine table is rebuilt each time to match this
	// call's size.
	FFT.logSize = logSize;
	size = n;
	buildSineTable(size);	
	
	// Do the bit reversal
	int i2 = 0;
	for (int i1 = 1, i2Plus, mask; i1 <= (mask = n-1); i1++)
		{
		// Step i2 to the bit reversal of i1.
		for (i2Plus = n;(i2+(i2Plus >>= 1)) > mask;);
		i2 = (i2 & (i2Plus-1))+i2Plus;
		// Swapping only when i2 > i1 exchanges each pair once and leaves self-reversed indices
		// alone; for n = 8, i1 = 1 pairs with 4 and i1 = 3 with 6.
		if (i2 > i1)
			{
			tempReal = inReal[i1];
			inReal[i1] = inReal[i2]; inReal[i2] = tempReal;
			tempImag = inImag[i1];
			inImag[i1] = inImag[i2]; inImag[i2] = tempImag;
			}
		}
	
	int stageLength, bottom;
	int wReal, wImag, zReal, zImag;	
	// pass counts down from logSize-1, so k1 << pass steps the table at angle 2*pi*k1/basis2 for
	// the current butterfly width.
	for (int pass = FFT.logSize-1, basis1 = 1, basis2 = 0; basis1 < n; pass--, basis1 = basis2)
		{
		// Use lookup tables for sine and cosine.
		boolean scale = !inverse;
		basis2 = basis1 << 1;
		stageLength = basis1;
		for (int k1 = 0; k1 < stageLength; k1++)
			{
			i2 = k1 << pass;
			// Cosine is the sine a quarter period later; since k1 << pass stays below size/2, the
			// index stays below 3*size/4.
			wReal = sineTable[i2 + (size >> 2)];
			// The forward transform uses the negative sine; inverse uses the positive one.
			wImag = inverse ? sineTable[i2] : -sineTable[i2];
			// Halving the twiddle and the top value at each of the logSize stages divides the
			// forward result by n, keeping it in int range.
			if (scale)
				{
				wReal >>= 1;
				wImag >>= 1;
				}
			// Basis functions loop.			
			for (int i1 = k1; i1 < n; i1 += basis2)
				{
				bottom = i1 + basis1;
				zReal = mulFixed(wReal, inReal[bottom]) - mulFixed(wImag,inImag[bottom]);
				zImag = mulFixed(wReal, inImag[bottom]) + mulFixed(wImag,inReal[bottom]);
				// Write to both top and bottom of butterfly at once.
				tempReal = inReal[i1];
				tempImag = inImag[i1];
				if (scale)
					{
					tempReal >>= 1;
					tempImag >>= 1;
					}

				inReal[bottom] = tempReal - zReal;
				inImag[bottom] = tempImag - zImag;
				inReal[i1] = tempReal + zReal;
				inImag[i1] = tempImag + zImag;				
				}
			}
		}

	}

/**
 * The same transform applied along the first index of two-dimensional arrays,
 * at a fixed second index.
 */
public static void
fftColumn(
	int[][] inReal, int[][] inImag, int col, int logSize, boolean inverse
	) 
	{	
	int n, tempReal, tempImag;
	n = (1 << logSize);

	FFT.logSize = logSize;
	size = n;
	buildSineTable(size);	
	
	// Do the bit reversal
	int i2 = 0;
	for (int i1 = 1, i2Plus, mask; i1 <= (mask = n-1); i1++)
		{
		// Step i2 to the bit reversal of i1.
		for (i2Plus = n;(i2+(i2Plus >>= 1)) > mask;);
		i2 = (i2 & (i2Plus-1))+i2Plus;
		if (i2 > i1)
			{
			// Same bit-reversal swap as in fft1D, but along the first index at the fixed second
			// index col.
			tempReal = inReal[i1][col];
			inReal[i1][col] = inReal[i2][col]; inReal[i2][col] = tempReal;
			tempImag = inImag[i1][col];
			inImag[i1][col] = inImag[i2][col]; inImag[i2][col] = tempImag;
			}
		}
	
	int stageLength, bottom;
	int wReal, wImag, zReal, zImag;	
	for (int pass = FFT.logSize-1, basis1 = 1, basis2 = 0; basis1 < n; pass--, basis1 = basis2)
		{
		// Use lookup tables for sine and cosine.
		boolean scale = !inverse;
		basis2 = basis1 << 1;
		stageLength = basis1;
		for (int k1 = 0; k1 < stageLength; k1++)
			{
			i2 = k1 << pass;
			wReal = sineTable[i2 + (size >> 2)];
			wImag = inverse ? sineTable[i2] : -sineTable[i2];
			if (scale)
				{
				wReal >>= 1;
				wImag >>= 1;
				}
			// Basis functions loop.			
			for (int i1 = k1; i1 < n; i1 += basis2)
				{
				bottom = i1 + basis1;
				zReal = mulFixed(wReal, inReal[bottom][col]) - mulFixed(wImag,inImag[bottom][col]);
				zImag = mulFixed(wReal, inImag[bottom][col]) + mulFixed(wImag,inReal[bottom][col]);
				// write to both top and bottom of butterfly at once
				tempReal = inReal[i1][col];
				tempImag = inImag[i1][col];
				if (scale)
					{
					tempReal >>= 1;
					tempImag >>= 1;
					}
				inReal[bottom][col] = tempReal - zReal;
				inImag[bottom][col] = tempImag - zImag;
				inReal[i1][col] = tempReal + zReal;
				inImag[i1][col] = tempImag + zImag;				
				}
			}
		}

	}
	
/**
 * The product is taken in int, so |a * b| must stay below 2^31; mulFixed(2048, 300) returns 300.
 */
public static int
mulFixed(
	int a, int b
	)
	{
	return (a * b) >> precisionBits;
	}
	}
