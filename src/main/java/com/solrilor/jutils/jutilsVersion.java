/*
 * Holds this component's fixed release numbers and version strings as private constants and hands
 * them out through static getters. main prints the version number, the checkin string and the tag
 * list to standard output.
 */
package com.solrilor.jutils;

public class jutilsVersion {
private final static int version_releasemajor = 1;
private final static int version_releaseminor = 2;
private final static int version_releasepatch = 0;
private final static char version_infixchar = '.';
private final static char version_suffixchar = ' ';
private final static long version_checkintimehigh = 0;
private final static long version_checkintimelow = 1057225186;
private final static String version_checkinstring =
	"2003-07-03 10:39:46";
private final static String version_buildstring =
	"2003-07-03 10:39:46";
private final static String version_compname =
	"jutils";
private final static String version_no =
	"1.2.0cam21";
private final static String version_str =
	"1.2.0cam21";
/**
 * Each line pairs a component path with its version and ends in a newline, so main's println
 * leaves a blank line after the list.
 */
private final static String version_alltagsstring =
	"jutils 1.2.0cam21\n"+
	"jutils/build 2.11.23cam3\n"+
	"jutils/cutils 1.4.4cam8\n"+
	"jutils/cutils/build 2.11.23cam3\n"+
	"";

private final static String version_sub_build = 
	"2.11.23cam3";

private final static String version_sub_cutils = 
	"1.4.4cam8";


/**
 * Packs the release numbers into one double: 1 + 2/1e3 + 0/1e6 gives 1.002, so minor and patch
 * must stay below 1000 for values to sort correctly.
 */
public final static double version() { return
	version_releasemajor + version_releaseminor / 1e3 +
	version_releasepatch / 1e6; }

/**
 * Yields "1.2.0 " with the suffix character appended, which is not the same text as
 * versionnoString.
 */
public final static String versionString() { return
	version_releasemajor + "." + version_releaseminor +
	"." + version_releasepatch +
	version_suffixchar; }

public final static String checkinString() { return
	version_checkinstring; }

public final static String buildString() { return
	version_buildstring; }

public final static String compnameString() { return
	version_compname; }

public final static String versionnoString() { return
	version_no; }

public final static String versionstrString() { return
	version_str; }

public final static String alltagsString() { return
	version_alltagsstring; }

public static void main(String[] args) {
	System.out.println("This is jutilsVersion " + versionnoString() +
		" " + version_checkinstring);
	System.out.println(version_alltagsstring);
}

public final static String subbuildString() { return version_sub_build; }

public final static String subcutilsString() { return version_sub_cutils; }
/**
 * The private constructor means the class is used only through its static members.
 */
private jutilsVersion() { }
}
