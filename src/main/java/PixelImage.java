import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * This class just maintains an image buffer as a Java AWT standard image.
 */

public class
	PixelImage
	{
public static Toolkit toolkit = Toolkit.getDefaultToolkit();
public Image image;

/**
 * Use the Java AWT to wrap an Image around an RGB array.
 */
public final void
makeImage(
	int[] data, int pitch, int height
	)
	{
	MemoryImageSource imageSource;
	// pitch is both the image width and the scanline stride, and data is read as ARGB, so each
	// entry needs its alpha byte set.
	imageSource = new MemoryImageSource(pitch,height,ColorModel.getRGBdefault(),data,0,pitch);
	image=toolkit.createImage(imageSource);
	}

/**
 * Creates the image from the given pixels.
 */
public 
PixelImage(
	int[] data, int pitch, int height
	)
	{makeImage(data,pitch,height);}
	}
