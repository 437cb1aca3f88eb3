package com.solrilor.jnfopt;

import java.util.Vector;

/**
 * An option.  Base class for Option plugins.  You will need
 * to write subclasses of Option for specific option types.
 */

public abstract class Option {
    /**
     * The method to implement to make this option work.
     * The first argument is the parser which contains all
     * the other options.  <code>argval</code> is the string
     * given by the user as the argument value to this option
     * (or null if <code>argname</code> is <code>null</code>).
     * You should do whatever synchronisation is necessary yourself.
     * <code>prefix</code> will be "-" or "--", and
     * <code>shortname</code> or <code>longname</code> will be
     * the name of the option that was encountered.
     */
    public abstract void convert(Parser whole,
				 String argval,
				 String prefix)
	throws ParseException;
    
    /** For convenience, abbreviates (prefix + longname). */
    protected StringBuffer thisarg(String prefix)
	throws ParseException
    {
	StringBuffer sb= new StringBuffer(prefix);
	prefix.intern();
	// Identity comparison: the parser passes the literals "--" and "-", which are the same
	// interned objects as the constants here. Any other prefix throws.
	if (prefix == "--") return sb.append(longname);
	if (prefix == "-")  return sb.append(shortname);
	throw new
	    ParseException("Unhandled prefix "+
			   prefix +" given to thisarg");
    }

    /**
     * Appends each element's string form in order and returns the same buffer, so calls can be
     * chained.
     */
    public static StringBuffer StringBufferMulti(StringBuffer sb, Object[] strings)
    {
	for (int i=0; i<strings.length; i++) sb.append(strings[i]);
	return sb;
    }

    /**
     * Adds each element in order to the given vector and returns that vector.
     */
    public static Vector VectorAddMulti(Vector v, Object[] strings)
    {
	for (int i=0; i<strings.length; i++) v.add(strings[i]);
	return v;
    }

    /** The short name to use.  `\0' for no short name. */
    char shortname;
    /** The long name to use.  null for no long name. */
    String longname;
    /** The argument name to use if this option takes an argument.
     * null for no argument.
     */
    String argname;
    /** The help message to be displayed.
     * null for hidden option.
     */
    String helpmsg;
    
    /**
     * Constructor for options.
     */
    public Option(char shortname, String longname, String argname, String helpmsg)
    {
	this.shortname= shortname;
	// Interned so the parser can match long names with == against its interned option name.
	this.longname= (longname==null)?null:longname.intern();
	this.argname=  argname;
	this.helpmsg= helpmsg;
    }

    /**
     * Encapsulates an inclusive integer range.
     */
    public static class ValueRange {
	/** the lowest allowable value. */
	public int lo;
	/** the highest allowable value. */
	public int hi;
	/** constructor. */
	public ValueRange(int lo, int hi) { this.lo=lo; this.hi=hi; }
    }
    /**
     * Encapsulates an inclusive or exclusive `double' range.
     */
    public static class DoubleRange {
	/** the lowest allowable value. */
	public double lo;
	/**
	 * When false, a value equal to lo is rejected.
	 */
	public boolean loIncl;
	/** the highest allowable value. */
	public double hi;
	/**
	 * When false, a value equal to hi is rejected.
	 */
	public boolean hiIncl;
	/* check. */
	void check(double val, StringBuffer prefixed_longname)
	    throws ParseException
	{
	    boolean ok= true;
	    // Example: lo=0 exclusive and hi=1 inclusive accepts 1.0 but rejects 0.0, and the message
	    // shows "0.0 < x <= 1.0".
	    if (val<lo || (!loIncl && val==lo)) ok= false;
	    if (val>hi || (!hiIncl && val==hi)) ok= false;
	    if (java.lang.Double.isNaN(val)) ok= false;
	    if (!ok)
		throw new ParseException
		    ("Illegal argument for " + prefixed_longname
		     + " (allowable range: "
		     +lo+" "+(loIncl?"<=":"<")+" x "+(hiIncl?"<=":"<")+" "
		     +hi+" )");
	}
	/** constructor.  Range is inclusive. */
	public DoubleRange(double lo, double hi)
	    { this(lo,true,hi,true); }
	/** constructor.  Also allows you to specify whether each
	 * end of the range is inclusive or exclusive.
	 */
	public DoubleRange(double lo, boolean loIncl,
			   double hi, boolean hiIncl) {
	    this.lo=lo; this.hi=hi; this.loIncl=loIncl; this.hiIncl=hiIncl;
	}
    }

