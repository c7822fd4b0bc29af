/*
 * Holds a file together with an optional writer, an optional reader and a count of lines read,
 * gives each instance an id from a static counter, and prints every field on its own line.
 */
package com.ca.gen.abrt.functions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

/**
 * File handle for use with library functions
 */
public final class FileHandle {
    private  static  int lastId = 0;    // shared among all instances
    
	public int linesRead = 0;    // number of lines read from this handle so far
	
	public File file;
	public FileWriter writer;
	public BufferedReader reader;
	public int id;

	public  static Vector handleList = new Vector();

	public FileHandle() {
		// The shared counter is raised before it is copied, so ids run 1, 2, 3 in the order
		// handles are built.
		lastId++;
		id = lastId;
	}

	@Override
	public final String toString() {
		String EOL = System.getProperty("line.separator");
		// Members left null print as the word null instead of throwing.
		String thisFile = "null";
		String thisWriter = "null";
		String thisReader = "null";

		if (file != null) {
			thisFile = file.toString();
		}
		if (writer != null) {
			thisWriter = writer.toString();
		}
		if (reader != null) {
			thisReader = reader.toString();
		}

		return ("FileHandle: id = "                + id + EOL +
				"            File Object = "       + thisFile + EOL +
				"            Reader Object = "     + thisReader + EOL +
				"            Writer Object = "     + thisWriter + EOL +
				"            Lines Read = "        + linesRead + EOL);
	}
}
