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
	HeightMap heightMap, int depth, int height
	)
	{
	int max;
	for (int col = 0; col < heightMap.values[0].length; ++col)
		{
		max = 0;
		for (int row = 0; row < heightMap.values.length; ++row)
			{max|=heightMap.values[row][col];}
		if (max != 0)
			{FFT.transformRow(heightMap, col, depth);}
		}
	for (int row = 0; row < heightMap.values.length; ++row)
		{FFT.transformColumn(heightMap,row, height);}
	return heightMap;
	}
	}
