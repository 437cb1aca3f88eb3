/*
 * Runs PassphraseMain in a child JVM detached from the terminal and feeds it a line on stdin.
 * Checks that readPassphrase writes its prompt to stderr and returns the line, and that the child
 * exits with status 0.
 */
package com.solrilor.jutils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Test;

public class PassphraseTest {
    static String readAll(InputStream in) throws Exception {
	ByteArrayOutputStream b= new ByteArrayOutputStream();
	byte[] buf= new byte[256];
	// read returns -1 at end of stream, which stops the loop.
	for (int n; (n= in.read(buf)) > 0; ) b.write(buf,0,n);
	return b.toString();
    }

    /** setsid leaves the child without a terminal, so the line comes from its stdin. */
    @Test public void readsALine() throws Exception {
	// setsid -w waits for the JVM and passes on its exit status to waitFor. NFAST_HOME is
	// forwarded because the child does not inherit this JVM's system properties.
	Process p= new ProcessBuilder("setsid","-w",
	    System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
	    "-DNFAST_HOME="+System.getProperty("NFAST_HOME"),
	    "-cp",System.getProperty("java.class.path"),
	    PassphraseMain.class.getName()).start();
	OutputStream stdin= p.getOutputStream();
	stdin.write("open sesame\n".getBytes());
	// Closing stdin gives the child end of input after the single line.
	stdin.close();
	assertEquals("open sesame\n",readAll(p.getInputStream()));
	assertEquals("Pass: ",readAll(p.getErrorStream()));
	assertEquals(0,p.waitFor());
    }
}