    /**
     * Used for converting an argument string to an integer using
     * <code>Enum</code>.  <code>key</code> is the string to match the given
     * argument against.  <code>value</code> is the value to store in
     * the <code>Enum</code>'s variable if the match is made.
     */
    public static class KeyVal {
	public String key;
	public int value;
	public KeyVal(String key,int value) { this.key=key; this.value=value; }
    }
	    
    /**
     * A line in the help message which is not an option.
     */
    public static class MessageLine extends Option {
	/**
	 * Has no long name and a NUL short name, so the parser has no name to select it by. It only
	 * adds its text to the help listing.
	 */
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	    { throw new RuntimeException("CAN'T HAPPEN: MessageLine converted"); }
	public MessageLine(String helpmsg)
	    { super('\0',null,null,helpmsg); }
    }
    
    /**
     * A `help' option: displays the help message.
     */
    public static class Help extends Option {
	/**
	 * Column where help text starts when the switch part is shorter than this.
	 */
	static final int HELP_COLUMN= 28;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    // Room for every option plus the header and trailer lines.
	    Vector v= new Vector(whole.options.length+8);
	    VectorAddMulti(v,new String[] { whole.version, "",
						 "Usage: " + whole.usage, "",
						 "Options:" });
	    for (int i=0; i<whole.options.length; i++) {
		Option opt= whole.options[i];
		if (opt.helpmsg == null) continue;
		// Entries without a long name, such as MessageLine, print only their text, with no switch
		// column.
		if (opt.longname==null) {
		    v.add(opt.helpmsg);
		} else {
		    StringBuffer sb= new StringBuffer(HELP_COLUMN+
						      opt.helpmsg.length());
		    if (opt.shortname == '\0') {
			sb.append("      ");
		    } else {
			sb.append("  -").append(opt.shortname)
			    .append(", ");
		    }
		    sb.append("--").append(opt.longname);
		    // Both lead-ins, "  -x, " and six spaces, are six characters long, plus two for "--".
		    // Example: "--verbose=N" gives 8+7+1+1 = 17, so 11 spaces pad it to column 28.
		    int sl= 8+opt.longname.length();
		    if (opt.argname != null) {
			sb.append("=");
			sb.append(opt.argname);
			sl+= 1 + opt.argname.length();
		    }
		    // Always appends at least one space, so a switch part longer than the column is still
		    // separated from its text.
		    do { sb.append(' '); } while (++sl < HELP_COLUMN);
		    // A message under two characters has no room for the marker and is appended as it is.
		    if (opt.helpmsg.length()<2) {
			sb.append(opt.helpmsg);
		    } else {
			// "$t" after the first two characters sets the WordWrapPrintWriter indent, so wrapped
			// lines of long help text line up under its third character. This text goes through
			// that writer, so a literal '$' in any help message must be written "$$".
			sb.append(opt.helpmsg.charAt(0));
			sb.append(opt.helpmsg.charAt(1));
			sb.append("$t");
			sb.append(opt.helpmsg.substring(2));
		    }
		    v.add(sb.toString());
		}
	    }
	    v.add("");
	    v.add(whole.helpmsg);
	    // Thrown instead of returned so that parsing stops here. The non-rethrowing parse prints
	    // these lines and then throws HaveDescribed.
	    throw new
		ParseException.MessageExit((String[]) v.toArray(new String[0]));
	}
	/** constructor. */
	public Help(char shortname, String longname, String helpmsg)
	    { super(shortname,longname,null,helpmsg); }
    }
    /**
     * A `usage' option: displays usage line alone
     */
    public static class Usage extends Option {
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    // Same mechanism as Help, with a single line.
	    throw new ParseException.MessageExit("Usage: " + whole.usage);
	}
	public Usage(char shortname, String longname)
	    { super(shortname,longname,null,
		    "Displays a brief usage summary."); }
    }
    /**
     * A `version' option: displays the version message.
     */
    public static class Version extends Option {
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    throw new ParseException.MessageExit(whole.version);
	}
	public Version(char shortname, String longname)
	    { super(shortname,longname,null,
		    "Displays the version number of "
		    +"this program."); }
    }
    /**
     * A simple flag - sets some bits when present on the command line.
     */
    public static class Flag extends Option {
	Reference.Integer outref;
	int bitmask;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	{
	    // The holder itself is the lock, so options that share one holder combine their bits
	    // without losing any.
	    synchronized (outref) {
		outref.ival|= bitmask;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public Flag(char shortname, String longname,
		    String helpmsg,
		    Reference.Integer outref, int bitmask)
	    {   super(shortname,longname,null,helpmsg);
		this.bitmask= bitmask; this.outref= outref; }
    }
    /**
     * Unset some flags - clears some bits when present on the command line.
     */
    public static class Unflag extends Option {
	Reference.Integer outref;
	int bitmask;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	{
	    synchronized (outref) {
		// Clears only the bits in bitmask and keeps the rest.
		outref.ival&= ~bitmask;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the unflag should be hidden.
	    */
	public Unflag(char shortname, String longname,
		      String helpmsg,
		      Reference.Integer outref, int bitmask)
	    {   super(shortname,longname,null,helpmsg);
		this.bitmask= bitmask; this.outref= outref; }
    }
    /**
     * A simple, unargumented flag: if present, the boolean will be
     * set to `true'.
     */    
    public static class FlagBoolTrue extends Option {
	Reference.Bool outref;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	{
	    synchronized (outref) {
		outref.bval= true;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public FlagBoolTrue(char shortname, String longname,
			    String helpmsg,
			    Reference.Bool outref)
	    {   super(shortname,longname,null,helpmsg);
		this.outref= outref; }
    }
    /**
     * As <code>FlagBoolTrue</code> but sets to `false' instead.
     */
    public static class FlagBoolFalse extends Option {
	Reference.Bool outref;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	{
	    synchronized (outref) {
		outref.bval= false;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public FlagBoolFalse(char shortname, String longname,
			     String helpmsg,
			     Reference.Bool outref)
	    {   super(shortname,longname,null,helpmsg);
		this.outref= outref; }
    }
    /**
     * This option takes one integer argument.
     */
    public static class Integer extends Option {
	Reference.Integer outref;
	ValueRange vr;

	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    int val;
	    // decode accepts a sign and "0x", "#" or a leading "0" for octal, so "010" stores 8.
	    try { val= java.lang.Integer.decode(argval).intValue(); }
	    catch (NumberFormatException e) {
		throw
		    new ParseException
			("Couldn't parse argument `" + argval +
			 "' for "+thisarg(prefix));
	    }
	    // Both bounds are inclusive.
	    if ( vr!=null && (val>vr.hi || val<vr.lo) )
		throw new
		    ParseException
			("Illegal argument for "+thisarg(prefix)
			+" (must be between "+vr.lo+" and "+vr.hi+")"
			);
	    synchronized (outref) {
		outref.ival= val;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public Integer(char shortname, String longname,
		       String argname,
		       String helpmsg,
		       Reference.Integer outref,
		       ValueRange vr    /* null for no range effect */)
	{
	    super(shortname,longname,argname,helpmsg);
	    this.outref= outref;
	    this.vr= vr;
	    // The parser decides from argname whether to consume an argument, so an option that needs
	    // one must have it set.
	    if (argname == null)
		throw new IllegalStateException("Argument name for an Integer"
						+" must be specified");
	}
    }
    /**
     * Adds <code>step</code> to the integer each time it is given,
     * clamped to the range if one is set.
     */
    public static class IncDec extends Option {
	Reference.Integer outref;
	int step;
	ValueRange vr;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	{
	    synchronized (outref) {
		// step may be negative. Without a range the sum can pass the int limits. Clamping is
		// applied after each use: with lo=0, hi=3 and step 1, five uses leave 3.
		outref.ival= outref.ival + step;
		if (vr != null) {
		    if (outref.ival > vr.hi) outref.ival= vr.hi;
		    if (outref.ival < vr.lo) outref.ival= vr.lo;
		}
	    }
	}
	public IncDec(char shortname, String longname,
		      String helpmsg,
		      Reference.Integer outref,
		      int step,
		      ValueRange vr)
	{
	    // Never takes an argument.
	    super(shortname,longname,null,helpmsg);
	    this.step= step;
	    this.outref= outref;
	    this.vr= vr;
	}
    }
    /**
     * This option takes one string at a time, but will only accept
     * a fixed set of strings.
     */
    public static class Enum extends Option {
	Reference.Integer outref;
	KeyVal[] values;

	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    int value= 0;
	    boolean found= false;
	    int ikv= values.length;
	    String prevkey= null;
	    // An empty table is a setup error, hence RuntimeException rather than ParseException.
	    if (1 > ikv)
		throw new RuntimeException("No values for "+thisarg(prefix));
	    // Interned so the exact-match test below can use ==.
	    argval= argval.intern();
	    // Scans from the last entry down. An exact key ends the scan, and two prefix matches met
	    // before that are reported as ambiguous. Example: with keys "one" and "only", "on" is
	    // ambiguous and "one" is exact.
	    while (ikv>0) {
		KeyVal kv= values[--ikv];
		// The key is interned so the identity test below compares contents.
		if (!kv.key.intern().startsWith(argval)) continue;
		if (kv.key.intern() == argval) {
		    /* Exact match; we can use this. */
		    found= true;
		    value= kv.value;
		    break;
		}
		if (found)
		    throw new
			ParseException
			    (StringBufferMulti(new StringBuffer(),
					       new Object[] {
			"Ambiguous value ", argval, " for ", thisarg(prefix),
						   " (might be `",
							   prevkey, "'"
						   })
			    .append(" or `").append(kv.key).append("')")
				 .toString());
		found= true;
		value= kv.value;
		prevkey= kv.key;
	    }
	    if (!found) {
		StringBuffer msg;
		// Lists the keys last to first: "a", "b", "c" gives "`c', `b' and `a'". With two keys the
		// loop adds nothing.
		if (1 != values.length) {
		    msg= StringBufferMulti(new StringBuffer(),
					   new Object[] {
			"Unrecognized value `", argval, "' for `", thisarg(prefix),
					       "' (permitted values are "
					   });
		    for (int i= values.length; i>2; ) {
			msg.append("`").append(values[--i].key).append("', ");
		    }
		    msg.append("`").append(values[1].key)
			.append("' and `").append(values[0].key)
			.append("')");
		} else {
		    msg= StringBufferMulti(new StringBuffer(),
					   new Object[] {
						 "Unrecognized value `", argval, "' for `", thisarg(prefix),
				       "' (permitted value is `",
					   values[0].key,
					   "')"
					   });
		}
		throw new
		    ParseException(msg.toString());
	    }

	    synchronized (outref) {
		outref.ival= value;
	    }
	}
	public Enum(char shortname, String longname,
		    String argname,
		    String helpmsg,
		    Reference.Integer outref, KeyVal[] values)
	{
	    super(shortname,longname,argname,helpmsg);
	    this.outref= outref;
	    this.values= values;
	    if (argname == null)
		throw new IllegalStateException("Argument name for an Enum"
						+" must be specified");
	}
    }
    /**
     * This option takes a single string argument.
     */
    public static class StringArg extends Option {
	Reference.String outref;

	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    synchronized (outref) {
		// Stores the argument as given, with no checks.
		outref.sval= argval;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public StringArg(char shortname, String longname,
			 String argname,
			 String helpmsg,
			 Reference.String outref)
	{
	    super(shortname,longname,argname,helpmsg);
	    this.outref= outref;
	    if (argname == null)
		throw new IllegalStateException("Argument name for a String"
						+" must be specified");
	}
    }
    /**
     * one of a set of mutually exclusive options
     */
    public static class Mutex extends Option {
	/**
	 * Shared by all members of one set. 0 means no member has been seen yet, so the holder must
	 * start at 0 and each muval must be nonzero.
	 */
	Reference.Integer mutex;
	int muval;
	Option subopt;
	
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    synchronized (mutex) {
		// A second use from the set fails, and the value stored by the first use is kept.
		if (mutex.ival != 0) {
		    /** there was already an option from this mutex set,
			so we must have two used */
		    int firstused= 1;
		    Option o= null;
		    StringBuffer msg= new StringBuffer("Only one of ");
		    // Builds the list from this set's Mutex options in the parser's table. firstused stays 1
		    // until a name is written, so the last name is joined with " and " and the others with
		    // commas.
		    for (int i=0; i<whole.options.length; i++) {
			Option cand= whole.options[i];
			if (!(cand instanceof Mutex)) continue;
			Mutex mcand= (Mutex)cand;
			if (mcand.mutex != mutex) continue;
			if (o != null) {
			    msg.append((1==firstused)?"":", ")
				.append("`--").append(o.longname).append("'");
			    firstused= 0;
			}
			o= mcand;
		    }
		    msg.append((1==firstused)?"":" and ")
			.append("`--").append(o.longname)
			.append("' may be specified.");
		    throw new
			ParseException(msg.toString());
		}
		// Recorded before the suboption runs, so a failing suboption still counts as the set's one
		// use.
		mutex.ival= muval;
	    }
	    // The suboption receives this option's argument and prefix, and runs outside the lock.
	    if (subopt != null) subopt.convert(whole,argval,prefix);
	}
	public Mutex(char shortname, String longname,
		     String argname, String helpmsg,
		     Reference.Integer mutex, int muval, Option subopt)
	{
	    super(shortname,longname,argname,helpmsg);
	    this.mutex= mutex;
	    this.muval= muval;
	    this.subopt= subopt;
	    // Only a suboption consumes the argument, so argname is required only then.
	    if (subopt != null && argname == null)
		throw new IllegalStateException("Argument name for a Mutex"
						+" with suboption"
						+" must be specified");
	}
    }
    /**
     * NYI (Not Yet Implemented) option.  Just complains, whenever
     * it is encountered.
     */
    public static class NYI extends Option {
	String message;
	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    // Always fails, so parsing stops at this option.
	    throw new
		ParseException(message);
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public NYI(char shortname, String longname,
		   String helpmsg,
		   String message)
	    {   super(shortname,longname,null,helpmsg);
		this.message= message; }
    }
    /**
     * This option takes one double floating point argument.
     */
    public static class Double extends Option {
	Reference.Double outref;
	DoubleRange vr;

	public void convert(Parser whole,
			    String argval,
			    String prefix)
	    throws ParseException
	{
	    double val;
	    // parseDouble accepts forms such as "1e3" and "-0.5". Anything it cannot parse becomes a
	    // ParseException naming the option.
	    try { val= java.lang.Double.parseDouble(argval); }
	    catch (NumberFormatException e) {
		throw
		    new ParseException
			("Couldn't parse argument `" + argval +
			 "' for "+thisarg(prefix));
	    }
	    // The range is checked before storing, so a rejected value leaves the holder unchanged.
	    if (vr!=null) vr.check(val,thisarg(prefix));
	    synchronized (outref) {
		outref.dval= val;
	    }
	}
	/** constructor.
	    <code>helpmsg</code> may be null if the flag should be hidden.
	    */
	public Double(char shortname, String longname,
		      String argname,
		      String helpmsg,
		      Reference.Double outref,
		      DoubleRange vr    /* null for no range effect */)
	{
	    super(shortname,longname,argname,helpmsg);
	    this.outref= outref;
	    this.vr= vr;
	    if (argname == null)
		throw new IllegalStateException("Argument name for a Double"
						+" must be specified");
	}
    }
}
