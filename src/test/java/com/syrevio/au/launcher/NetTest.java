/*
 * Checks that Net.downloadFile returns false and leaves no target file when no user agent is set
 * or the source is missing, using file: URLs in a temporary folder.
 */
package com.syrevio.au.launcher;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// job 12: downloads fail without a user agent or a reachable file
public class NetTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	
	@After public void clearUserAgent()
	{
		// Net.userAgent is static, so it is reset after each test.
		Net.userAgent = null;
	}
	
	@Test public void downloadFileFails() throws Exception
	{
		String url = new File(tmp.getRoot(), "source").toURI().toString();
		String target = new File(tmp.getRoot(), "target").getPath();
		tmp.newFile("source");
		assertFalse("no user agent", Net.downloadFile(url, target));
		
		Net.userAgent = "test";
		assertFalse("missing file", Net.downloadFile(url + "-missing", target));
		assertFalse(new File(target).exists());
	}
}
