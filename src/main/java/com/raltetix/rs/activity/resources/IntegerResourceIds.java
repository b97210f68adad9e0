/*
 * Declares 11 int constants that fill 2131296256 through 2131296266 with no gap or repeat; as
 * compile-time constants, they are copied into each class that reads them when that class
 * compiles.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class IntegerResourceIds {
	/**
	 * Value order does not start here but at integerResourceIdI, 2131296256, followed by J and K;
	 * integerResourceIdA is 2131296259, and H ends the block at 2131296266.
	 */
	public static final int integerResourceIdA = 2131296259;
	public static final int integerResourceIdB = 2131296260;
	public static final int integerResourceIdC = 2131296261;
	public static final int integerResourceIdD = 2131296262;
	public static final int integerResourceIdE = 2131296263;
	public static final int integerResourceIdF = 2131296264;
	public static final int integerResourceIdG = 2131296265;
	public static final int integerResourceIdH = 2131296266;
	public static final int integerResourceIdI = 2131296256;
	public static final int integerResourceIdJ = 2131296257;
	public static final int integerResourceIdK = 2131296258;
}
