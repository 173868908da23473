/*
 * Generates and animates a 256 by 256 field of 32-bit words drawn through a colour map. While
 * usable is false, a render either seeds a random patch, runs a 2D FFT, takes magnitudes,
 * optionally warps the result with random waves and normalizes it, or just clears the field when
 * reset is set; both paths then load the palette and copy each value into the high half. Later
 * renders step the field, keeping the current value in the low 16 bits and the previous one in the
 * high 16, scroll offsetX and may disturb random points. Every render builds an image, scales it
 * by 2^zoom and requests a repaint.
 */
import java.awt.Graphics;

public class Texture
{
	public static JUR rng = new JUR();
	public TTImage ti;

	public int logWidth;
	public int logHeight;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public ComplexArray2D cx;
	// start time, duration of the last generation, total generation time
	public long startTime, frameTime, totalTime;

	public int frame;
	public ColourMap cm;
	public boolean usable;
	public int step;
	public int zoom;
	public boolean perturb;
	public boolean reset;
	public int perturb_amt = 16;

	{
		logWidth = 8;
		logHeight = 8;
		offsetX = 0;
		offsetY = 0;

		width = 1 << logWidth;
		height = 1 << logHeight;

		// need to allocate a new complex array if we change width and height
		cx = new ComplexArray2D(width, height);

		frame = 0;
		cm = new ColourMap();

		// Reseeding the shared generator on each construction makes every run produce the same
		// sequence of textures.
		rng.setSeed(1);
		usable = false;

		zoom = 0;
	}

	public final void render(Graphics gfx)
	{
		if (usable == false)
		{
			if (reset)
			{
				cx.clearReal();
				cx.clearImag();

				reset = false;
			}
			else
			{
				step = 0;

				startTime = System.currentTimeMillis();

				// A fresh count of 0..11 random disturbances per step.
				perturb_amt = rng.nextInt(12);

				cx = new ComplexArray2D(width, height);

				// These flags are fixed, so only the patch and magnitude branches run, while the
				// wave branch depends on a coin toss and a waveCount of 0..3.
				int patch = 1;
				int region = 0;
				int noise = 0;
				int symmetric = 0;
				int magnitude = 1;
				boolean waves = rng.nextBoolean();
				int waveCount = rng.nextInt(4);

				if (patch != 0)
				{
					seedRandomPatch();
				}

				if (region != 0)
				{
					seedRandomRegion();
				}

				cx = FFT2D.fft2d(cx, logWidth, logHeight);

				if (magnitude != 0)
				{
					cx.computeMagnitude();
				}

				if (waves)
				{
					for (int i = 0; i < waveCount; ++i)
					{
						addWaveX();
						addWaveY();
					}
				}

				if (noise != 0)
				{
					addNoise(rng.nextInt(1024));
				}

				if (symmetric != 0)
				{
					cx.normalizeSymmetric();
				}
				else
				{
					// Leaves the low 16 bits spanning roughly 0..65535 for the stepping.
					cx.normalize();
				}

				++frame;

				frameTime = System.currentTimeMillis() - startTime;

				totalTime += frameTime;
			}

			cm.randomize();

			// Previous equals current, so the first step has no carry-over from an earlier value.
			cx.copyLowToHigh();

			usable = true;
		}
		else
		{
			nextState();
		}

		ti = buildImage();

		if (zoom == 0)
		{
			gfx.drawImage(ti.im, 0, 0, null);
		}
		else
		{
			// Zoom is a power-of-two scale, e.g. zoom 1 draws the 256 grid at 512 by 512.
			int n = (width << zoom);
			int m = (height << zoom);
			gfx.drawImage(ti.im, 0, 0, n, m, null);
		}

		TextureGarden.instance.repaint();
	}

