/*
 * Declares 46 int constants whose values rise by one in declaration order, from 2130903040 in
 * layoutResourceIdA to 2130903085 in layoutResourceIdT_. Each value is therefore the first value
 * plus the entry's zero-based position. They are compile-time constants, so the classes reading
 * them hold inlined copies that change only when those classes are recompiled.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class LayoutResourceIds {
	/**
	 * This is the base of the run; for example, layoutResourceIdZ is at position 25, which gives
	 * 2130903040 plus 25, or 2130903065.
	 */
	public static final int layoutResourceIdA = 2130903040;
	public static final int layoutResourceIdB = 2130903041;
	public static final int layoutResourceIdC = 2130903042;
	public static final int layoutResourceIdD = 2130903043;
	public static final int layoutResourceIdE = 2130903044;
	public static final int layoutResourceIdF = 2130903045;
	public static final int layoutResourceIdG = 2130903046;
	public static final int layoutResourceIdH = 2130903047;
	public static final int layoutResourceIdI = 2130903048;
	public static final int layoutResourceIdJ = 2130903049;
	public static final int layoutResourceIdK = 2130903050;
	public static final int layoutResourceIdL = 2130903051;
	public static final int layoutResourceIdM = 2130903052;
	public static final int layoutResourceIdN = 2130903053;
	public static final int layoutResourceIdO = 2130903054;
	public static final int layoutResourceIdP = 2130903055;
	public static final int layoutResourceIdQ = 2130903056;
	public static final int layoutResourceIdR = 2130903057;
	public static final int layoutResourceIdS = 2130903058;
	public static final int layoutResourceIdT = 2130903059;
	public static final int layoutResourceIdU = 2130903060;
	public static final int layoutResourceIdV = 2130903061;
	public static final int layoutResourceIdW = 2130903062;
	public static final int layoutResourceIdX = 2130903063;
	public static final int layoutResourceIdY = 2130903064;
	public static final int layoutResourceIdZ = 2130903065;
	/**
	 * The underscore names continue the same run at 2130903066, one past layoutResourceIdZ.
	 */
	public static final int layoutResourceIdA_ = 2130903066;
	public static final int layoutResourceIdB_ = 2130903067;
	public static final int layoutResourceIdC_ = 2130903068;
	public static final int layoutResourceIdD_ = 2130903069;
	public static final int layoutResourceIdE_ = 2130903070;
	public static final int layoutResourceIdF_ = 2130903071;
	public static final int layoutResourceIdG_ = 2130903072;
	public static final int layoutResourceIdH_ = 2130903073;
	public static final int layoutResourceIdI_ = 2130903074;
	public static final int layoutResourceIdJ_ = 2130903075;
	public static final int layoutResourceIdK_ = 2130903076;
	public static final int layoutResourceIdL_ = 2130903077;
	public static final int layoutResourceIdM_ = 2130903078;
	public static final int layoutResourceIdN_ = 2130903079;
	public static final int layoutResourceIdO_ = 2130903080;
	public static final int layoutResourceIdP_ = 2130903081;
	public static final int layoutResourceIdQ_ = 2130903082;
	public static final int layoutResourceIdR_ = 2130903083;
	public static final int layoutResourceIdS_ = 2130903084;
	/**
	 * This is the last and highest value; adding a constant after it at 2130903086 keeps the
	 * one-step pattern, while inserting one in the middle would break the rule that a value equals
	 * the base plus its position.
	 */
	public static final int layoutResourceIdT_ = 2130903085;
}
