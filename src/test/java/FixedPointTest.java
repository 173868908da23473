/*
 * Checks the integer arithmetic under the texture: the FFT halves its values on each pass, and the
 * normalize methods stretch a field's range onto a fixed span, mapping a flat field to zero rather
 * than dividing by a zero range.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The fixed-point rules the texture is built on.
 */

public class FixedPointTest
{
	@Test
	public void fftHalvesEachPassAndFindsTheFrequency()
	{
		ComplexArray1D impulse = new ComplexArray1D(256);
		// An impulse of 65536 has a flat spectrum, and halving it on each of the 8 passes over 256
		// points leaves 65536 / 256 = 256 in every bin.
		impulse.real[0] = 1 << 16;
		FFT1D.fft(impulse, 8);
		for (int k = 0; k < 256; ++k)
		{
			assertEquals(256, impulse.real[k]);
			assertEquals(0, impulse.imag[k]);
		}

		ComplexArray1D wave = new ComplexArray1D(16);
		for (int k = 0; k < 16; ++k)
		{
			// Unscaled, a cosine of amplitude 4096 puts 4096 * 16 / 2 = 32768 in bins 1 and 15,
			// and four halvings give the 2048 expected below, within 4 for rounding.
			wave.real[k] = (int)Math.round(4096 * Math.cos(2 * Math.PI * k / 16));
		}
		FFT1D.fft(wave, 4);
		for (int k = 0; k < 16; ++k)
		{
			int expected = (k == 1 || k == 15) ? 2048 : 0;
			assertEquals(expected, wave.real[k], 4);
			assertEquals(0, wave.imag[k], 4);
		}
	}

	@Test
	public void normalizeSpreadsHeightsOverSixteenBitsAndLeavesAFlatFieldAtZero()
	{
		ComplexArray2D field = new ComplexArray2D(4, 4);
		for (int i = 0; i < 16; ++i)
		{
			// Heights run from -3000 to 12000, so the smallest must map to 0 and the largest to
			// just under 0xffff.
			field.real[i / 4][i % 4] = 1000 * i - 3000;
		}
		field.normalize();
		assertEquals(0, field.real[0][0]);
		assertTrue(field.real[3][3] > 0xff00 && field.real[3][3] <= 0xffff);

		ComplexArray2D flat = new ComplexArray2D(4, 4);
		for (int i = 0; i < 16; ++i)
		{
			flat.real[i / 4][i % 4] = 7;
		}
		flat.normalize();
		assertEquals(0, flat.real[2][1]);
	}

	@Test
	public void heightMapAndSignalFindTheMinimumWhenTheFirstValueIsTheSmallest()
	{
		HeightMap map = new HeightMap(4, 4);
		HeightMap mirrored = new HeightMap(4, 4);
		Signal signal = new Signal(16);
		for (int i = 0; i < 16; ++i)
		{
			map.values[i / 4][i % 4] = 1000 * i - 3000;
			mirrored.values[i / 4][i % 4] = 1000 * i - 3000;
			signal.values[i] = 1000 * i - 3000;
		}
		map.normalize();
		mirrored.normalizeSymmetric();
		signal.normalize(4096);
		assertEquals(0, map.values[0][0]);
		assertTrue(map.values[3][3] > 0xff00 && map.values[3][3] <= 0xffff);
		assertTrue(mirrored.values[0][0] > 0xff00 && mirrored.values[0][0] <= 0xffff);
		assertTrue(mirrored.values[3][3] > 0xff00 && mirrored.values[3][3] <= 0xffff);
		assertTrue(mirrored.values[1][3] < 0x2000);
		assertEquals(0, signal.values[0]);
		assertTrue(signal.values[15] > 4000 && signal.values[15] <= 4096);
	}
}
