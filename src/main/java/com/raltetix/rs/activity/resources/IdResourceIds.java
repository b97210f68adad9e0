/*
 * Declares 110 int constants that take every number from 2131361792 to 2131361901 exactly once,
 * but in an order unrelated to their names, so neither name order nor position gives a value.
 * idResourceIdAS holds the lowest value and idResourceIdAV the highest. Because they are
 * compile-time constants they can serve as case labels, which works only while every value stays
 * distinct. Classes that read them keep inlined copies that change only when those classes are
 * recompiled.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class IdResourceIds {
	/**
	 * The offsets from the lowest value, 2131361792, are scattered: idResourceIdA is 3 above it,
	 * idResourceIdB 13 and idResourceIdC 60, so each value has to be read here rather than
	 * inferred from a neighbouring name.
	 */
	public static final int idResourceIdA = 2131361795;
	public static final int idResourceIdB = 2131361805;
	public static final int idResourceIdC = 2131361852;
	public static final int idResourceIdD = 2131361843;
	public static final int idResourceIdE = 2131361804;
	public static final int idResourceIdF = 2131361807;
	public static final int idResourceIdG = 2131361809;
	public static final int idResourceIdH = 2131361868;
	public static final int idResourceIdI = 2131361896;
	public static final int idResourceIdJ = 2131361819;
	public static final int idResourceIdK = 2131361840;
	public static final int idResourceIdL = 2131361897;
	public static final int idResourceIdM = 2131361893;
	public static final int idResourceIdN = 2131361899;
	public static final int idResourceIdO = 2131361818;
	public static final int idResourceIdP = 2131361900;
	public static final int idResourceIdQ = 2131361894;
	public static final int idResourceIdR = 2131361826;
	public static final int idResourceIdS = 2131361817;
	public static final int idResourceIdT = 2131361811;
	public static final int idResourceIdU = 2131361838;
	public static final int idResourceIdV = 2131361842;
	public static final int idResourceIdW = 2131361794;
	public static final int idResourceIdX = 2131361872;
	public static final int idResourceIdY = 2131361813;
	public static final int idResourceIdZ = 2131361832;
	public static final int idResourceIdA_ = 2131361895;
	public static final int idResourceIdB_ = 2131361828;
	public static final int idResourceIdC_ = 2131361796;
	public static final int idResourceIdD_ = 2131361835;
	/**
	 * Here the offsets briefly run downward: E_ is 57 above the base, F_ 56, G_ 54, I_ 55 and J_
	 * 53, so even neighbouring names need checking one by one.
	 */
	public static final int idResourceIdE_ = 2131361849;
	public static final int idResourceIdF_ = 2131361848;
	public static final int idResourceIdG_ = 2131361846;
	public static final int idResourceIdH_ = 2131361850;
	public static final int idResourceIdI_ = 2131361847;
	public static final int idResourceIdJ_ = 2131361845;
	public static final int idResourceIdK_ = 2131361888;
	public static final int idResourceIdL_ = 2131361841;
	public static final int idResourceIdM_ = 2131361851;
	/**
	 * From N_ onward, several names step by four (N_ 63, O_ 67, P_ 71, Q_ 75), while Y_, Z_ and Aa
	 * through Ag fill the numbers in between.
	 */
	public static final int idResourceIdN_ = 2131361855;
	public static final int idResourceIdO_ = 2131361859;
	public static final int idResourceIdP_ = 2131361863;
	public static final int idResourceIdQ_ = 2131361867;
	public static final int idResourceIdR_ = 2131361829;
	/**
	 * idResourceIdS_ is 2131361793, one above the lowest value, which belongs to idResourceIdAS.
	 */
	public static final int idResourceIdS_ = 2131361793;
	public static final int idResourceIdT_ = 2131361853;
	public static final int idResourceIdU_ = 2131361821;
	public static final int idResourceIdV_ = 2131361822;
	public static final int idResourceIdW_ = 2131361871;
	public static final int idResourceIdX_ = 2131361869;
	public static final int idResourceIdY_ = 2131361856;
	public static final int idResourceIdZ_ = 2131361857;
	public static final int idResourceIdAa = 2131361858;
	public static final int idResourceIdAb = 2131361860;
	public static final int idResourceIdAc = 2131361861;
	public static final int idResourceIdAd = 2131361862;
	public static final int idResourceIdAe = 2131361864;
	public static final int idResourceIdAf = 2131361865;
	public static final int idResourceIdAg = 2131361866;
	public static final int idResourceIdAh = 2131361870;
	public static final int idResourceIdAi = 2131361854;
	public static final int idResourceIdAj = 2131361803;
	public static final int idResourceIdAk = 2131361802;
	public static final int idResourceIdAl = 2131361814;
	public static final int idResourceIdAm = 2131361816;
	public static final int idResourceIdAn = 2131361892;
	public static final int idResourceIdAo = 2131361798;
	public static final int idResourceIdAp = 2131361799;
	public static final int idResourceIdAq = 2131361810;
	public static final int idResourceIdAr = 2131361880;
	public static final int idResourceIdAs = 2131361844;
	public static final int idResourceIdAt = 2131361837;
	public static final int idResourceIdAu = 2131361836;
	public static final int idResourceIdAv = 2131361827;
	public static final int idResourceIdAw = 2131361806;
	public static final int idResourceIdAx = 2131361891;
	public static final int idResourceIdAy = 2131361797;
	public static final int idResourceIdAz = 2131361876;
	public static final int idResourceIdAA = 2131361812;
	public static final int idResourceIdAB = 2131361839;
	public static final int idResourceIdAC = 2131361874;
	public static final int idResourceIdAD = 2131361873;
	public static final int idResourceIdAE = 2131361824;
	public static final int idResourceIdAF = 2131361875;
	public static final int idResourceIdAG = 2131361825;
	public static final int idResourceIdAH = 2131361879;
	public static final int idResourceIdAI = 2131361881;
	public static final int idResourceIdAJ = 2131361834;
	public static final int idResourceIdAK = 2131361823;
	public static final int idResourceIdAL = 2131361890;
	public static final int idResourceIdAM = 2131361830;
	public static final int idResourceIdAN = 2131361877;
	public static final int idResourceIdAO = 2131361833;
	public static final int idResourceIdAP = 2131361887;
	public static final int idResourceIdAQ = 2131361884;
	public static final int idResourceIdAR = 2131361883;
	/**
	 * idResourceIdAS holds 2131361792, the smallest value in this class, and no other constant
	 * here lies below it.
	 */
	public static final int idResourceIdAS = 2131361792;
	public static final int idResourceIdAT = 2131361878;
	public static final int idResourceIdAU = 2131361885;
	/**
	 * idResourceIdAV holds 2131361901, the top of the block; a new constant at 2131361902 keeps
	 * the block gapless, whereas any number from 2131361792 to 2131361901 is already taken by
	 * another name here.
	 */
	public static final int idResourceIdAV = 2131361901;
	public static final int idResourceIdAW = 2131361886;
	public static final int idResourceIdAX = 2131361831;
	public static final int idResourceIdAY = 2131361882;
	public static final int idResourceIdAZ = 2131361898;
	public static final int idResourceIdBa = 2131361815;
	public static final int idResourceIdBb = 2131361820;
	public static final int idResourceIdBc = 2131361808;
	public static final int idResourceIdBd = 2131361889;
	/**
	 * The last two names, Be and Bf, fall near the bottom of the range, at 8 and 9 above the base.
	 */
	public static final int idResourceIdBe = 2131361800;
	public static final int idResourceIdBf = 2131361801;
}
