/*
 * Checks that OutsideWorld.getenv matches System.getenv and returns "" for an unset name or one
 * containing ';'. Also checks that getVariableValue prefers a system property over the environment
 * variable of the same name.
 */
package com.solrilor.jutils;

import static org.junit.Assert.*;

import org.junit.Test;

public class OutsideWorldTest {
    @Test public void getenv() throws Exception {
	assertEquals(System.getenv("PATH"),OutsideWorld.getenv("PATH"));
	assertEquals("",OutsideWorld.getenv("JUTILS_TEST_UNSET"));
	assertEquals("",OutsideWorld.getenv("PATH;echo x"));
    }

    @Test public void variablesAndHome() {
	System.setProperty("PATH","from property");
	try {
	    assertEquals("from property",OutsideWorld.getVariableValue("PATH"));
	} finally {
	    System.clearProperty("PATH");
	}
	// Once the property is cleared, the value falls back to the environment.
	assertEquals(System.getenv("PATH"),OutsideWorld.getVariableValue("PATH"));
	assertEquals(System.getProperty("NFAST_HOME"),OutsideWorld.nFastHome());
    }
}