	public final void nextState()
	{
		// new values for the first row, written back after the other rows are updated
		int[] stored = new int[height];

		// While paused nothing changes, and the same image is rebuilt and redrawn.
		if (!TextureGarden.paused)
		{
			++step;

			// Each step writes the update for row i+1 into row i, shifting the field by one row;
			// moving offsetX back by one keeps buildImage showing each cell in the same place.
			offsetX -= 1;

			if (offsetX < 0)
			{
				offsetX += width;
			}

			for (int j = 0; j < height; ++j)
			{
				int north = cx.getWrapped(1, j - 1);
				int south = cx.getWrapped(1, j + 1);
				int east = cx.getWrapped(2, j);
				int west = cx.getWrapped(0, j);

				int mid = cx.getWrapped(1, j);

				// The new value is the mean of the four neighbours' current values plus the cell's
				// current value minus its previous one, taken from the low and high halves.
				int nval = (((north & 0xffff) + (south & 0xffff) + (east & 0xffff) + (west & 0xffff)) >> 2) + ((mid & 0xffff) - (mid >>> 16));

				// Non-positive values flip sign and values above 65535 reflect downward, e.g.
				// 65600 becomes 65471.
				if (nval <= 0)
				{
					nval = -nval;
				}
				else if (nval > 65535)
				{
					nval = 131071 - nval;
				}

				stored[j] = nval | (mid << 16);
			}

			// the last row reads the second row as it was before this step
			int[] second = cx.real[1].clone();

			// Going up in i keeps rows i to i+2 unrewritten when they are read.
			for (int i = 1; i < width; ++i)
			{
				for (int j = 0; j < height; ++j)
				{
					int north = cx.getWrapped(i + 1, j - 1);
					int south = cx.getWrapped(i + 1, j + 1);
					int east = (i == width - 1) ? second[j] : cx.getWrapped(i + 2, j);
					int west = cx.getWrapped(i, j);

					int mid = cx.getWrapped(i + 1, j);

					int nval = (((north & 0xffff) + (south & 0xffff) + (east & 0xffff) + (west & 0xffff)) >> 2) + ((mid & 0xffff) - (mid >>> 16));

					// reflect values that leave the 0..65535 range
					if (nval <= 0)
					{
						nval = -nval;
					}
					else if (nval > 65535)
					{
						nval = 131071 - nval;
					}

					cx.real[i][j] = nval | (mid << 16);
				}
			}

			for (int j = 0; j < height; ++j)
			{
				cx.real[0][j] = stored[j];
			}

			if (perturb)
			{
				for (int i = 0; i < perturb_amt; ++i)
				{
					int x = rng.nextInt(width);
					int y = rng.nextInt(height);

					disturb(x, y, 1);
				}
			}
		}
	}

	public final void disturb(int x1, int y1, int sze)
	{
		// Coordinates are in view space; adding the offsets maps them to the shifted array, and
		// five cells in a plus shape are toggled.
		x1 += offsetX;
		y1 += offsetY;

		toggle(x1, y1);

		toggle(x1, y1 - 1);
		toggle(x1, y1 + 1);
		toggle(x1 - 1, y1);
		toggle(x1 + 1, y1);
	}

	public final void toggle(int x, int y)
	{
		while (y < 0)
		{
			y += height;
		}

		while (x < 0)
		{
			x += width;
		}

		while (y >= height)
		{
			y -= height;
		}

		while (x >= width)
		{
			x -= width;
		}

		// XOR with 0x80008000 flips bit 15 of both halves, moving the current and previous values
		// by 32768 together.
		cx.real[x][y] ^= 0x80008000;
	}

	public final void seedRandomPatch()
	{
		// A square patch of side 16..31 starting at the same 0..15 offset on both axes, so it
		// always fits in the 256 grid.
		int xs = rng.nextInt() & 0x0F;
		int ys = xs;
		int w = (rng.nextInt() & 0xF) + 16;
		int h = w;

		fillRandom(xs, ys, w, h);
	}

	public final void seedRandomRegion()
	{
		// The region starts at 0..127 on each axis with sides of 2..17.
		int xs = rng.nextInt() & 0x7F;
		int ys = rng.nextInt() & 0x7F;
		int w = (rng.nextInt() & 0xF) + 2;
		int h = (rng.nextInt() & 0xF) + 2;

		fillRandom(xs, ys, w, h);
	}

	public final void fillRandom(int xs, int ys, int w, int h)
	{
		for (int i = xs; i < xs + w; ++i)
		{
			for (int j = ys; j < ys + h; ++j)
			{
				// Shifting left then right sign-extends the low 24 bits, giving values from -2^23
				// to 2^23-1.
				cx.real[i][j] = (rng.nextInt() << 8) >> 8;
				cx.imag[i][j] = (rng.nextInt() << 8) >> 8;
			}
		}
	}

	public final TTImage buildImage()
	{
		int arsize = width * height;
		int[] pixels = new int[arsize];
		int pl = 0;
		int colorindex;

		// no scroll offset
		if ((offsetX | offsetY) == 0)
		{
			for (int j = 0; j < height; ++j)
			{
				for (int i = 0; i < width; ++i)
				{
					// Bits 8..15, the top byte of the current 16-bit value, pick the palette
					// entry.
					colorindex = (cx.real[i][j] >> 8) & 255;

					pixels[pl++] = cm.colours[colorindex];
				}
			}
		}
		else
		{
			// read with the offset, wrapping around the edges
			for (int j = offsetY; j < offsetY + height; ++j)
			{
				for (int i = offsetX; i < offsetX + width; ++i)
				{
					int hj = (j < height) ? j : j - height;
					int wi = (i < width) ? i : i - width;

					colorindex = (cx.real[wi][hj] >> 8) & 255;

					pixels[pl++] = cm.colours[colorindex];
				}
			}
		}

		return new TTImage(pixels, width, height);
	}

