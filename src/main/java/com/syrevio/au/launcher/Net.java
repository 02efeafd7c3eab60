package com.syrevio.au.launcher;

import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class Net
{
	// user agent to use in the web requests
	// needs to be set before doing anything
	public static String userAgent = null;
	
	// Download file
	public static boolean downloadFile(String webPath, String filePath)
	{
		if (userAgent == null) { return false; }
		
		try
		{
			URL url = new URL(webPath);
			URLConnection c = url.openConnection();
			c.setRequestProperty("User-Agent", userAgent);
			c.connect();
			
			// both streams are closed when the transfer ends or fails
			try (ReadableByteChannel rbc = Channels.newChannel(c.getInputStream()); FileOutputStream fos = new FileOutputStream(filePath))
			{
				fos.getChannel().transferFrom(rbc, 0, Integer.MAX_VALUE);
			}
		}
		catch (Exception e)
		{
			return false;
		}
		
		return true;
	}
}
