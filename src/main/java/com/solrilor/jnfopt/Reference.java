package com.solrilor.jnfopt;

/**
 * Reference class
 * Because Java can't pass by reference
 */
public abstract class Reference {
    /**
     * Mutable holder that options write into. Options lock on the holder while they update it.
     */
    public static class Integer extends Reference {
	public int ival;
	/**
	 * Converts reference to a readable string
	 */
	public java.lang.String toString() {
	    return java.lang.Integer.toString(ival);
	}
	/**
	 * Hashes Reference
	 */
	public int hashCode() {
	    // The value itself, so the hash changes whenever ival does.
	    return ival;
	}
	/**
	 * copies object.
	 */
	public Object clone() { return new Reference.Integer(ival); }
	public Integer(int ival) {
	    this.ival= ival;
	}
    }
    public static class String extends Reference {
	public java.lang.String sval;
	/**
	 * Converts reference to a readable string
	 */
	public java.lang.String toString() { return sval; }
	/**
	 * Hashes Reference
	 */
	public int hashCode() { return sval.hashCode(); }
	/**
	 * copies object.
	 */
	public Object clone() { return new Reference.String(sval); }
	public String(java.lang.String sval) {
	    this.sval= sval;
	}
    }
    public static class Bool extends Reference {
	public boolean bval;
	/**
	 * Converts reference to a readable string
	 */
	public java.lang.String toString() {
	    return java.lang.Boolean.toString(bval);
	}
	/**
	 * Hashes Reference
	 */
	public int hashCode() { return bval?42:17; }
	/**
	 * copies object.
	 */
	public Object clone() { return new Reference.Bool(bval); }
	public Bool(boolean bval) {
	    this.bval= bval;
	}
    }
    public static class Double extends Reference {
	public double dval;
	/**
	 * Converts reference to a readable string
	 */
	public java.lang.String toString() {
	    return java.lang.Double.toString(dval);
	}
	/**
	 * Hashes Reference
	 */
	public int hashCode() {
	    // Same folding as java.lang.Double.hashCode: the high 32 bits xor the low 32 bits.
	    long l= java.lang.Double.doubleToLongBits(dval);
	    return ((int) (l&0xFFFFFFFF)) ^ ((int) (l >>> 32));
	}
	/**
	 * copies object.
	 */
	public Object clone() { return new Reference.Double(dval); }
	public Double(double dval) {
	    this.dval= dval;
	}
    }

    /**
     * Private, so only the nested classes can extend Reference.
     */
    private Reference() { }

}
