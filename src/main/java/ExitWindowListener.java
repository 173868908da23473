/*
 * Ends the whole process when a window is closing, while minimising and restoring do nothing, and
 * the frame passed to the constructor is ignored.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Integrate the WindowAdapter interface to capture close-window events.
 */

public class
	ExitWindowListener extends WindowAdapter
	{
public final void
windowClosing(
	WindowEvent evt
	)
	{System.exit(0);}

public final void
windowDeiconified(
	WindowEvent evt
	)
	{}

public final void
windowIconified(
	WindowEvent evt
	)
	{}

public
ExitWindowListener(
	Frame window
	)
	{}
	}
