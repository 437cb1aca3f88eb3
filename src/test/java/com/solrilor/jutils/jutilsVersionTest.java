/*
 * Captures System.out while jutilsVersion.main runs and compares everything it printed: a banner
 * line, then one tag line per component, then a blank line.
 */
package com.solrilor.jutils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class jutilsVersionTest {
    @Test public void mainPrintsVersionAndTags() {
	PrintStream old= System.out;
	ByteArrayOutputStream b= new ByteArrayOutputStream();
	System.setOut(new PrintStream(b,true));
	try {
	    jutilsVersion.main(new String[0]);
	} finally {
	    // Restoring in finally keeps later tests printing to the real stdout even if main throws.
	    System.setOut(old);
	}
	assertEquals("This is jutilsVersion 1.2.0cam21 2003-07-03 10:39:46\n"
		     +"jutils 1.2.0cam21\njutils/build 2.11.23cam3\n"
		     +"jutils/cutils 1.4.4cam8\njutils/cutils/build 2.11.23cam3\n\n",
		     b.toString());
    }
}
