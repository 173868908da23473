/**
 * Two-dimensional fixed-point FFT of a height map.
 */

public class
Transform2D
	{
/**
 * Transform every line along the first index that is not all zero, then every
 * column array.
 */
public static HeightMap
transform(
	HeightMap heightMap, int logWidth, int logHeight
	)
	{
	int nonZero;
	// values[0].length is the extent of the second index; a line of zeros transforms to zeros, so
	// skipping it leaves the result unchanged.
	for (int col = 0; col < heightMap.values[0].length; ++col)
		{
		nonZero = 0;
		for (int row = 0; row < heightMap.values.length; ++row)
			{nonZero|=heightMap.values[row][col];}
		if (nonZero != 0)
			{FFT.transformRow(heightMap, col, logWidth);}
		}
	// The second pass covers every column array, with no zero check.
	for (int row = 0; row < heightMap.values.length; ++row)
		{FFT.transformColumn(heightMap,row, logHeight);}
	return heightMap;
	}
	}
