package com.solrilor.jnfopt;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter which does word-wrapping for you.
 *
 * Text is wrapped at <code>wrapcol</code>; a wrapped line is
 * indented to the current tab column.  `$t' in the text sets the
 * tab column to the current output position.
 * We assume fixed-width printing.
 * You can put dollars into the string by doubling them.
 * Spaces following an inserted line break are discarded.
 */
public class WordWrapPrintWriter extends PrintWriter
{
    /** Default wrap column */
    public static final int DEFAULT_WRAP= 79;

    /** Wrap column */
    protected final int wrapcol;
    /** Tab column; initially 0.  Wrapped lines will use this */
    protected int tabcol= 0;
    /**
     * Current output column on this line.
     */
    int spos;
    /**
     * outputs a new line and resets the tab column.
     */
    public synchronized void println() {
	// Also resets the tab column, so a $t indent lasts only until the next line end.
	spos= 0; tabcol= 0;
	super.println();
    }
    /**
     * prints a newline and then tabcol spaces.
     */
    static final String SPACES= "          ";
    static final int NSPACES= SPACES.length();
    /**
     * Writes through super, so the indent is neither wrapped nor $-expanded. It writes up to ten
     * spaces per call, so tabcol 28 gives 10, 10, 8.
     */
    synchronized void println_tab()
    {
	spos= tabcol;
	super.println();
	int left;
	for (left= tabcol;
	     left>0;
	     left-= (NSPACES>left)?left:NSPACES)
	    super.write(SPACES, 0, (NSPACES>left)?left:NSPACES);
    }

    /**
     * expands $-sequences and word-wraps the text.
     */
    public void write (String str, int offset, int len) {
	// PrintWriter's print and println pass through here, so all printed text is expanded and
	// wrapped.
	write(str.toCharArray(),offset,len);
    }
    
    /**
     * Holds the word not yet written, plus one trailing space.
     */
    private char[] buffer;

    public void write (char[] cbuf, int offset, int len) {
	/* Expand $-sequences, and then just call super.write */
	int end= offset+len;
	int start= offset;
	int bi= 0;
	// Columns left before wrapcol.
	int room= wrapcol-spos;
	// True just after an inserted break, so the spaces that follow it are dropped. Any other
	// character clears it.
	boolean skipspace= false;
	for (; offset<end; offset++) {
	    // Each character adds at most one to the word, so the buffer grows before it is full.
	    if (bi==buffer.length)
		buffer= java.util.Arrays.copyOf(buffer,2*bi+1);
	    switch (cbuf[offset]) {
	    case ' ':
		if (skipspace) break;
		// Breaks before a word that does not fit, unless the line holds only its indent, where a
		// break would not help.
		if (spos!=tabcol && bi>=room) {
		    println_tab();
		    skipspace= true;
		    // A dropped space leaves no word to write.
		    if (bi==0) break;
		}
		buffer[bi++]= ' ';
		super.write(buffer,0,bi);
		spos+= bi;
		room= wrapcol-spos;
		bi=0;
		break;
	    case '$':
		// A directive must arrive whole within one write call. A '$' at the end of the chunk
		// throws.
		if (++offset>=end)
		    throw new RuntimeException("Unconnected trailing $");
		switch (cbuf[offset]) {
		case '$':
		    skipspace=false;
		    buffer[bi++]= '$';
		    break;
		case 't':
		    // The column where the next character will land, counting the word still in the
		    // buffer.
		    tabcol= spos+bi;
		    break;
		default:
		    throw new
			RuntimeException("Unrecognised $"
					   +" directive $"+cbuf[offset]);
		}
		break;
	    default:
		skipspace=false;
		buffer[bi++]= cbuf[offset];
	    }
	}
	// The last word has no following space, so the same fit rule places it here.
	if (bi!=0) {
	    if (spos!=tabcol && bi>=room)
		println_tab();
	    super.write(buffer,0,bi);
	    spos+= bi;
	}
    }
    
    public WordWrapPrintWriter(OutputStream out)
    {
	this(out,true);
    }
    public WordWrapPrintWriter(Writer out)
    {
	this(out,true);
    }
    public WordWrapPrintWriter(OutputStream out,boolean autoFlush)
    {
	this(out,autoFlush,DEFAULT_WRAP);
    }
    public WordWrapPrintWriter(Writer out,boolean autoFlush)
    {
	this(out,autoFlush,DEFAULT_WRAP);
    }

    public WordWrapPrintWriter(OutputStream out,
			       boolean autoFlush,
			       int wrapcol)
    {
	super(out,autoFlush);
	this.wrapcol= wrapcol;
	this.spos= 0;
	// Grown in write when a word outgrows it.
	this.buffer= new char[2*wrapcol];
    }
    public WordWrapPrintWriter(Writer out,
			       boolean autoFlush,
			       int wrapcol)
    {
	super(out,autoFlush);
	this.wrapcol= wrapcol;
	this.spos= 0;
	this.buffer= new char[2*wrapcol];
    }
}