	public final void addNoise(int factor)
	{
		for (int i = 0; i < width; ++i)
		{
			for (int j = 0; j < height; ++j)
			{
				cx.real[i][j] += rng.nextInt(factor);
			}
		}
	}

	// wave functions
	// each line is shifted by an amount taken from a random waveform built with a 1D FFT,
	// sampling with linear interpolation.
	public final void addWaveX()
	{
		// Sets the nine lowest frequency bins to random 24-bit values and transforms them into a
		// smooth 256-sample waveform scaled to about 0..4096, used as per-row shifts.
		ComplexArray1D cr = new ComplexArray1D(width);

		// set the pseudorandom variables
		int terms = 9;

		for (int k = 0; k < terms; ++k)
		{
			cr.real[k] = (rng.nextInt() << 8) >> 8;
			cr.imag[k] = (rng.nextInt() << 8) >> 8;
		}

		ComplexArray1D fftcr = FFT1D.fft(cr, logWidth);
		fftcr.normalize(4096);
		applyWaveX(fftcr);
	}

	public final void applyWaveX(ComplexArray1D A)
	{
		int[] stored = new int[height];

		for (int j = 0; j < height; ++j)
		{
			int j256 = j << 8;
			// The shift is in 1/256 cells: A up to 4096 times height 256, shifted right by 8,
			// gives up to 4096, i.e. 16 cells; e.g. A=2048 shifts by 8 cells.
			int offset = (A.real[1] * height) >> 8;
			int position = j256 + offset;

			// Row 0 is sampled from the old row 1 and held back, because the last row reads the
			// old row 0.
			stored[j] = sampleX(1, position);
		}

		for (int i = 1; i < width; ++i)
		{
			for (int j = 0; j < height; ++j)
			{
				int j256 = j << 8; // *256
				int offset = (A.real[i] * height) >> 8;
				int position = j256 + offset;

				cx.real[i][j] = sampleX(i + 1, position);
			}
		}

		for (int j = 0; j < height; ++j)
		{
			cx.real[0][j] = stored[j];
		}
	}

	public final int sampleX(int x, int y256)
	{
		if (x > width - 1)
		{
			x = 0;
		}

		int y = y256 >> 8;

		while (y >= height)
		{
			y -= height;
		}

		int w = y + 1;

		if (w >= height)
		{
			w -= height;
		}

		int a = cx.real[x][y];
		int b = cx.real[x][w];

		int f1 = y256 & 255;
		int f2 = 255 - f1;
		// The weights sum to 255, not 256, so equal neighbours come out slightly lower, e.g. 256
		// and 256 give 255.
		return (a * f2 + b * f1) >> 8;
	}

	/**
	 * The same waveform warp along the other axis, shifting along the first index by an amount
	 * chosen per second-index line.
	 */
	public final void addWaveY()
	{
		ComplexArray1D cr = new ComplexArray1D(width);

		// set the pseudorandom variables
		int terms = 9;

		for (int k = 0; k < terms; ++k)
		{
			cr.real[k] = (rng.nextInt() << 8) >> 8;
			cr.imag[k] = (rng.nextInt() << 8) >> 8;
		}

		ComplexArray1D fftcr = FFT1D.fft(cr, logHeight);
		fftcr.normalize(4096);
		applyWaveY(fftcr);
	}

	public final void applyWaveY(ComplexArray1D A)
	{
		int[] stored = new int[width];

		for (int i = 0; i < width; ++i)
		{
			int i256 = i << 8;
			int offset = (A.real[1] * width) >> 8;
			int position = i256 + offset;

			stored[i] = sampleY(position, 1);
		}

		for (int j = 1; j < height; ++j)
		{
			for (int i = 0; i < width; ++i)
			{
				int i256 = i << 8; // *256
				int offset = (A.real[j] * width) >> 8;
				int position = i256 + offset;

				cx.real[i][j] = sampleY(position, j + 1);
			}
		}

		for (int i = 0; i < width; ++i)
		{
			cx.real[i][0] = stored[i];
		}
	}

	public final int sampleY(int x256, int y)
	{
		if (y > height - 1)
		{
			y = 0;
		}

		int x = x256 >> 8;

		while (x >= width)
		{
			x -= width;
		}

		int w = x + 1;

		if (w >= width)
		{
			w = 0;
		}

		int a = cx.real[x][y];
		int b = cx.real[w][y];

		int f1 = x256 & 255;
		int f2 = 255 - f1;
		return (a * f2 + b * f1) >> 8;
	}
}
