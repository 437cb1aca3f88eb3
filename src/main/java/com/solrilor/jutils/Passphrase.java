package com.solrilor.jutils;

import java.io.IOException;

/** Invoke a native passphrase prompt */

public class Passphrase {
	static {
		// The native library under nFastHome() must load before readPassphrase runs; failure
		// aborts class initialisation.
		OutsideWorld.loadJNI ("jutils");
	}

    /** Get a passphrase. <p>
     *
     * prompt is used as the prompt string which _may_ be
     * displayed before getting the passphrase.  This depends
     * on the interface used.
     *
     * The passphrase is returned in standard Java string format.
	 *
     * IOException is pretty generic.
	 **/

    public static synchronized native
	String readPassphrase (String prompt)
	throws IOException;


    private Passphrase() {}
}
