/*
 * Runs the built pre-launcher end to end in a child JVM whose HTTP proxy is a local server started
 * from stubs/UpdateServer.java, so its requests for the update host are answered from a temporary
 * folder. Each test gets a free port in @Before and keeps the server and child processes in fields
 * that @After destroys. A reader thread gathers each process's output, and waitFor polls it.
 */
package com.syrevio.au.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// jobs 1-4 and 7 end to end: the built classes in a child JVM under the display,
// against the stand-in update server of stubs/ and the stand-in launcher it serves
public class PreLauncherTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private static final String java = System.getProperty("java.home") + "/bin/java";
	private int port;
	private Process server;
	private Process child;
	
	@After public void stopProcesses()
	{
		if (server != null) { server.destroy(); }
		if (child != null) { child.destroy(); }
	}
	
	// start a process and collect what it prints
	private static Process start(StringBuffer out, String... command) throws Exception
	{
		// Merging standard error lets one thread read everything, and reading continuously keeps
		// the child from blocking on a full pipe.
		final Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		new Thread(() ->
		{
			try
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) { out.append(line + "\n"); }
			}
			catch (Exception e) {}
		}).start();
		return p;
	}
	
	private static boolean waitFor(StringBuffer out, String text) throws Exception
	{
		// Polls at most 120 times, 250 ms apart, so about 30 seconds.
		for (int i = 0; i < 120 && !out.toString().contains(text); i = i + 1) { Thread.sleep(250); }
		return out.toString().contains(text);
	}
	
	private StringBuffer startServer(File folder) throws Exception
	{
		StringBuffer out = new StringBuffer();
		server = start(out, java, "stubs/UpdateServer.java", folder.getPath(), "" + port);
		assertTrue(out.toString(), waitFor(out, "Serving"));
		return out;
	}
	
	private Process preLauncher(StringBuffer out, String mainClass, String path) throws Exception
	{
		// With the proxy set, the child sends each request to the local server with the full URI,
		// whose path the server maps onto its folder; test-classes lets PreLauncherCloser run as
		// the main class.
		child = start(out, java, "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port,
			"-cp", "target/classes" + File.pathSeparator + "target/test-classes", mainClass, path);
		return child;
	}
	
	// runs the pre-launcher to its exit and returns what the stand-in launcher wrote
	private String runToLauncher(File core, StringBuffer out) throws Exception
	{
		Process p = preLauncher(out, "com.syrevio.au.launcher.PreLauncher", core.getPath() + "/");
		assertTrue(out.toString(), p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out.toString(), 0, p.exitValue());
		// The path is passed with a trailing slash, but the message is expected without one.
		assertTrue(out.toString(), waitFor(out, "Using path override: " + core.getPath() + "\n"));
		File ran = new File(core, "launcher-ran.txt");
		// The launcher may write its file after the pre-launcher has exited, so this waits up to
		// about 30 seconds and then a moment more for the write to end; the file is deleted so
		// that the next run must write it again.
		for (int i = 0; i < 120 && !ran.exists(); i = i + 1) { Thread.sleep(250); }
		Thread.sleep(250);
		String text = new String(Files.readAllBytes(ran.toPath()), "UTF-8");
		ran.delete();
		return text;
	}
	
	@Before public void pickFreePort() throws Exception
	{
		// Port 0 makes the system pick a free port; the socket is closed so that the server or the
		// silent socket can bind it.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
	}
	
	@Test public void updatesAndStartsTheLauncher() throws Exception
	{
		File served = tmp.newFolder("served");
		assertEquals(0, new ProcessBuilder("bash", "stubs/make-launcher.sh", served.getPath()).inheritIO().start().waitFor());
		StringBuffer requests = startServer(served);
		// The space checks that a path containing a space reaches the launcher as one argument.
		File core = new File(tmp.getRoot(), "my core");
		// The launcher stub writes its working directory and then each argument, so this expects
		// it to run in core with core as its only argument.
		String expected = core.getPath() + "\n" + core.getPath() + "\n";
		
		// fresh core directory: manifest and jar downloaded, launcher started there with the path
		assertEquals(expected, runToLauncher(core, new StringBuffer()));
		assertTrue(requests.toString(), requests.toString().contains("/files/launchers/MANIFEST-launcher User-Agent: AU Pre-Launcher/0.0.0\n"));
		assertTrue(requests.toString(), requests.toString().contains("/files/launchers/au_launcher.jar User-Agent: AU Pre-Launcher/0.0.0\n"));
		File launcher = new File(served, "files/launchers/au_launcher.jar");
		assertArrayEquals(Files.readAllBytes(launcher.toPath()), Files.readAllBytes(new File(core, "au_launcher.jar").toPath()));
		
		// second run: only the manifest is asked for
		int before = requests.length();
		assertEquals(expected, runToLauncher(core, new StringBuffer()));
		String second = requests.substring(before);
		assertTrue(second, second.contains("MANIFEST-launcher") && !second.contains("au_launcher.jar"));
		
		// no server listening: the manifest error is logged and the launcher already there is started
		server.destroy();
		server.waitFor();
		StringBuffer out = new StringBuffer();
		assertEquals(expected, runToLauncher(core, out));
		assertTrue(out.toString(), out.toString().contains("[ERROR] Unable to download " + core.getPath() + "/MANIFEST-launcher"));
	}
	
	@Test public void failedJarDownloadKeepsTheWindowOpenUntilClosed() throws Exception
	{
		// newFolder returns served/files/launchers; the manifest names a jar that is never
		// written, so the request for it gets 404.
		File served = tmp.newFolder("served", "files", "launchers");
		Files.write(new File(served, "MANIFEST-launcher").toPath(), "au_launcher.jar 1 0cc175b9c0f1b6a831c399e269772661\n".getBytes("UTF-8"));
		// Serves the folder two levels up, so request paths under /files/launchers resolve.
		startServer(served.getParentFile().getParentFile());
		File core = new File(tmp.getRoot(), "core");
		
		StringBuffer out = new StringBuffer();
		Process p = preLauncher(out, "com.syrevio.au.launcher.PreLauncherCloser", core.getPath());
		assertTrue(out.toString(), waitFor(out, "[ERROR] Unable to download " + core.getPath() + "/au_launcher.jar"));
		Thread.sleep(1000);
		assertTrue("window stays open", p.isAlive());
		assertFalse(out.toString().contains("Launcher started!"));
		
		// the Close button
		p.getOutputStream().write("close\n".getBytes());
		p.getOutputStream().flush();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue(out.toString(), waitFor(out, "Closing pre-launcher..."));
	}
	
	@Test public void closeAnswersWhileADownloadHangs() throws Exception
	{
		// a server that takes the request and never answers
		ServerSocket silent = new ServerSocket(port);
		StringBuffer out = new StringBuffer();
		Process p = preLauncher(out, "com.syrevio.au.launcher.PreLauncherCloser", new File(tmp.getRoot(), "core").getPath());
		assertTrue(out.toString(), waitFor(out, "Downloading http://launcher.example/files/launchers/MANIFEST-launcher..."));
		p.getOutputStream().write("close\n".getBytes());
		p.getOutputStream().flush();
		assertTrue("window answers during the download", p.waitFor(30, TimeUnit.SECONDS));
		assertTrue(out.toString(), waitFor(out, "Closing pre-launcher..."));
		silent.close();
	}
}
