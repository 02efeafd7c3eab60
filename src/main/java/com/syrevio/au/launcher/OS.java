package com.syrevio.au.launcher;

import java.io.File;

// operating system wrapper for things that change between operating systems
public class OS
{
	// what was the name of the OS the launcher detected?
	public static String name = System.getProperty("os.name");
	public static boolean isLinux = name.toLowerCase().contains("linux");
	public static boolean isMacOSX = name.toLowerCase().contains("mac");
	public static boolean isWindows = name.toLowerCase().contains("windows");
	
	// get Java command for this instance of java
	public static String getJavaCommand()
	{
		if (isLinux)
		{
			return System.getProperty("java.home") + "/bin/java";
		}
		else if (isMacOSX)
		{
			return System.getProperty("java.home") + "/bin/java";
		}
		else if (isWindows)
		{
			return System.getProperty("java.home") + "\\bin\\java.exe";
		}
		
		return null;
	}
	
	// make a directory if it doesn't exist and stuff
	public static boolean makeDirectory(String dirPath)
	{
		File directory = new File(dirPath);
		if (directory.exists() && directory.isDirectory())
		{
			return true;
		}
		
		try { directory.mkdirs(); } catch (Exception e) { Log.exception(e); return false; }
		if (directory.exists() && directory.isDirectory())
		{
			Log.info("Created directory " + dirPath);
			return true;
		}
		
		Log.error("Unable to create directory " + dirPath);
		return false;
	}
	
	// recursively delete a directory that has stuff in it
	private static boolean removeDirectoryContents(File directory)
	{
		File[] fileList = directory.listFiles();
		if (fileList != null)
		{
			for (File subfile : fileList)
			{
				if (subfile.isDirectory())
				{
					if (!removeDirectoryContents(subfile)) { return false; }
				}
				else
				{
					if (!subfile.delete()) { return false; }
					else { Log.warn("Removed file " + subfile.getAbsolutePath()); }
				}
			}
		}
		
		if (!directory.delete()) { return false; }
		else { Log.warn("Removed directory " + directory.getAbsolutePath()); }
		return true;
	}
	
	// delete a directory
	public static boolean removeDirectory(String directoryPath)
	{
		try
		{
			File directory = new File(directoryPath);
			if (!directory.exists()) { return true; }
			else if (!directory.isDirectory())
			{
				Log.error("Unable to remove " + directoryPath + ", expected a directory, found some random file");
				return false;
			}
			
			if (!removeDirectoryContents(directory)) { return false; }
			return true;
		}
		catch (Exception e)
		{
			Log.error("Unable to remove directory " + directoryPath);
			e.printStackTrace();
			return false;
		}
	}
	
	// delete a file
	// succeeds if the file specified does not exist
	public static boolean removeFile(String filePath)
	{
		try
		{
			File file = new File(filePath);
			if (!file.exists()) { return true; }
			else if (!file.isFile())
			{
				Log.error("Unable to remove " + filePath + ", expected a file, found some random directory");
				return false;
			}
			
			if (!file.delete()) { return false; }
			else { Log.warn("Removed file " + filePath); }
			return true;
		}
		catch (Exception e)
		{
			Log.error("Unable to remove file " + filePath);
			e.printStackTrace();
			return false;
		}
	}
	
	// move a file to a new location, replacing any file already there
	// no output if file specified to move doesn't exist
	public static boolean renameFile(String oldFilePath, String newFilePath)
	{
		try
		{
			// file at new location should not exist
			File newFile = new File(newFilePath);
			if (newFile.exists())
			{
				if (!newFile.delete())
				{
					Log.error("Unable to rename " + oldFilePath + " to " + newFilePath);
					return false;
				}
			}
			
			// rename old file
			File oldFile = new File(oldFilePath);
			if (!oldFile.exists()) { return true; }
			if (!oldFile.renameTo(new File(newFilePath)))
			{
				Log.error("Unable to rename " + oldFilePath + " to " + newFilePath);
				return false;
			}
			Log.info("Renamed " + oldFilePath + " to " + newFilePath);
			return true;
		}
		catch (Exception e)
		{
			Log.error("Unable to rename " + oldFilePath + " to " + newFilePath);
			e.printStackTrace();
			return false;
		}
	}
}
