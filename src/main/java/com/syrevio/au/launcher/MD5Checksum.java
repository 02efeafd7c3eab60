package com.syrevio.au.launcher;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

// message digest
public class MD5Checksum
{
	// create a checksum for the specified file and return the message digest
	private static byte[] createChecksum(String filePath) throws Exception
	{
		InputStream fis = new FileInputStream(filePath);
		
		byte[] buffer = new byte[1024];
		MessageDigest complete = MessageDigest.getInstance("MD5");
		int numRead;
		
		do
		{
			numRead = fis.read(buffer);
			if (numRead > 0)
			{
				complete.update(buffer, 0, numRead);
			}
		}
		while (numRead != -1);
		
		fis.close();
		return complete.digest();
	}

	// get the MD5 checksum as a hex string
	// returns empty string if the file can't be read
	public static String getMD5Checksum(String filePath)
	{
		String result = "";
		
		try
		{
			byte[] b = createChecksum(filePath);
			for (int i = 0; i < b.length; i = i+1)
			{
				result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
			}
		}
		catch (Exception e)
		{
			return "";
		}
		
		return result;
	}
}
