/*
 * Wraps an int pixel array, rows of w values laid end to end, as an AWT Image through
 * MemoryImageSource with the default ARGB model.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

public class TTImage
{
	public static Toolkit tk = Toolkit.getDefaultToolkit();
	public Image im;

	public TTImage(int[] data, int w, int h)
	{
		setPixels(data, w, h);
	}

	public final void setPixels(int[] data, int w, int h)
	{
		im = tk.createImage(new MemoryImageSource(w, h, ColorModel.getRGBdefault(), data, 0, w));
	}


}
