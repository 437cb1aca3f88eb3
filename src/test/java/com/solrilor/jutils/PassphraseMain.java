package com.solrilor.jutils;

/** Started by PassphraseTest in a child JVM: prints the passphrase it reads. */
public class PassphraseMain {
    public static void main(String[] args) throws Exception {
	System.out.println(Passphrase.readPassphrase("Pass: "));
    }
}
