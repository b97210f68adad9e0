/*
 * Declares 95 int constants whose values rise by exactly one in declaration order, from 2130837504
 * in drawableResourceIdA to 2130837598 in drawableResourceIdAQ, so each value is distinct and the
 * block has no gap. After the first A-to-Z run, the names add a trailing underscore for a second
 * run, then take mixed-case and then all-caps two-letter suffixes. All of them are compile-time
 * constants that are inlined into the classes reading them, so changing one means recompiling
 * every class that uses it.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class DrawableResourceIds {
	/**
	 * This is the base of the run, and every other constant equals this value plus its zero-based
	 * position; for example, drawableResourceIdZ is at position 25, so 2130837504 plus 25 gives
	 * 2130837529.
	 */
	public static final int drawableResourceIdA = 2130837504;
	public static final int drawableResourceIdB = 2130837505;
	public static final int drawableResourceIdC = 2130837506;
	public static final int drawableResourceIdD = 2130837507;
	public static final int drawableResourceIdE = 2130837508;
	public static final int drawableResourceIdF = 2130837509;
	public static final int drawableResourceIdG = 2130837510;
	public static final int drawableResourceIdH = 2130837511;
	public static final int drawableResourceIdI = 2130837512;
	public static final int drawableResourceIdJ = 2130837513;
	public static final int drawableResourceIdK = 2130837514;
	public static final int drawableResourceIdL = 2130837515;
	public static final int drawableResourceIdM = 2130837516;
	public static final int drawableResourceIdN = 2130837517;
	public static final int drawableResourceIdO = 2130837518;
	public static final int drawableResourceIdP = 2130837519;
	public static final int drawableResourceIdQ = 2130837520;
	public static final int drawableResourceIdR = 2130837521;
	public static final int drawableResourceIdS = 2130837522;
	public static final int drawableResourceIdT = 2130837523;
	public static final int drawableResourceIdU = 2130837524;
	public static final int drawableResourceIdV = 2130837525;
	public static final int drawableResourceIdW = 2130837526;
	public static final int drawableResourceIdX = 2130837527;
	public static final int drawableResourceIdY = 2130837528;
	public static final int drawableResourceIdZ = 2130837529;
	/**
	 * The underscore run starts at 2130837530, one past drawableResourceIdZ, and
	 * drawableResourceIdZ_ ends it at 2130837555.
	 */
	public static final int drawableResourceIdA_ = 2130837530;
	public static final int drawableResourceIdB_ = 2130837531;
	public static final int drawableResourceIdC_ = 2130837532;
	public static final int drawableResourceIdD_ = 2130837533;
	public static final int drawableResourceIdE_ = 2130837534;
	public static final int drawableResourceIdF_ = 2130837535;
	public static final int drawableResourceIdG_ = 2130837536;
	public static final int drawableResourceIdH_ = 2130837537;
	public static final int drawableResourceIdI_ = 2130837538;
	public static final int drawableResourceIdJ_ = 2130837539;
	public static final int drawableResourceIdK_ = 2130837540;
	public static final int drawableResourceIdL_ = 2130837541;
	public static final int drawableResourceIdM_ = 2130837542;
	public static final int drawableResourceIdN_ = 2130837543;
	public static final int drawableResourceIdO_ = 2130837544;
	public static final int drawableResourceIdP_ = 2130837545;
	public static final int drawableResourceIdQ_ = 2130837546;
	public static final int drawableResourceIdR_ = 2130837547;
	public static final int drawableResourceIdS_ = 2130837548;
	public static final int drawableResourceIdT_ = 2130837549;
	public static final int drawableResourceIdU_ = 2130837550;
	public static final int drawableResourceIdV_ = 2130837551;
	public static final int drawableResourceIdW_ = 2130837552;
	public static final int drawableResourceIdX_ = 2130837553;
	public static final int drawableResourceIdY_ = 2130837554;
	public static final int drawableResourceIdZ_ = 2130837555;
	/**
	 * The names with a lowercase second letter run from Aa at 2130837556 to Az at 2130837581.
	 */
	public static final int drawableResourceIdAa = 2130837556;
	public static final int drawableResourceIdAb = 2130837557;
	public static final int drawableResourceIdAc = 2130837558;
	public static final int drawableResourceIdAd = 2130837559;
	public static final int drawableResourceIdAe = 2130837560;
	public static final int drawableResourceIdAf = 2130837561;
	public static final int drawableResourceIdAg = 2130837562;
	public static final int drawableResourceIdAh = 2130837563;
	public static final int drawableResourceIdAi = 2130837564;
	public static final int drawableResourceIdAj = 2130837565;
	public static final int drawableResourceIdAk = 2130837566;
	public static final int drawableResourceIdAl = 2130837567;
	public static final int drawableResourceIdAm = 2130837568;
	public static final int drawableResourceIdAn = 2130837569;
	public static final int drawableResourceIdAo = 2130837570;
	public static final int drawableResourceIdAp = 2130837571;
	public static final int drawableResourceIdAq = 2130837572;
	public static final int drawableResourceIdAr = 2130837573;
	public static final int drawableResourceIdAs = 2130837574;
	public static final int drawableResourceIdAt = 2130837575;
	public static final int drawableResourceIdAu = 2130837576;
	public static final int drawableResourceIdAv = 2130837577;
	public static final int drawableResourceIdAw = 2130837578;
	public static final int drawableResourceIdAx = 2130837579;
	public static final int drawableResourceIdAy = 2130837580;
	public static final int drawableResourceIdAz = 2130837581;
	/**
	 * The names with an uppercase second letter follow at 2130837582 and stop at AQ, whose
	 * 2130837598 is the highest value in this class.
	 */
	public static final int drawableResourceIdAA = 2130837582;
	public static final int drawableResourceIdAB = 2130837583;
	public static final int drawableResourceIdAC = 2130837584;
	public static final int drawableResourceIdAD = 2130837585;
	public static final int drawableResourceIdAE = 2130837586;
	public static final int drawableResourceIdAF = 2130837587;
	public static final int drawableResourceIdAG = 2130837588;
	public static final int drawableResourceIdAH = 2130837589;
	public static final int drawableResourceIdAI = 2130837590;
	public static final int drawableResourceIdAJ = 2130837591;
	public static final int drawableResourceIdAK = 2130837592;
	public static final int drawableResourceIdAL = 2130837593;
	public static final int drawableResourceIdAM = 2130837594;
	public static final int drawableResourceIdAN = 2130837595;
	public static final int drawableResourceIdAO = 2130837596;
	public static final int drawableResourceIdAP = 2130837597;
	/**
	 * Appending a constant after this one at 2130837599 keeps the one-step pattern, while
	 * inserting one in the middle would break the rule that a value equals the base plus its
	 * position.
	 */
	public static final int drawableResourceIdAQ = 2130837598;
}
