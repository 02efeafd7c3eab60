/*
 * Exercises the OS file helpers in a temporary folder: nested directory creation, removal limited
 * to plain files, renaming over an existing target, and recursive directory removal with its
 * logged failure.
 */
package com.syrevio.au.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// job 11: file and directory steps
public class OSTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	
	private File write(String name, String text) throws Exception
	{
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
	
	@Test public void makeDirectoryMakesNestedFolders()
	{
		File nested = new File(tmp.getRoot(), "a/b/c");
		assertTrue(OS.makeDirectory(nested.getPath()));
		assertTrue(nested.isDirectory());
	}
	
	@Test public void removeFileRemovesOnlyFiles() throws Exception
	{
		File folder = tmp.newFolder("folder");
		assertFalse(OS.removeFile(folder.getPath()));
		assertTrue(folder.isDirectory());
		File file = write("f", "x");
		assertTrue(OS.removeFile(file.getPath()));
		assertFalse(file.exists());
	}
	
	@Test public void renameFileReplacesTarget() throws Exception
	{
		File from = write("from", "new");
		File to = write("to", "old");
		// The target already exists, so the call must replace it with the source's content.
		assertTrue(OS.renameFile(from.getPath(), to.getPath()));
		assertFalse(from.exists());
		assertEquals("new", new String(Files.readAllBytes(to.toPath()), "UTF-8"));
	}
	
	@Test public void removeDirectoryRemovesContents() throws Exception
	{
		// newFolder returns rd/a/b, so two getParentFile calls give rd itself.
		File rd = tmp.newFolder("rd", "a", "b").getParentFile().getParentFile();
		write("rd/g", "x");
		write("rd/a/b/h", "y");
		assertTrue(OS.removeDirectory(rd.getPath()));
		assertFalse(rd.exists());
		// A path that no longer exists counts as removed.
		assertTrue("missing path", OS.removeDirectory(rd.getPath()));
		
		// Drains earlier entries so the last one comes from the call below.
		Log.getEntries();
		assertFalse("plain file", OS.removeDirectory(write("plain", "z").getPath()));
		assertTrue(Log.getEntries().getLast().contains("[ERROR] Unable to remove"));
	}
}
