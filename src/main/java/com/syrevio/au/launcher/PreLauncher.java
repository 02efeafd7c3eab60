package com.syrevio.au.launcher;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

// PreLauncher
// Download stuff and handle launching the real launcher
public class PreLauncher implements ActionListener
{
	private static PreLauncher instance = new PreLauncher();
	private PreLauncher() {}
	
	// version
	private static final String fullName = "AU Pre-Launcher";
	private static final String version = "0.0.0";
	
	// location to download launchers from
	private static final String downloadLaunchersPath = "http://launcher.example/files/launchers";
	
	// main
	private static volatile JEditorPane textarea = null;
	public static void main(String[] args)
	{
		// handle a path passed on the command line
		Core.initOverridePath(args);
		
		// open window
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override public void run()
			{
				openWindow();
			}
		});
		
		try
		{
			// wait until textarea is initialized
			while (textarea == null) { Thread.sleep(250); }
			
			// logging queue
			while (true)
			{
				for (String line : Log.getEntries())
				{
					GUI.writeLogLine(textarea, line);
				}
				
				Thread.sleep(250);
			}
		}
		catch (Exception e)
		{
			Log.exception(e);
		}
	}
	
	// button names
	private static String COPY_BUTTON_NAME = "Copy Log";
	private static String CLOSE_BUTTON_NAME = "Close";
	
	// open the log window and run the pre-launcher
	private static void openWindow()
	{
		GUI.initTheme();
		
		// create window
		JFrame frame = new JFrame("AU Pre-Launcher - " + version);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				shutdown();
			}
		});
		
		// create vertical panel
		JPanel verticalPanel = new JPanel();
		verticalPanel.setLayout(new BoxLayout(verticalPanel, BoxLayout.PAGE_AXIS));
		frame.setContentPane(verticalPanel);
		
		// create text area
		JEditorPane pane = GUI.newEditorPane("text/html", "");
		GUI.enableScrollToBottom(pane);
		pane.setEditable(false);
		pane.setEditorKit(new HTMLEditorKit());
		pane.setBackground(new Color(32, 32, 32));
		textarea = pane;
		JScrollPane scrollPane = new JScrollPane(pane);
		scrollPane.setPreferredSize(new Dimension(800, 300));
		verticalPanel.add(scrollPane);
		
		// create button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// create buttons
		verticalPanel.add(buttonPanel);
		JButton copyButton = GUI.newButton(COPY_BUTTON_NAME);
		copyButton.addActionListener(instance);
		buttonPanel.add(copyButton);
		buttonPanel.add(Box.createHorizontalGlue());
		JButton closeButton = GUI.newButton(CLOSE_BUTTON_NAME);
		closeButton.addActionListener(instance);
		buttonPanel.add(closeButton);
		
		// open window
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		// run the pre-launcher off the event thread, so the window can repaint and answer during downloads
		new Thread(new Runnable()
		{
			@Override public void run()
			{
				// Pre-launcher stuff here.
				Log.info("Starting pre-launcher...");
				Core.init(fullName, version);
				
				// make launcher directory
				if (!OS.makeDirectory(Core.path)) { return; }
				
				// set user agent for all downloads
				Net.userAgent = fullName + "/" + version;
				
				// if the manifest was downloaded and the launcher doesn't match it, get the latest launcher
				if (getLauncherManifest() && !checkLauncher() && !installLauncher()) { return; }
				
				// start launcher
				if (startLauncher())
				{
					// startup successful
					shutdown();
				}
				
				// if return statement reached, an error message has been previously printed
			}
		}).start();
	}
	
	// handle button clicks
	@Override public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();
		if (action.equals(CLOSE_BUTTON_NAME))
		{
			shutdown();
		}
		else if (action.equals(COPY_BUTTON_NAME))
		{
			GUI.copyLogToClipboard();
		}
	}
	
	// start launcher
	private static boolean startLauncher()
	{
		String javacmd = OS.getJavaCommand();
		Log.info("Java command: " + javacmd);
		if (javacmd == null) { Log.error("Unable to start launcher"); return false; }
		
		try
		{
			List<String> list = new LinkedList<String>();
			
			list.add(javacmd);
			list.add("-server");
			list.add("-XX:+DoEscapeAnalysis");
			list.add("-jar");
			list.add("au_launcher.jar");
			
			// pass the path override on to the launcher
			if (Core.hasOverridePath())
			{
				list.add(Core.path);
			}
			
			ProcessBuilder pb = new ProcessBuilder(list);
			pb.directory(new File(Core.path));
			Process p = pb.start();
			
			if (p != null)
			{
				Log.info("Launcher started!");
				return true;
			}
			
			Log.error("Unable to start launcher");
			return false;
		}
		catch (Exception e)
		{
			Log.exception(e);
			Log.error("Unable to start launcher");
			return false;
		}
	}
	
	// shutdown pre-launcher
	private static void shutdown()
	{
		Log.info("Closing pre-launcher...");
		System.exit(0);
	}
	
	// get launcher manifest
	private static boolean getLauncherManifest()
	{
		String manifestFile = "/MANIFEST-launcher";
		
		// get launcher manifest from server and save to disk
		Log.info("Downloading " + downloadLaunchersPath + manifestFile + "...");
		if (!Net.downloadFile(downloadLaunchersPath + manifestFile, Core.path + manifestFile))
		{
			Log.error("Unable to download " + Core.path + manifestFile);
			return false;
		}
		
		return true;
	}
	
	// check for launcher validity against manifest
	private static boolean checkLauncher()
	{
		return Manifest.verifyAllFiles(Core.path, "MANIFEST-launcher");
	}
	
	// download and install the latest version of the launcher
	private static boolean installLauncher()
	{
		String filename = "/au_launcher.jar";
		
		// download jar from server and save to disk
		Log.info("Downloading " + downloadLaunchersPath + filename + "...");
		if (!Net.downloadFile(downloadLaunchersPath + filename, Core.path + filename))
		{
			Log.error("Unable to download " + Core.path + filename);
			return false;
		}
		
		return true;
	}
}
