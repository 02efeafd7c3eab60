package com.syrevio.au.launcher;

public class Core
{
	// directories
	public static String path;
	public static String pathLibs;
	public static String pathCores;
	public static String pathMods;
	public static String pathModpacks;
	public static String pathMaps;
	
	// set up the directories and log system information
	public static void init(String name, String version)
	{
		if (override_path == null)
		{
			// which launcher dir to use
			path = System.getenv("USERPROFILE");
			if (path == null) { path = System.getProperty("user.home"); }
			path += "/.aucore";
		}
		else
		{
			path = override_path;
		}
		pathLibs = path + "/libs";
		pathCores = path + "/cores";
		pathMods = path + "/mods";
		pathModpacks = path + "/modpacks";
		pathMaps = path + "/maps";
		
		Log.info(name + " - " + version);
		Log.info(Log.separator);
		Log.info(System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")");
		Log.info("Java " + System.getProperty("java.version") + " [" + System.getProperty("java.vendor") + "]");
		Log.info(System.getProperty("java.vm.name") + " - " + System.getProperty("java.vm.info") + " [" + System.getProperty("java.vm.vendor") + "]");
		Log.info("Memory: " + (Runtime.getRuntime().maxMemory() / 1024 / 1024) + " MB [" + System.getProperty("sun.arch.data.model") + "bit]");
		Log.info("Class Path: " + System.getProperty("java.class.path"));
		Log.info("Core Path: " + path);
		Log.info(Log.separator);
	}
	
	// directory path can be passed to override the default .aucore path
	private static String override_path = null;
	public static void initOverridePath(String[] args)
	{
		if (args.length > 0)
		{
			// handle spaces in path
			override_path = args[0];
			for (int i = 1; i < args.length; i = i + 1)
			{
				override_path += " " + args[i];
			}
			
			// handle trailing slashes on path
			for (int i = override_path.length() - 1; i > -1 && override_path.charAt(i) == '/'; i = i - 1)
			{
				override_path = (i > 0) ? override_path.substring(0, i) : "";
			}
			
			Log.info("Using path override: " + override_path);
		}
	}
	
	// check to make sure path override is in use
	public static boolean hasOverridePath()
	{
		return override_path != null;
	}
}
