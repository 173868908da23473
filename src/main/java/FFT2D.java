/**
 * Transforms a grid in place: first each column along the first index, skipping columns whose real
 * parts are all zero, then each row.
 */
public class FFT2D
{
	public static ComplexArray2D fft2d(ComplexArray2D data, int passes1, int passes2)
	{
		for (int j = 0; j < data.real[0].length; ++j)
		{
			int nonZero = 0;

			for (int i = 0; i < data.real.length; ++i)
			{
				nonZero |= data.real[i][j];
			}

			// columns that are entirely zero are skipped
			if (nonZero != 0)
			{
				FFT1D.fftColumn(data, j, passes1);
			}
		}

		for (int i = 0; i < data.real.length; ++i)
		{
			FFT1D.fftRow(data, i, passes2);
		}

		return data;
	}

}
