package com.solrilor.jnfopt;

import static org.junit.Assert.*;

import java.io.StringWriter;
import org.junit.Test;

public class WordWrapPrintWriterTest {
    StringWriter sw= new StringWriter();
    WordWrapPrintWriter w= new WordWrapPrintWriter(sw,true,16);

    @Test public void wrapsAndExpands() {
	w.println("one two three four five six");
	w.println("- $tone two three four five");
	w.print("costs $$5");
	assertEquals("one two three \nfour five six\n"
		     +"- one two three \n  four five\ncosts $5",sw.toString());
    }

    @Test public void unknownDirective() {
	try {
	    w.print("$x");
	    fail();
	} catch (RuntimeException e) {
	    assertEquals("Unrecognised $ directive $x",e.getMessage());
	}
    }
}
