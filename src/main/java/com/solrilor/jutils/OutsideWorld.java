package com.solrilor.jutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Functions which use the outside world.  Syscalls etc. */

public class OutsideWorld
{
	/** Library function: get environment variable's value.

 The variable is computed using
	    Runtime.exec()

	 As a security precaution, if the computed result has an
	 unexpected format, we return "", as if the variable was not
	 set.
	    */

	public static String getenv (String name)
		throws IOException
	{
		String result="";
		String[] cmd;

		/* names with shell metacharacters are treated as unset */
		if (name!=null && !isPlainName (name)) return result;

		// On Unix, printf %s prints the value with no trailing newline; an unset variable gives
		// empty output, returned as "".
		if (isNT) {
			// cmd's set NAME lists every variable whose name starts with NAME, one NAME=value per
			// line, so the first line is checked below.
			cmd=new String[]{ "cmd", "/C",
						  "\"set "+name+"\"" };
		} else {
			/* Unix: read the variable through the shell */
			cmd=new String[]{ "sh", "-c",
						  "exec printf %s \"$"+name+"\"" };
		}
		Process proc=null;
		BufferedReader stdout=null;
		try {
			proc=Runtime.getRuntime().exec (cmd);
			stdout=new BufferedReader
				(new InputStreamReader
				 (proc.getInputStream()));
			
			// Only the first line is read, so a value containing a newline is cut short at it.
			String l=stdout.readLine();
			if (l==null) l="";
			if (isNT) {
				int ix=l.indexOf('=');
				// Rejects no '=', an empty value, or a different name matched by prefix; for name
				// PATH, the line PATHEXT=.COM gives "". Windows names ignore case, so Path=... matches.
				if ((ix<0) ||
					(ix+1>=l.length()) ||
					(!(name.equalsIgnoreCase (l.substring (0,ix))))) {
					l="";
				} else l=l.substring (ix+1);
			}
			result=l;

			try {
				proc.waitFor();
				// Clearing proc marks a normal exit so finally skips destroy; if interrupted, the
				// process is destroyed and the value already read is still returned.
				proc=null;
			} catch (InterruptedException e) { }

		} finally {
			if (stdout!=null) stdout.close();
			if (proc!=null) proc.destroy();
		}
		return result;
	}

	/* Only letters, digits and underscores are passed to the shell. */
	private static boolean isPlainName (String name) {
		for (int i=0; i<name.length(); i++) {
			char c=name.charAt (i);
			if (!(Character.isLetterOrDigit (c) || c=='_')) return false;
		}
		return true;
	}

	public static final boolean isNT=isNT();
	
	public static boolean isNT() {
		String osname=
			System.getProperty("os.name")
			    .toLowerCase();
		// Any os.name containing "windows", in any case, counts as NT.
		return (osname.indexOf("windows")>=0);
	}

	/** Read a System Property or an environment variable.
	 *
	 *  If both System Property and environemnt variable are set,
	 *  takes the JVM's property.
	 *  Returns "" if neither is set.
	 *  If reading environment variable fails, assumes that its value
	 *  is unset.
	 */

	public static String getVariableValue (String var) {
		String prop=System.getProperty (var);
		// A property set to "" is returned as is, without consulting the environment.
		if (prop==null) try {
			prop=getenv (var);
		} catch (IOException e) {
			/* suppose unset */
			prop="";
		} catch (SecurityException e) {
			prop="";
		}
		return prop;
	}

	/** Returns the current value of NFAST_HOME.

	 * ie as given by the JVM's System Property NFAST_HOME
	 * or by the NFAST_HOME environment variable.
	 *
	 * Returns NFAST_HOME's current value unless that's unset in
	 * which we return the default value which is probably what
	 * they'd've meant.
	 */
	public static synchronized String nFastHome () {
		// The first answer is kept for the life of the class, so later changes to the property or
		// environment are not seen.
		if (nFastHome_cache!=null) return nFastHome_cache;
		String prop=getVariableValue ("NFAST_HOME");
		if (prop==null || prop.length()==0)
			prop=isNT ? "C:\\nfast" : "/opt/nfast";
		nFastHome_cache=prop;
		return prop;
	}
		
	private static String nFastHome_cache=null;

	/** Utility function: loads a JNI library by simple name.
	 *
	 *  Other jutils classes wanting to use JNI call this to
	 *  load their library.
	 *
	 * Loads the named JNI library.
	 * Throws UnsatisfiedLinkError if that fails.
	 */
	
	public static void loadJNI (String shortname)
	    throws UnsatisfiedLinkError
	{
		String libname=System.mapLibraryName (shortname);
		String fs=System.getProperty("file.separator");
		// For example, jutils on Linux with the default home gives
		// /opt/nfast/java/lib/libjutils.so.
		String path=nFastHome()+fs+"java"+fs+"lib"+fs+libname;
		System.load(path);
	}


	/* utility class only */
	private OutsideWorld() { }
}
