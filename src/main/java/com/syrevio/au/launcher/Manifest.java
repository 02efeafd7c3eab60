package com.syrevio.au.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

// manifest checking methods
public class Manifest
{
	// verify the manifest's files against their on disk files
	public static boolean verifyAllFiles(String dirPath, String manifestName)
	{
		String manifestPath = dirPath + "/" + manifestName;
		
		// each line: file name, size, md5; the manifest is closed on every way out
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(manifestPath), Charset.forName("UTF-8"))))
		{
			String line;
			while ((line = br.readLine()) != null)
			{
				String[] cols = line.split("\\s");
				if (cols.length != 3) { return false; }
				
				String fullFilePath = dirPath + "/" + cols[0];
				int manifestSize = Integer.parseInt(cols[1]);
				int fileSize = (int)(new File(fullFilePath).length());
				String manifestMD5 = cols[2];
				String fileMD5 = MD5Checksum.getMD5Checksum(fullFilePath);
				
				if (manifestSize != fileSize || !manifestMD5.equals(fileMD5))
				{
					return false;
				}
			}
			
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	// verify file at file path, verifying the file's filePath is in manifest file
	public static boolean verifyFile(String dirPath, String manifestName, String filePath)
	{
		String manifestPath = dirPath + "/" + manifestName;
		
		// each line: file name, size, md5; the manifest is closed on every way out
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(manifestPath), Charset.forName("UTF-8"))))
		{
			String line;
			while ((line = br.readLine()) != null)
			{
				String[] cols = line.split("\\s");
				if (cols.length != 3) { return false; }
				
				String fullFilePath = dirPath + "/" + cols[0];
				if (fullFilePath.equals(filePath))
				{
					int manifestSize = Integer.parseInt(cols[1]);
					int fileSize = (int)(new File(fullFilePath).length());
					String manifestMD5 = cols[2];
					String fileMD5 = MD5Checksum.getMD5Checksum(fullFilePath);
					
					return manifestSize == fileSize && manifestMD5.equals(fileMD5);
				}
			}
			
			Log.error("File " + filePath + " not in manifest " + manifestPath);
			return false;
		}
		catch (Exception e)
		{
			Log.error("Unable to verify file " + filePath + " in manifest " + manifestPath);
			return false;
		}
	}
}
