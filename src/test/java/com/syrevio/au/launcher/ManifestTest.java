/*
 * Before each test, writes a temporary folder with two text files and a manifest, then checks
 * whole-manifest and single-file verification and the MD5 helper. Because @Before rewrites the
 * files every time, a test that changes b.txt does not affect the others.
 */
package com.syrevio.au.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// jobs 8-10: manifest checks and md5
public class ManifestTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private String dir;
	
	private void write(String name, String text) throws Exception
	{
		Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
	}
	
	@Before public void writeFiles() throws Exception
	{
		dir = tmp.getRoot().getPath();
		write("a.txt", "hello");
		write("b.txt", "world!");
		// Each line is name, size in bytes and lower-case MD5; the sizes match the five and six
		// bytes written above.
		write("MANIFEST", "a.txt 5 5d41402abc4b2a76b9719d911017c592\nb.txt 6 08cf82251c975a5e9734699fadf5e9c0\n");
	}
	
	@Test public void verifyAllFilesChecksEveryLine() throws Exception
	{
		assertTrue(Manifest.verifyAllFiles(dir, "MANIFEST"));
		// Still six bytes, so only the checksum can catch the change.
		write("b.txt", "world?");
		assertFalse("same size, other md5", Manifest.verifyAllFiles(dir, "MANIFEST"));
		write("b.txt", "world!!");
		assertFalse("other size", Manifest.verifyAllFiles(dir, "MANIFEST"));
	}
	
	@Test public void verifyAllFilesFailsOnBadManifest() throws Exception
	{
		assertFalse("missing manifest", Manifest.verifyAllFiles(dir, "NONE"));
		// A line without its checksum makes verification return false rather than throw.
		write("MANIFEST", "a.txt 5\n");
		assertFalse("malformed line", Manifest.verifyAllFiles(dir, "MANIFEST"));
	}
	
	@Test public void verifyFileChecksItsOwnLine() throws Exception
	{
		write("b.txt", "world?");
		// The file is given as a full path while the manifest holds bare names; a.txt passes
		// although b.txt is wrong, so only its own line is checked.
		assertTrue(Manifest.verifyFile(dir, "MANIFEST", dir + "/a.txt"));
		assertFalse(Manifest.verifyFile(dir, "MANIFEST", dir + "/b.txt"));
		assertFalse("not in the manifest", Manifest.verifyFile(dir, "MANIFEST", dir + "/c.txt"));
	}
	
	@Test public void md5IsLowerCaseHexOrEmpty() throws Exception
	{
		assertEquals("5d41402abc4b2a76b9719d911017c592", MD5Checksum.getMD5Checksum(dir + "/a.txt"));
		assertEquals("", MD5Checksum.getMD5Checksum(dir + "/missing"));
	}
}
