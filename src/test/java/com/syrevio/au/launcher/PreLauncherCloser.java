package com.syrevio.au.launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

// runs the pre-launcher as its jar does, then clicks its Close button once a line comes on standard input
public class PreLauncherCloser
{
	public static void main(final String[] args) throws Exception
	{
		new Thread(() -> PreLauncher.main(args)).start();
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		SwingUtilities.invokeAndWait(() -> clickClose(Frame.getFrames()));
	}
	
	private static void clickClose(Component[] components)
	{
		for (Component component : components)
		{
			if (component instanceof AbstractButton && ((AbstractButton)component).getText().equals("Close"))
			{
				((AbstractButton)component).doClick();
			}
			else if (component instanceof Container)
			{
				clickClose(((Container)component).getComponents());
			}
		}
	}
}
