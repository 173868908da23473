/**
 * Linear congruential generator with 48-bit state using the same constants and formulas as
 * java.util.Random, so a given seed gives a repeatable sequence; the no-argument constructor seeds
 * from the clock.
 */
public class JUR
{
	public long seed;

    public final void setSeed(long s)
	{
        seed = (s ^ 0x5DEECE66DL) & ((1L << 48) - 1);
    }

    public final int next(int bits)
	{
        long d = seed * 25214903917L + 11L & 0x0FFFFFFFFFFFFL;

		seed = d;

		return (int)(d >>> (48 - bits));
    }

    public final int nextInt()
	{
        return next(32);
    }

    public final int nextInt(int n)
	{
        if (n <= 0)
            throw new IllegalArgumentException("n must be positive");

        if((n & -n) == n)  // i.e., n is a power of 2
		{
            return (int)((n * (long)next(31)) >> 31);
		}

        int bits, val;
        do
		{

            bits = next(31);
            val = bits % n;
        }
		while(bits - val + (n - 1) < 0);

        return val;
    }

    public final boolean nextBoolean() {
        return next(1) != 0;
    }

	public JUR(long s)
	{
		setSeed(s);
	}

	public JUR()
	{
		this(System.currentTimeMillis());
	}
}
