package com.solrilor.jnfopt;

import java.io.PrintWriter;

/**
 * Base class for exceptions thrown by the command line parser.
 */
public class ParseException extends Exception {
    /** sends a useful message for this exception to
     * the given <code>PrintWriter</code>.
     */
    public void sendMessage(PrintWriter pw) { pw.println(getMessage()); }
    /** Basic constructor, takes an error message */
    public ParseException(String s) { super(s); }
    /**
     * Subtype of <code>ParseException</code> which thrown command line
     * options such as `--version' and `--help'.
     */
    public static class MessageExit extends ParseException {
	/**
	 * When set, several lines replace the single message. Help output uses this.
	 */
	String[] lines;
	public void sendMessage(PrintWriter pw) {
	    if (lines != null) {
		for (int i=0; i<lines.length; i++) pw.println(lines[i]);
		return;
	    }
	    super.sendMessage(pw);
	}
	public MessageExit(String s) { super(s); }
	/**
	 * ss must be non-empty, and its first line becomes the exception message.
	 */
	public MessageExit(String[] ss) { this(ss[0]); lines=ss; }
    }
    /**
     * Subtype of <code>ParseException</code> which thrown when the
     * main body of <code>parse</code> has described the error
     * to the user.
     */
    public static class HaveDescribed extends ParseException {
	/**
	 * No message, because the error has already been written to the user.
	 */
	public HaveDescribed() { super(null); }		
    }
}
