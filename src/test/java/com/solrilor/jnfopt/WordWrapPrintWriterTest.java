/*
 * Tests WordWrapPrintWriter at width 16: wrapping at spaces, the $t hanging indent, the $$ escape,
 * overlong words left unbroken, and rejection of an unknown $ directive.
 */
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
	w.println("costs $$5");
	String word= String.join("",java.util.Collections.nCopies(40,"x"));
	w.print(word);
	// The $t in "- $t" sets the continuation indent to column 2, so "four five" is printed with
	// two leading spaces.
	assertEquals("one two three \nfour five six\n"
		     +"- one two three \n  four five\ncosts $5\n"+word,sw.toString());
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
