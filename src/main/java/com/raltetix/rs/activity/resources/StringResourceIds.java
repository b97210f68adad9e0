/*
 * Declares 11 int constants that fill 2131099648 through 2131099658 with no gap or repeat; they
 * are compile-time constants inlined into the classes that read them.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class StringResourceIds {
	public static final int stringResourceIdA = 2131099648;
	public static final int stringResourceIdB = 2131099649;
	public static final int stringResourceIdC = 2131099650;
	public static final int stringResourceIdD = 2131099651;
	/**
	 * stringResourceIdE jumps to 2131099654 because the two values below it, 2131099652 and
	 * 2131099653, belong to stringResourceIdJ and stringResourceIdK, which are declared at the
	 * end.
	 */
	public static final int stringResourceIdE = 2131099654;
	public static final int stringResourceIdF = 2131099655;
	public static final int stringResourceIdG = 2131099656;
	public static final int stringResourceIdH = 2131099657;
	public static final int stringResourceIdI = 2131099658;
	public static final int stringResourceIdJ = 2131099652;
	public static final int stringResourceIdK = 2131099653;
}
