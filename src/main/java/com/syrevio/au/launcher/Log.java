package com.syrevio.au.launcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

// Class for logging messages on the main thread.
// All messages get stored in a queue to be accessed by another thread.
public class Log
{
	// for timestamps
	private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	
	// message queue
	private static LinkedList<String> logList = new LinkedList<String>();
	
	// set true to use stdout too, false for GUI only
	public static boolean logConsole = true;
	
	// line separator
	public static final String separator = "-----------------------------------------------------";
	
	// get the queue of messages, and clear out the current queue
	public static LinkedList<String> getEntries()
	{
		LinkedList<String> list;
		synchronized (logList) { list = logList; logList = new LinkedList<String>(); }
		return list;
	}
	
	// private writeln
	private static void writeln(String s)
	{
		synchronized (logList) { logList.add(s); }
	}
	
	// Log info, warnings, and errors
	public static void info(String s)
	{
		s = sdf.format(new Date()) + " [INFO] " + s;
		if (logConsole) System.out.println(s);
		writeln(s);
	}
	public static void warn(String s)
	{
		s = sdf.format(new Date()) + " [WARNING] " + s;
		if (logConsole) System.out.println(s);
		writeln(s);
	}
	public static void error(String s)
	{
		s = sdf.format(new Date()) + " [ERROR] " + s;
		if (logConsole) System.out.println(s);
		writeln(s);
	}
	
	// Log exception
	// The exception and its stack trace are put into the writeln queue
	// (the console just gets the printed stack trace).
	public static void exception(Exception e)
	{
		if (logConsole) e.printStackTrace();
		String s = sdf.format(new Date()) + " [ERROR] ";
		writeln(s + e.toString());
		s = s + "    at ";
		for (StackTraceElement el : e.getStackTrace())
			writeln(s + el.toString());
	}
}
