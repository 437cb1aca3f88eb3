/*
 * Tests Parser's handling of long and short options, abbreviations, attached and separate
 * arguments, the "--" terminator and the help, usage and version output. The static helpers build
 * each parser around a fresh StringWriter, so fails returns exactly what one failing parse
 * printed; OptionTest reuses them through a static import.
 */
package com.solrilor.jnfopt;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

public class ParserTest {
    /**
     * Replaced by every call to parser, so it only ever holds the output of the most recently
     * built parser.
     */
    static StringWriter out;

    static Parser parser(Option[] opts) {
	out= new StringWriter();
	return new Parser("frob [options] file ...","frob v1.2.3",
			  "Report bugs to the frob team.",opts,new PrintWriter(out));
    }

    static int parse(Option[] opts, String... argv) throws ParseException {
	return parser(opts).parse(argv,0);
    }

    /** Parses argv, which must fail; returns what the parser printed. */
    static String fails(Option[] opts, String... argv) throws ParseException {
	// Only HaveDescribed is caught; any other ParseException propagates and fails the test.
	try {
	    parse(opts,argv);
	} catch (ParseException.HaveDescribed e) {
	    return out.toString();
	}
	fail("parsed "+String.join(" ",argv));
	// Never reached, because fail throws; the return is there for the compiler.
	return null;
    }

    /**
     * JUnit 4 creates a new instance for each test method, so these holders start fresh in every
     * test.
     */
    Reference.Bool verbose= new Reference.Bool(false);
    Reference.String output= new Reference.String(null);
    Reference.Integer debug= new Reference.Integer(0);
    Option[] opts= {
	new Option.Version('V',"version"),
	new Option.FlagBoolTrue('v',"verbose","Talks more.",verbose),
	new Option.StringArg('o',"output","FILE","Output file.",output),
	new Option.Flag('d',"debug",null,debug,4)
    };

    @Test public void longOptions() throws Exception {
	// "--verb" uniquely prefixes --verbose, and "--" ends option scanning, so "--version" at index
	// 5 is an operand and 5 is returned.
	assertEquals(5,parse(opts,"--verb","--output","x","--debug","--","--version","y"));
	assertTrue(verbose.bval);
	assertEquals("x",output.sval);
	assertEquals(4,debug.ival);
	// The value is split at the first '=' only, giving "a=b", and the operand "file" is at index
	// 1.
	assertEquals(1,parse(opts,"--output=a=b","file"));
	assertEquals("a=b",output.sval);
	assertEquals("No match for option `deb'\n",fails(opts,"--deb"));
	assertEquals("Ambiguous option `--ver' (might be `--verbose' or `--version')\n",
		     fails(opts,"--ver"));
	assertEquals("Argument required for `--output'\n",fails(opts,"--output"));
    }

    @Test public void shortOptions() throws Exception {
	// In the cluster, -d and -v take no argument, and -o takes the rest of the word, "file"; a
	// lone "-" is an operand, so 1 is returned.
	assertEquals(1,parse(opts,"-dvofile","-"));
	assertTrue(verbose.bval);
	assertEquals(4,debug.ival);
	assertEquals("file",output.sval);
	assertEquals(2,parse(opts,"-o","sep"));
	assertEquals("sep",output.sval);
	assertEquals("Unrecognised option `-q'\n",fails(opts,"-vq"));
	// -o ends the cluster and no further argv element follows, so its argument is missing.
	assertEquals("Argument required for `-o'\n",fails(opts,"-vo"));
    }

    @Test public void helpUsageVersion() throws Exception {
	Option[] all= {
	    new Option.Help('h',"help","Displays this help message."),
	    new Option.Usage('\0',"usage"),
	    new Option.Version('V',"version"),
	    new Option.MessageLine("Frobbing:"),
	    new Option.StringArg('o',"output","FILE","Writes the frobbed result to"
				 +" FILE, which is created if it does not exist.",output),
	    new Option.Flag('d',"debug",null,debug,4)
	};
	// The help text shows the version, the usage, then each option with a description wrapped and
	// indented under its column, the MessageLine verbatim, and the closing text. The -d option has
	// a null description and does not appear.
	assertEquals("frob v1.2.3\n\nUsage: frob [options] file ...\n\nOptions:\n"
		     +"  -h, --help                Displays this help message.\n"
		     +"      --usage               Displays a brief usage summary.\n"
		     +"  -V, --version             Displays the version number of this program.\n"
		     +"Frobbing:\n"
		     +"  -o, --output=FILE         Writes the frobbed result to FILE, which is \n"
		     +"                              created if it does not exist.\n"
		     +"\nReport bugs to the frob team.\n",
		     fails(all,"-h"));
	assertEquals("Usage: frob [options] file ...\n",fails(all,"--usage"));
	assertEquals("frob v1.2.3\n",fails(all,"-V"));
	try {
	    // With true as the third argument, the parser throws MessageExit carrying the text instead
	    // of printing it; errors come back as a ParseException without a trailing newline, and out
	    // stays empty.
	    parser(all).parse(new String[] {"--version"},0,true);
	    fail();
	} catch (ParseException.MessageExit e) {
	    assertEquals("frob v1.2.3",e.getMessage());
	}
	try {
	    parser(all).parse(new String[] {"--nope"},0,true);
	    fail();
	} catch (ParseException e) {
	    assertEquals("No match for option `nope'",e.getMessage());
	}
	assertEquals("",out.toString());
    }
}
