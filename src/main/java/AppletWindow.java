/*
 * Shows an applet in its own sized frame, calling the applet's init and start only after the frame
 * is made visible.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class
	AppletWindow
	extends Frame
	implements ActionListener
	{

public static Applet applet;

public final void
actionPerformed(ActionEvent ae)
	{
	}

public
AppletWindow
(
		String title, Applet applet, int width, int height
	)
	{
	super(title);
	AppletWindow.applet = applet;
	add("Center", applet);
	setSize(new Dimension(width, height));
	show();
	applet.init();
	applet.start();
	// Closing this window ends the whole process through System.exit.
	addWindowListener(new ExitWindowListener(this));
	}
	}
