/**
 * A seedable 48-bit linear congruential random number generator.
 */

public class
	SeededRandom2
	{
/**
 * Constants of the 48-bit linear congruential generator.
 */
private static final long multiplier = 0x5deece66dL;
private static final long addend = 0xb;
/**
 * The state always keeps only its low 48 bits.
 */
private static final long mask = (1L << 48) - 1L;

/**
 * Current 48-bit state.
 */
public long seed;

/**
 * Scrambles the seed with the multiplier (XOR) and keeps 48 bits.
 */
public final void
setSeed(
	long s
	)
	{seed = (s ^ multiplier) & mask;}

/**
 * Advances the state and returns its top b bits.
 */
public final int
next(
	int b
	)
	{
	long product = (seed * multiplier) + addend;
	product = product & mask;
	seed = product;
	// Keeps the top b bits of the 48-bit state; next(32) then casts into the full signed int
	// range.
	product >>>= 48 - b;
	return (int) product;
	}

/**
 * Returns a random int over the full range.
 */
public final int
nextInt(
	)
	{return next(32);}

/**
 * Generate a random int value between 0 (inclusive), and specified (exclusive).
 */
public final int
nextIntBounded(
	int n
	)
	{
	int bits;
	int val;
	if (n <= 0)
		{throw new IllegalArgumentException("n must be positive");}
	// For a power of two the top bits are taken by multiplication; n = 256 gives the top 8 of the
	// 31 bits.
	if ((n & -n) == n)
		{return (int)((n * (long)next(31)) >> 31);}
	do
		{
		bits = next(31);
		val = bits % n;
		}
	while (bits - val + (n-1) < 0);
	return val;
	}

/**
 * Returns a random boolean.
 */
public final boolean
nextBoolean(
	)
	{return next(1) != 0;}

public
SeededRandom2(
	)
	{this(System.currentTimeMillis());}

public
SeededRandom2(
	long seed
	)
	{setSeed(seed);}

	}
