import java.awt.Graphics;

/**
 * Generates a texture from a random spectrum, then evolves it as a height
 * field and draws each frame through a palette.
 */

public class
TextureGenerator
	{
/**
 * Shared by all generators; the constructor reseeds it to 0, so every new generator draws the same
 * values in the same order.
 */
public static SeededRandom2 rng = new SeededRandom2();
public int width;
public int height;
public int logWidth;
public int logHeight;
public int offsetX;
public int offsetY;
public PixelImage frame;
public HeightMap grid;
public long startTime;
public long frameTime;
public long totalTime;
public int frameCount;
public Palette palette;
public boolean initialized = false;
public int ageFrames = 0;
public int scale;

/**
 * We must draw the texture to an image, then to the screen. Which we'll
 * do at the end, after zooming to the appropriate size.
 */
public final void
drawFrame(
	Graphics g
	)
	{
	
	// The first frame is a special case.
	if (!initialized)
		{
		// The initialization frame builds the texture from scratch.
		ageFrames = 0;
		// The time covers only this initialization frame.
		startTime = System.currentTimeMillis();
		grid = new HeightMap(width, height);
		
		// Setup flags; only some of them come from the random generator.
		boolean fourier = true;
		boolean spikes = false;
		boolean fractal = false;
		// load and blurs are drawn even when unused; removing or reordering any draw changes every
		// texture that follows.
		boolean load = rng.nextBoolean();
		boolean balance = false;
		boolean fuzz = false;
		boolean blur = false;
		int blurs = 0;
		blurs = rng.nextIntBounded(4);

		// At least one of the two should be true.
		if (fourier)
			{stampSmall();}
		// stampSmall keeps x, y below 8 and w, h at most 17, and stampLarge reaches at most 127 +
		// 17, both inside the 256 by 256 grid.
		if (spikes)
			{stampLarge();}
		// Transform the grid in both directions.
		grid = Transform2D.transform(grid,logWidth,logHeight);

		// Optionally replace the values by the magnitude of the complex result.
		if (load)
			{grid.computeMagnitude();}
		if (blur)
			{
			for (int i = 0; i < blurs; ++i)
				{
				blurRows();
				blurColumns();
				}
			}

		// Optionally add a little random noise.
		if (fuzz)
			{addNoise(rng.nextIntBounded(1024));}

		// Use symmetric normalization around the middle of the range.
		if (balance)
			{grid.normalizeSymmetric();}
		// Normal asymmetric normalization scales the range to only 
		// positive values.
		else
			{grid.normalize();}

		// Record timing statistics, pick a new palette and keep 16 bits of
		// height.
		++frameCount;
		// frameCount and totalTime grow only on initialization frames.
		frameTime = System.currentTimeMillis() - startTime;
		totalTime += frameTime;
		palette.regenerate();
		// normalize leaves values from 0 to about 65535, so the mask zeroes the velocity half of
		// each cell.
		grid.maskTo16Bits();
		initialized = true;
		}
	else
		{
		// Evolve the field one step at each later frame.
		evolve();
		}
	
	// Finally we rasterize to a flat image, than blit it to the canvas.
	frame = buildFrame();
	// scale is a shift; 1 draws the 256 by 256 grid at 512 by 512.
	if (scale == 0)
		{g.drawImage(frame.image, 0, 0, null);}
	else
		{g.drawImage(frame.image,0,0,width << scale,height << scale,null);}
	TextureGarden.clearButton.repaint();
	}

/**
 * Each cell holds a height in its low 16 bits and a velocity in its high 16
 * bits, so once disturbed the field can keep vibrating without friction.
 */

public final void
evolve(
	)
	{
	// Reads only values and writes only buffer, so every cell is updated from the same previous
	// step.
	++ageFrames;
	for(int x = 0; x < width; ++x)
		{
		for (int y=0; y < height; ++y)
			{
			int north = grid.wrappedGet(x,y - 1);
			int south = grid.wrappedGet(x,y + 1);
			int east = grid.wrappedGet(x+1,y);
			int west = grid.wrappedGet(x-1,y);
			int here = grid.wrappedGet(x,y);
			// The arithmetic shift keeps the velocity signed; the height is the low 16 bits, 0 to
			// 65535.
			int h = here >> 16;
			int l = here & 0xffff;
			// The change in velocity is the sum of the differences in height 
			// compared to each neighbor.
			int velDelta = (north & 0xffff) + (south & 0xffff) + (east & 0xffff) + (west & 0xffff) - (l << 2);
			h += velDelta;
			// Clamp velocity.
			if (h > 32767)
				{h = 32767;}
			if (h < -32767)
				{h = -32767;}
			// Half the velocity, rounded up: 3 moves by 2 and -3 by -1.
			int movement = (h+1) >> 1;
			l += movement;
			// At the height limits, clamp and reflect half of the velocity.
			if (l <= 0)
				{
				l = 0;
				h = -(h >> 1);
				}
			if (l >= 65535)
				{
				l = 65535;
				h = -(h >> 1);
				}
			// l is always 0 to 65535 here, so the OR cannot disturb the signed velocity in the
			// high half.
			grid.buffer[x][y] = (l) | (h << 16);
			}
		}
	// Write the new values to the buffer, then swap referents.
	grid.swapBuffers();
	}

/**
 * This method adds a large square wave object of random size and placement to
 * the height matrix.
 */
public final void
stampLarge(
	)
	{stamp((rng.nextInt() & 127),(rng.nextInt() & 127),((rng.nextInt() & 15) + 2),((rng.nextInt() & 15) + 2));}

/**
 * This method adds a small square wave object of random size and placement to
 * the height matrix.
 */
public final void
stampSmall(
	)
	{
	int x, y, w, h;
	x = rng.nextInt() & 7;
	y = rng.nextInt() & 7;
	w = (rng.nextInt() & 15) + 2;
	h = (rng.nextInt() & 15) + 2;
	stamp(x, y, w, h);
	}

/**
 * This low-level method fills the given rectangle of both buffers with random
 * 24-bit values.
 */
public final void
stamp(
	int x, int y, int w, int h
	)
	{
	// No bounds check; x + w must not exceed width and y + h must not exceed height.
	for (int i = x; i < x + w; ++i)
		{
		for (int j = y; j < y + h; ++j)
			{
			int value = rng.nextInt();
			// The shift pair sign-extends the low 24 bits, giving values from -2^23 to 2^23-1.
			value = ((value << 8) >> 8);
			grid.values[i][j] = value;
			value = rng.nextInt();
			value = ((value << 8) >> 8);
			grid.buffer[i][j] = value;
			}
		}
	}

/**
 * Only the second lowest byte is considered during rasterization.  Refer to the
 * Palette.generatePalette() method for details.
 */
public final PixelImage
buildFrame(
	)
	{
	int pixelCount = 0;
	int intensity;
	// Filled row by row, y outside and x inside, matching the scanline order PixelImage expects.
	int[] pixels = new int[width * height];
	// Without an offset no wrapping is needed.
	if ((offsetX | offsetY) == 0)
		{
		for (int y = 0; y < height; ++y)
			{
			for (int x = 0; x < width; ++x)
				{
				// Bits 8 to 15 give the palette index, so a height of 0x1234 maps to entry 0x12.
				intensity = (grid.values[x][y] >> 8) & 0xff;
				pixels[pixelCount++] = palette.colors[intensity];
				}
			}
		}
	else
		{
		// A single subtraction wraps only offsets smaller than width and height.
		for (int y = offsetY; y < offsetY + height; ++y)
			{
			for (int x = offsetX; x < offsetX + width; ++x)
				{
				intensity = (grid.values[(x < width ? x : (x - width))][(y < height ? y : (y - height))] >> 8) & 0xff;
				pixels[pixelCount++] = palette.colors[intensity];
				}
			}
		}
	return new PixelImage(pixels, width, height);
	}

/**
 * This method adds random noise to the height matrix up to the specified
 * amplitude.
 */
public final void
addNoise(
	int amplitude
	)
	{
	// amplitude must be positive, since nextIntBounded rejects zero.
	for (int x = 0; x < width; ++x)
		{
		for (int y = 0; y < height; ++y)
			{grid.values[x][y] += rng.nextIntBounded(amplitude);}
		}
	}
/**
 * Shifts the grid along the vertical axis by offsets taken from a random
 * transformed signal.
 */
public final void
blurRows(
	)
	{
	// Only the first nine entries get random 24-bit values; the rest stay zero before the
	// transform.
	Signal spectrum = new Signal(width);
	for (int i = 0; i < 9; ++i)
		{
		int value = rng.nextInt();
		value = ((value << 8) >> 8);
		spectrum.values[i] = value;
		value = rng.nextInt();
		value = ((value << 8) >> 8);
		spectrum.buffer[i] = value;
		}
	spectrum = FFT.transformSignal(spectrum, logWidth);
	// After normalizing to 0 to 4096, fillRows shifts a column by up to 4096 * 256 >> 8 = 4096
	// sixteenths of a row step, that is 16 rows.
	spectrum.normalize(4096);
	fillRows(spectrum);
	}

/**
 * Overwrites each column of the grid with values interpolated from the next
 * column, shifted by the offset the signal gives for that column.
 */
public final void
fillRows(
	Signal spectralRow
	)
	{
	// Column 0 is sampled first because the last column reads column 0 through wrapping, so column
	// 0 must stay unchanged until then.
	int[] rowStamp = new int[height];
	int rowRaw = (spectralRow.values[1] * height) >> 8;
	int rowBase = 0;
	int rowSample = rowRaw + rowBase;
	for (int i = 0;i < height; ++i)
		{
		rowStamp[i] = sampleRow(1, rowSample);
		rowRaw = (spectralRow.values[1] * height) >> 8;
		// Each output advances one whole row, 256 in 1/256 steps.
		rowBase += (1 << 8);
		rowSample = rowRaw + rowBase;
		}
	for (int i = 1; i < width; ++i)
		{
		rowRaw = (spectralRow.values[i] * height) >> 8;
		rowBase = 0;
		rowSample = rowRaw + rowBase;
		for (int j = 0; j < height; ++j)
			{
			grid.values[i][j] = sampleRow(i + 1, rowSample);
			rowRaw = (spectralRow.values[i] * height) >> 8;
			rowBase += (1 << 8);
			rowSample = rowRaw + rowBase;
			}
		}
	for (int k = 0;k < height; ++k)
		{grid.values[0][k] = rowStamp[k];}
	}

/**
 * Linearly interpolates between two neighbouring values of a grid column.  The
 * sample position is given in 1/256 steps and wraps around.
 */
public final int
sampleRow(
	int col, int sample
	)
	{
	int row1;
	int row2;
	// Column index width wraps to 0, which lets the last column read the first.
	if (col > (width - 1))
		{col = 0;}
	row1 = sample >> 8;
	// sample must not be negative; only wrapping upward is done.
	while (row1 >= height)
		{row1 -= height;}
	row2 = row1 + 1;
	if (row2 >= height)
		{row2 -= height;}
	int out1 = grid.values[col][row1];
	int out2 = grid.values[col][row2];
	int fractionalDistance = sample & 0xff;
	int toOut2 = fractionalDistance * out2;
	// The weights add up to 255, so a sample exactly on row1 returns out1 * 255 / 256.
	out1 = (255 - fractionalDistance) * out1;
	return (out1 + toOut2) >> 8;
	}

/**
 * Shifts the grid along the horizontal axis by offsets taken from a random
 * transformed signal.
 */
public final void
blurColumns(
	)
	{
	// Sized by width but transformed over 1 << logHeight entries, which relies on width equalling
	// height as the constructor sets.
	Signal spectrum = new Signal(width);
	for (int i = 0; i < 9; ++i)
		{
		int value = rng.nextInt();
		value = ((value << 8) >> 8);
		spectrum.values[i] = value;
		value = rng.nextInt();
		value = ((value << 8) >> 8);
		spectrum.buffer[i] = value;
		}
	spectrum = FFT.transformSignal(spectrum, logHeight);
	spectrum.normalize(4096);
	fillColumns(spectrum);
	}

/**
 * Likewise, overwrites each row of the grid with values interpolated from the
 * next row, shifted by the offset the signal gives for that row. */
public final void
fillColumns(Signal spectralField)
	{
	// Row 0 is saved first for the same reason as column 0 in fillRows: the last row reads row 0
	// through wrapping.
	int[] columnStamp = new int[width];
	int colSample;
	int colRaw = (spectralField.values[1] * width) >> 8;
	int colBase = 0;
	colSample = colRaw + colBase;
	for (int i = 0; i < width; ++i)
		{
		columnStamp[i] = sampleColumn(colSample, 1);
		colRaw = (spectralField.values[1] * width) >> 8; 
		colBase += (1 << 8);
		colSample = colRaw + colBase;
		}
	for (int j = 1;j < height; ++j)
		{
		colRaw = (spectralField.values[j] * width) >> 8;
		colBase = 0;
		colSample = colRaw + colBase;
		for (int i = 0; i < width; ++i)
			{
			grid.values[i][j] = sampleColumn(colSample, j + 1);
			colRaw = (spectralField.values[j] * width) >> 8; 
			colBase += (1 << 8);
			colSample = colRaw + colBase;
			}
		}
	for (int i = 0; i < width; ++i)
		{grid.values[i][0] = columnStamp[i];}
	}

/**
 * Linearly interpolates between two neighbouring values of a grid row.  The
 * sample position is given in 1/256 steps and wraps around.
 */
public final int
sampleColumn(
	int sample, int row
	)
	{
	int col1;
	int col2;
	if (row > (height - 1))
		{row = 0;}
	col1 = sample >> 8;
	while (col1 >= width)
		{col1 -= width;}
	col2 = col1 + 1;
	// Column index width wraps to 0.
	if (col2 >= width)
		{col2 = 0;}
	int out1 = grid.values[col1][row];
	int out2 = grid.values[col2][row];
	int fractionalDistance = sample & 0xff;
	int toOut2 = fractionalDistance * out2;
	out1 = (255 - fractionalDistance) * out1;
	return (out1 + toOut2) >> 8;
	}

/**
 * Construct the TextureGenerator with some reasonable settings.
 */
public
TextureGenerator(
	)
	{
	logWidth = 8;
	logHeight = 8;
	offsetX = 0;
	offsetY = 0;
	// 256 by 256, a power of two in each direction as the FFT needs.
	width = (1 << logWidth);
	height = (1 << logHeight);
	frameCount = 0;
	palette = new Palette();
	
	// By default use the same sequence of pseudo-random numbers to cause a landscape to
	// reappear every run.
	rng.setSeed(0);
	
	// Draw the image at twice its size.
	scale = 1;
	}
	}
