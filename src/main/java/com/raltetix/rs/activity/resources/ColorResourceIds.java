/*
 * Declares 23 int constants with no repeated value, and together they fill every number from
 * 2131165184 to 2131165206. Each is a static final int set to a literal, so javac copies its value
 * into every class that reads it, and a changed value reaches only the code that is compiled
 * again.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class ColorResourceIds {
	/**
	 * Declaration order is not value order: colorResourceIdB holds the lowest value, 2131165184,
	 * followed by C and then G, so colorResourceIdA is 3 above B.
	 */
	public static final int colorResourceIdA = 2131165187;
	public static final int colorResourceIdB = 2131165184;
	public static final int colorResourceIdC = 2131165185;
	public static final int colorResourceIdD = 2131165188;
	public static final int colorResourceIdE = 2131165189;
	public static final int colorResourceIdF = 2131165190;
	public static final int colorResourceIdG = 2131165186;
	/**
	 * colorResourceIdH and colorResourceIdI take the two highest values, 21 and 22 above
	 * 2131165184, and sit above W at 20 even though they are declared before it.
	 */
	public static final int colorResourceIdH = 2131165205;
	public static final int colorResourceIdI = 2131165206;
	public static final int colorResourceIdJ = 2131165191;
	public static final int colorResourceIdK = 2131165192;
	public static final int colorResourceIdL = 2131165193;
	public static final int colorResourceIdM = 2131165194;
	public static final int colorResourceIdN = 2131165195;
	public static final int colorResourceIdO = 2131165196;
	public static final int colorResourceIdP = 2131165197;
	public static final int colorResourceIdQ = 2131165198;
	public static final int colorResourceIdR = 2131165199;
	public static final int colorResourceIdS = 2131165200;
	public static final int colorResourceIdT = 2131165201;
	public static final int colorResourceIdU = 2131165202;
	public static final int colorResourceIdV = 2131165203;
	public static final int colorResourceIdW = 2131165204;
}
