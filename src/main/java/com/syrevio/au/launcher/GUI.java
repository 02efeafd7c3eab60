package com.syrevio.au.launcher;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.DefaultCaret;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

// generic GUI elements used by both the Launcher and PreLauncher
public class GUI
{
	// simple log (mirror of log in Log class, used for "copy log" button)
	private static StringBuilder log = new StringBuilder();
	
	// write a log entry to the specified text area
	public static void writeLogLine(JEditorPane et, String line) throws Exception
	{
		log.append(line + "\n");
		
		// escape spaces and highlight errors
		line = line.replace("<", "&lt;").replace(">", "&gt;").replace(" ", "&nbsp;");
		if (line.contains("[ERROR]")) { line = "<font color=\"#ee0000\">" + line + "</font><br>"; }
		else if (line.contains("[WARNING]")) { line = "<font color=\"#dddd00\">" + line + "</font><br>"; }
		else { line = "<font color=\"#eeeeee\">" + line + "</font><br>"; }
		
		// insert html line
		HTMLDocument doc = (HTMLDocument)(et.getDocument());
		HTMLEditorKit ekit = (HTMLEditorKit)(et.getEditorKit());
		ekit.insertHTML(doc, doc.getLength(), line, 0, 0, HTML.Tag.FONT);
	}
	
	// copy log to clipboard
	public static void copyLogToClipboard()
	{
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(log.toString()), null);
	}
	
	// clear log
	public static void clearLog(JEditorPane text_area)
	{
		log = new StringBuilder();
		text_area.setText("");
	}
	
	// initialize the window theme
	public static void initTheme()
	{
		try
		{
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		}
		catch(Exception e)
		{
			Log.warn("Unable to set window theme");
		}
	}
	
	// create new JEditorPane
	public static JEditorPane newEditorPane(String contentType, String text)
	{
		return new JEditorPane(contentType, text)
		{
			// override so anti-aliasing is activated
			public void paintComponent(Graphics g)
			{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
	}
	
	// set editor pane to keep scrolled to the bottom on new elements
	public static void enableScrollToBottom(JEditorPane pane)
	{
		((DefaultCaret)(pane.getCaret())).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
	}
	
	// create a new JButton
	public static JButton newButton(String label)
	{
		return new JButton(label)
		{
			// override so anti-aliasing is activated
			@Override public void paintComponent(Graphics g)
			{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
	}
}
