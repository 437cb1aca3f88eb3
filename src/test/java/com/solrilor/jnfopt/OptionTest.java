/*
 * Tests each kind of Option through ParserTest's parse and fails helpers, checking the values
 * written into Reference holders and the exact error text. Holders keep their values across
 * successive parses within one test, so each assertion builds on the one before. Values from
 * earlier parses survive a failing parse.
 */
package com.solrilor.jnfopt;

import static com.solrilor.jnfopt.ParserTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class OptionTest {
    @Test public void flags() throws Exception {
	Reference.Integer bits= new Reference.Integer(1);
	Reference.Bool b= new Reference.Bool(false);
	Option[] opts= {
	    new Option.Flag('a',"add","Sets 6.",bits,6),
	    new Option.Unflag('c',"clear","Clears 3.",bits,3),
	    new Option.FlagBoolTrue('t',"true","Sets true.",b),
	    new Option.FlagBoolFalse('f',"false","Sets false.",b)
	};
	// Flag ORs in its bits, so 1|6 gives 7; the Unflag on the next line clears 3 from 7, leaving
	// 4.
	parse(opts,"-a");
	assertEquals(7,bits.ival);
	parse(opts,"--clear","-t");
	assertEquals(4,bits.ival);
	assertTrue(b.bval);
	parse(opts,"-f");
	assertFalse(b.bval);
    }

    @Test public void integerAndIncDec() throws Exception {
	Reference.Integer level= new Reference.Integer(0);
	Reference.Integer verbose= new Reference.Integer(0);
	Option.ValueRange range= new Option.ValueRange(0,3);
	Option[] opts= {
	    new Option.Integer('l',"level","N","Level.",level,new Option.ValueRange(1,20)),
	    new Option.IncDec('v',"verbose","More.",verbose,1,range),
	    new Option.IncDec('q',"quiet","Less.",verbose,-2,range)
	};
	// "0x10" is accepted as hexadecimal 16; five -v steps of 1 stop at the range top of 3.
	parse(opts,"--level","0x10","-vvvvv");
	assertEquals(16,level.ival);
	assertEquals(3,verbose.ival);
	// Each -q subtracts 2, so 3 becomes 1 and then 0 rather than -1; IncDec clamps to its range,
	// whereas Integer rejects an out-of-range value, as the next assertion shows.
	parse(opts,"-qq");
	assertEquals(0,verbose.ival);
	assertEquals("Illegal argument for -l (must be between 1 and 20)\n",fails(opts,"-l21"));
	assertEquals("Couldn't parse argument `abc' for --level\n",fails(opts,"--level=abc"));
	assertEquals(16,level.ival);
    }

    @Test public void enumValues() throws Exception {
	Reference.Integer mode= new Reference.Integer(0);
	Option[] opts= {
	    new Option.Enum('m',"mode","MODE","Mode.",mode,new Option.KeyVal[] {
		    new Option.KeyVal(new String("on"),1),
		    new Option.KeyVal("one",2),
		    new Option.KeyVal("two",3) })
	};
	// "on" also prefixes "one", yet the exact match wins without an ambiguity error.
	parse(opts,"--mode","on");
	assertEquals(1,mode.ival);
	// The attached value "tw" is a unique prefix of "two", giving 3.
	parse(opts,"-mtw");
	assertEquals(3,mode.ival);
	assertEquals("Ambiguous value o for --mode (might be `one' or `on')\n",
		     fails(opts,"--mode=o"));
	assertEquals("Unrecognized value `x' for `--mode' (permitted values are `two',"
		     +" `one' and \n`on')\n",fails(opts,"--mode=x"));
	assertEquals(3,mode.ival);
    }

    @Test public void mutexAndNYI() throws Exception {
	Reference.Integer mutex= new Reference.Integer(0);
	Reference.String file= new Reference.String(null);
	Option[] opts= {
	    new Option.Mutex('r',"read","FILE","Reads FILE.",mutex,1,
			     new Option.StringArg('\0',null,"FILE",null,file)),
	    new Option.Mutex('w',"write",null,"Writes.",mutex,2,null),
	    new Option.NYI('\0',"later","Not yet.","--later is not implemented")
	};
	parse(opts,"--read","in");
	assertEquals(1,mutex.ival);
	assertEquals("in",file.sval);
	// Resetting the holder starts this parse with no choice recorded, so the conflict reported is
	// between -w and -rx on one command line.
	mutex.ival= 0;
	assertEquals("Only one of `--read' and `--write' may be specified.\n",
		     fails(opts,"-w","-rx"));
	// -w had already stored 2 before -rx was rejected, and the nested StringArg kept "in".
	assertEquals(2,mutex.ival);
	assertEquals("in",file.sval);
	assertEquals("--later is not implemented\n",fails(opts,"--later"));
    }

    @Test public void doubleValues() throws Exception {
	Reference.Double ratio= new Reference.Double(0.5);
	Option[] opts= {
	    new Option.Double('r',"ratio","R","Ratio.",ratio,
			      new Option.DoubleRange(0,false,1,true))
	};
	// DoubleRange(0,false,1,true) excludes 0 and includes 1, so 1 is accepted and 0 is rejected.
	parse(opts,"--ratio=1");
	assertEquals(1.0,ratio.dval,0);
	assertEquals("Illegal argument for --ratio (allowable range: 0.0 < x <= 1.0 )\n",
		     fails(opts,"--ratio=0"));
	assertEquals("Couldn't parse argument `abc' for -r\n",fails(opts,"-r","abc"));
	assertEquals(1.0,ratio.dval,0);
    }
}
