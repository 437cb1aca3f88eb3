package com.solrilor.jnfopt;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A parser for the options described by some <code>Option</code>s.
 */

public class Parser {
    /** usage line <code>usage</code> (example: "frob [options] file ...".*/
    String usage;
    /** <code>version</code> (example: "frob v1.2.3") */
    String version;
    /** <code>helpmsg</code> helpmsg for the program */
    String helpmsg;
    /** <code>options</code> list of possible options */
    Option[] options;

    /** Parses a command line, given as an array of <code>String</code>s,
     * starting at <code>start</code>.  Errors are described to the
     * user through <code>out</code>, after which
     * <code>HaveDescribed</code> is thrown.
     * Returns the location of the first non-option argument remaining
     * in argv when it has finished.
     */
    public int parse(String[] argv,
		     int start)
	throws ParseException.HaveDescribed
    {
	// Non-rethrowing mode turns every ParseException into HaveDescribed, so nothing else is
	// expected in the catch below.
	try {
	    return parse(argv,start,false);
	} catch (ParseException.HaveDescribed thd) {
	    throw thd;
	} catch (ParseException e) {
	    throw new RuntimeException("ASSERT: Unhandled ParseException"
				       +" made it to parse(String[],int)");
	}
    }
    
    /** If <code>rethrow</code> is <code>true</code>, rethrows
     * any <code>ParseException</code> encountered.
     * If <code>rethrow</code> is <code>false</code>, it sends
     * the exception's message to <code>out</code> and throws
     * <code>HaveDescribed</code> instead. <code>Help</code>
     * and <code>Version</code> options work this way.
     */
    public int parse(String[] argv,
		     int start,
		     boolean rethrow)
	throws ParseException, ParseException.HaveDescribed
    {
	try {
	    return parseInternal(argv,start);
	} catch(ParseException e) {
	    if (rethrow) throw e;
	    // Printed through the word-wrapping writer, which expands '$' sequences.
	    e.sendMessage(out);
	    throw new ParseException.HaveDescribed();
	}
    }
    

    /**
     * Internal parser core method.  See <code>parse</code> for documentation.
     */
    int parseInternal(String[] argv,
		      int start)
	throws ParseException
    {
	int i;
	for (i=start; i<argv.length; i++) {
	    String arg= argv[i];
	    char[] argc= arg.toCharArray();
	    // A lone "-" and any argument not starting with '-' end option parsing.
	    if (argc.length > 1
		&& '-' == argc[0]) {
		if ('-' == argc[1]) {
		    /** long option */
		    if (argc.length==2) { i++; break; }
		    Option o= null;
		    // Splits at the first '=', so "--define=a=b" gives the name "define" and the value
		    // "a=b".
		    int eq= arg.indexOf('=');
		    String nam, val;
		    if (-1 == eq) {
			// Interned so it can be compared with the interned long names by identity.
			nam= new String(argc,2,argc.length-2).intern();
			val= null;
		    } else {
			nam= new String(argc,2,eq-2).intern();
			val= new String(argc,eq+1,argc.length-eq-1);
		    }
		    Vector ambigcands= new Vector();
		    for (int j=0; j<options.length; j++) {
			Option cand= options[j];
			if (cand.longname == null) continue;
			// An exact name wins at once, even if it is also a prefix of other names.
			if (nam == cand.longname) { o= cand; break; }
			// Unique abbreviations are accepted. Hidden options (null helpmsg) match only by their
			// full name.
			if (cand.longname.startsWith(nam) && cand.helpmsg != null)
			    ambigcands.add(cand);
		    }
		    if (o==null) {
			switch (ambigcands.size()) {
			case 0:
			    throw
				new ParseException("No match for option `"
						   +nam+"'");
			case 1:
			    o= (Option) ambigcands.get(0);
			    break;
			default:
			{
			    // Lists candidates last to first and joins the final one with " or ". With two
			    // candidates the middle loop adds nothing.
			    Option[] ambig= (Option[]) ambigcands.toArray(new Option[0]);
			    StringBuffer msg= Option.StringBufferMulti(new StringBuffer(),
								new String[] {
			      "Ambiguous option `--", nam, "' (might be `--", ambig[ambig.length-1].longname, "'"
								});
			    int k= ambig.length-2;
			    while (k>0) {
				Option.StringBufferMulti(msg,new String[] {
				    ", `--", ambig[k--].longname, "'"
				});
			    }
			    Option.StringBufferMulti(msg,new String[] {
				" or `--", ambig[0].longname, "')"
			    });
			    throw new
				ParseException(msg.toString());
			}			    }
		    }
		    
		    String argval;
		    // An option without argname gets null, and any "=value" given with it is dropped.
		    if (o.argname == null) {
			argval= null;
		    } else if (val==null) {
			// Takes the next element as the argument, and the loop's increment then moves past it.
			if (++i >= argv.length) {
			    throw new
				ParseException("Argument required for `--"
					       +o.longname+"'");
			} else {
			    argval= argv[i];
			}
		    } else {
			argval= val;
		    }
		    
		    o.convert(this,argval,"--");
		    
		} else {
		    /** short option(s) */
		    shortopts:
		    for (int ic=0; ic<argc.length-1; ) {
			char sn= argc[++ic];
			int io;
			for (io=0; io<options.length; io++) {
			    Option o= options[io];
			    if (sn == o.shortname) {
				if (o.argname == null) {
				    o.convert(this,null,"-");
				    break;
				}
				// The letter is the last in its element, so its argument is the next element.
				if (ic+1==argc.length) {
				    if (++i == argv.length) {
					throw
					    new ParseException("Argument required for `-"
							       +o.shortname+"'");
				    }
				    o.convert(this,argv[i],"-");
				    break shortopts;
				}
				// Arguments are evaluated left to right, so ++ic happens before the count is
				// taken. Example: "-ofile" gives ic=2 and a count of 6-2=4, which is "file".
				o.convert(this,new String(argc,++ic,argc.length-ic),"-");
				break shortopts;
			    }
			}
			// Reached only when no option has this short name.
			if (io == options.length)
			    throw
				new ParseException("Unrecognised option `-"
						   +sn+"'");
		    }
		}
	    } else
		/** We are done with the options. */
		break;
	}
	// Index of the first non-option argument, or argv.length if none is left.
	return i;
    }

    /**
     * Returns a documented parser.
     * @param usage the usage line ("frob [options] file ...").
     * @param version a version message ("frob v1.2.3").
     * @param helpmsg The help message for your user.
     * @param options A list of Options it is to parse.
     * @param pw An out-of-band channel for messages to the user,
     *        e.g. from <code>Option.Help</code> and <code>Option.Version</code>
     */
    public Parser(String usage,
		  String version,
		  String helpmsg,
		  Option[] options,
		  PrintWriter pw)
    {
	this.usage= usage;
	this.version= version;
	this.helpmsg= helpmsg;
	this.options= options;
	// Wraps at the default column, 79.
	this.out= new WordWrapPrintWriter(pw);
    }


WordWrapPrintWriter out;

    public Parser(String usage,
		  String version,
		  String helpmsg,
		  Option[] options,
		  PrintStream ps)
    {
	// Autoflushing, so messages appear even if the caller exits right after.
	this(usage,version,helpmsg,options,new PrintWriter(ps,true));
    }
}
