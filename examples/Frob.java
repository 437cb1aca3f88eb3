/*
 * Parses frob's command line into mutable Reference holders, prints what each holder ended up with
 * and the remaining file operands, then prompts for a passphrase only when -p was given. Each
 * Option binds one flag to one holder, and Parser.parse fills the holders and returns the index of
 * the first operand.
 */
import com.solrilor.jnfopt.Option;
import com.solrilor.jnfopt.ParseException;
import com.solrilor.jnfopt.Parser;
import com.solrilor.jnfopt.Reference;
import com.solrilor.jutils.Passphrase;

/**
 * Example of the library as its users call it: parses frob's options,
 * prints what they stored and, if asked, reads a passphrase.
 */
public class Frob {
    public static void main(String[] args) throws Exception {
	// The values given here are what is printed when an option is absent; level starts at 5,
	// inside its allowed range of 1 to 9.
	Reference.Integer verbose= new Reference.Integer(0);
	Reference.Integer level= new Reference.Integer(5);
	Reference.Integer colour= new Reference.Integer(0);
	Reference.String output= new Reference.String("-");
	Reference.Bool passphrase= new Reference.Bool(false);
	Option[] options= new Option[] {
	    new Option.Help('h',"help","Displays this help message."),
	    new Option.Version('V',"version"),
	    new Option.MessageLine("Frobbing:"),
	    new Option.IncDec('v',"verbose","More output; may be given"
			      +" up to three times.",
			      verbose,1,new Option.ValueRange(0,3)),
	    new Option.Integer('l',"level","N","How hard to frob, 1 to 9.",
			       level,new Option.ValueRange(1,9)),
	    new Option.Enum('c',"colour","COLOUR","red, green or blue.",
			    colour,new Option.KeyVal[] {
				new Option.KeyVal("red",1),
				new Option.KeyVal("green",2),
				new Option.KeyVal("blue",3) }),
	    new Option.StringArg('o',"output","FILE","Where the result goes.",
				 output),
	    new Option.FlagBoolTrue('p',"passphrase","Asks for a passphrase.",
				    passphrase)
	};
	Parser parser= new Parser("frob [options] file ...","frob v1.2.3",
				  "Frobs each file.",options,System.out);
	int first;
	try {
	    // Scanning starts at index 0, and the returned index is where the file loop below begins.
	    first= parser.parse(args,0);
	} catch (ParseException.HaveDescribed e) {
	    // HaveDescribed means the parser has already printed its message, so the program only
	    // exits with status 1; the return lets the compiler see that first is assigned on every
	    // path.
	    System.exit(1);
	    return;
	}
	System.out.println("verbose="+verbose+" level="+level
			   +" colour="+colour+" output="+output
			   +" passphrase="+passphrase);
	for (int i=first; i<args.length; i++)
	    System.out.println("file: "+args[i]);
	if (passphrase.bval) {
	    String pp= Passphrase.readPassphrase("Passphrase: ");
	    // Only the length is printed, so the passphrase itself never reaches stdout.
	    System.out.println("passphrase of "+pp.length()+" characters");
	}
    }
}
