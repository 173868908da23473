import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that shows an evolving texture, offers pause, rain, reset and clear
 * controls, and forwards mouse input to the texture array.
 */

public class
TextureGarden
extends Applet
implements
	MouseListener,
	MouseMotionListener,
	Runnable,
	ActionListener,
	ItemListener
{
/**
 * Set by main and start; setCrosshairCursor reads it, so it must be set before mouse events
 * arrive.
 */
public static TextureGarden instance;
public static int modifiers;
public static boolean mouseDown;
public static boolean paused = false;
public static Point mousePos = new Point();
public static Checkbox pauseBox;
public static Checkbox rainBox;
public static Button resetButton;
public static Button clearButton;
public Thread idleThread;

/**
 * Builds the control panel, registers the listeners and starts the background
 * thread.
 */
public final void
start(
	)
	{
	instance = this;
	setLayout(new BorderLayout());
	setBackground(Color.black);
	setForeground(Color.white);
	// a restart by the host replaces the panel and listeners of the last start
	removeAll();
	// Removing before adding keeps the listeners from being registered twice across restarts.
	removeMouseListener(this);
	removeMouseMotionListener(this);
	addMouseListener(this);
	addMouseMotionListener(this);

	// construct, add more subcomponents here.
	pauseBox = new Checkbox("Pause");
	pauseBox.addItemListener(this);
	rainBox = new Checkbox("Rain");
	rainBox.addItemListener(this);
	resetButton = new Button("Reset");
	resetButton.addActionListener(this);
	clearButton = new Button("Clear");
	clearButton.addActionListener(this);
	Panel innerPanel = new Panel();
	innerPanel.add(pauseBox);
	innerPanel.add(rainBox);
	innerPanel.add(resetButton);
	innerPanel.add(clearButton);
	add(innerPanel,BorderLayout.SOUTH);

	// Lays out the newly added panel so it appears without waiting for a resize.
	validate();
	// Start the idle background thread, once.
	if (idleThread == null)
		{
		idleThread = new Thread(this);
		idleThread.start();
		}
	}

/**
 * The background thread only sleeps; an interruption just restarts the loop.
 */
public final void
run(
	)
	{
	// The outer loop resumes sleeping after any exception, so the thread never ends.
	for(;;)
		{
		try	{for(;;)Thread.sleep(200);}
		catch(Exception e){}
		}
	}

/**
 * Delegates all drawing to the renderer.
 */
public final void
update(
	Graphics g
	)
	{Render.draw(g);}

/**
 * Forwards painting to update.
 */
public final void
paint(
	Graphics g
	)
	{update(g);}

/**
 * Runs the applet inside a frame as a standalone application.
 */
public static void
main(
	String args []
	)
	{
	instance = new TextureGarden();
	new TTAppletFrame("TextureGarden", instance, 760,640).show();
	}

/**
 * This is the MouseListener method whose override intercepts mouse button actions
 * on the drawing area.
 */
public final void
mouseReleased(
	MouseEvent e
	)
	{
	mouseDown = false;
	setCrosshairCursor();
	}

/**
 * This is the MouseListener method whose override intercepts mouse button actions
 * on the drawing area.
 */
public final void
mousePressed(
	MouseEvent e
	)
	{
	modifiers = e.getModifiers();
	// Only the first press while no button is held disturbs here; further motion arrives through
	// mouseDragged.
	if (!mouseDown)
		{
		mousePos.x = e.getX();
		mousePos.y = e.getY();
		TextureArray.disturb(mousePos.x,mousePos.y,modifiers);
		mouseDown = true;
		}
	}

/**
 * This is the MouseMotionListener method whose override intercepts mouse
 * movements on the drawing area.
 */
public final void
mouseDragged(
	MouseEvent e
	)
	{
	modifiers = e.getModifiers();
	mousePos.x = e.getX();
	mousePos.y = e.getY();
	TextureArray.disturb(mousePos.x,mousePos.y,modifiers);
	}

/**
 * This is the MouseListener method whose override intercepts additional mouse
 * button actions on the drawing area.
 */
public final void
mouseClicked(
	MouseEvent e
	)
	{
	modifiers = e.getModifiers();
	mousePos.x = e.getX();
	mousePos.y = e.getY();
	TextureArray.disturb(mousePos.x,mousePos.y,modifiers);
	}

/**
 * This is the MouseListener method whose override gives visual notifications of the
 * mouse pointer entering the drawing area.
 */
public final void
mouseEntered(
	MouseEvent e
	)
	{setCrosshairCursor();}

/**
 * This is the MouseListener method whose override gives visual notifications of the
 * mouse pointer leaving the drawing area.
 */
public final void
mouseExited(
	MouseEvent e
	)
	{setCrosshairCursor();}

/**
 * This is the MouseMotionListener method whose override intercepts mouse
 * movements on the drawing area.
 */
public final void
mouseMoved(
	MouseEvent e
	)
	{
	// Uses the modifiers saved at the last press, drag or click, and disturbs even with no button
	// held.
	mousePos.x = e.getX();
	mousePos.y = e.getY();
	TextureArray.disturb(mousePos.x,mousePos.y,modifiers);
	}
public static final void
setCrosshairCursor(
	)
	{
	instance.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

public final void
itemStateChanged(
	ItemEvent event)
	{
	// Each event flips the flag rather than reading the checkbox state, so the flag follows the
	// box only if every change arrives.
	try	{
		if (event.getSource() == pauseBox)
			{paused = !paused;}
		// A NullPointerException from the texture access is caught below and leaves the flag
		// unchanged.
		if (event.getSource() == rainBox)
			{TextureArray.tex.perturb = !TextureArray.tex.perturb;}
		}
	catch (NullPointerException n2)
		{}
	}

public final void
actionPerformed
(
	ActionEvent event
)
	{
	String label = event.getActionCommand();
	// Matches the button labels, so renaming a button changes which action it triggers. Reset only
	// marks the texture unusable; Clear also sets reset.
	if (label.equals("Reset"))
		{TextureArray.tex.usable = false;}
	if (label.equals("Clear"))
		{
		TextureArray.tex.usable = false;
		TextureArray.tex.reset = true;
		}
	}
}
