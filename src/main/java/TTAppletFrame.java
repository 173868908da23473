/*
 * Hosts an applet in a top-level AWT window: the applet is added at the centre and the frame sized
 * and shown, then init and start are called before an ExitWindowListener is registered.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TTAppletFrame extends Frame implements ActionListener
{
	public static Applet applet;

    public TTAppletFrame(String title, Applet a, int width, int height)
	{
		super(title);
		applet = a;

		add("Center", applet);
		setSize(new Dimension( width, height));
		show();
		applet.init();
		applet.start();

		addWindowListener(new ExitWindowListener(this));
    }

	public final void actionPerformed(ActionEvent ev)
	{
	}
}
