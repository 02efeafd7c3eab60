/*
 * Checks on a real display that lines drained from Log are shown by GUI in an HTML pane with a
 * colour per level, copied to the system clipboard and wiped by clearLog. The order matters: Log
 * is drained first, then the lines are written, copied, cleared and copied again.
 */
package com.syrevio.au.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.Test;

// jobs 5, 6 and 13: the log pane, Copy Log and clearing the log (needs a display)
public class GUITest
{
	private static String clipboard() throws Exception
	{
		return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}
	
	@Test public void logLinesAreShownCopiedAndCleared() throws Exception
	{
		// the pane as the pre-launcher makes it
		JEditorPane pane = GUI.newEditorPane("text/html", "");
		pane.setEditorKit(new HTMLEditorKit());
		
		// Drains any earlier entries, so that only the three below are counted.
		Log.getEntries();
		Log.error("bad <x>");
		Log.warn("careful");
		Log.info("fine");
		List<String> lines = Log.getEntries();
		assertEquals(3, lines.size());
		assertTrue("drained", Log.getEntries().isEmpty());
		
		for (String line : lines)
		{
			GUI.writeLogLine(pane, line);
		}
		// Collapses the line breaks HTMLEditorKit adds so each regex can span the markup; [^<]*
		// allows text before the level tag, and spaces come out as &#160;.
		String html = pane.getText().replaceAll("\\s+", " ");
		assertTrue(html, html.matches(".*<font color=\"#ee0000\">[^<]*\\[ERROR\\]&#160;bad&#160;&lt;x&gt;</font>.*"));
		assertTrue(html, html.matches(".*<font color=\"#dddd00\">[^<]*\\[WARNING\\]&#160;careful</font>.*"));
		assertTrue(html, html.matches(".*<font color=\"#eeeeee\">[^<]*\\[INFO\\]&#160;fine</font>.*"));
		
		GUI.copyLogToClipboard();
		assertEquals(lines.get(0) + "\n" + lines.get(1) + "\n" + lines.get(2) + "\n", clipboard());
		
		GUI.clearLog(pane);
		assertEquals("", pane.getDocument().getText(0, pane.getDocument().getLength()).trim());
		GUI.copyLogToClipboard();
		assertEquals("", clipboard());
	}
}
