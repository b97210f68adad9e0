/*
 * Declares 223 int constants that between them take every number from 2131230720 to 2131230942
 * exactly once. The values form runs that rise by one in declaration order, but the runs are laid
 * out by suffix spelling rather than by value, so adjacent lines can be far apart numerically.
 * miscResourceIdA holds the lowest value and miscResourceIdCO the highest. As compile-time
 * constants they are inlined into the classes that read them, so a change here reaches only
 * recompiled code. Keeping every value distinct keeps case labels and comparisons by value
 * unambiguous.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class MiscResourceIds {
	/**
	 * The first underscore run, A_ through F_, takes 2131230739 to 2131230744, which is 19 to 24
	 * above the lowest value, held by miscResourceIdA.
	 */
	public static final int miscResourceIdA_ = 2131230739;
	public static final int miscResourceIdB_ = 2131230740;
	public static final int miscResourceIdC_ = 2131230741;
	public static final int miscResourceIdD_ = 2131230742;
	public static final int miscResourceIdE_ = 2131230743;
	public static final int miscResourceIdF_ = 2131230744;
	/**
	 * G_ through M_ jump to 2131230924 through 2131230930, near the top of the block, and N_ takes
	 * 2131230935.
	 */
	public static final int miscResourceIdG_ = 2131230924;
	public static final int miscResourceIdH_ = 2131230925;
	public static final int miscResourceIdI_ = 2131230926;
	public static final int miscResourceIdJ_ = 2131230927;
	public static final int miscResourceIdK_ = 2131230928;
	public static final int miscResourceIdL_ = 2131230929;
	public static final int miscResourceIdM_ = 2131230930;
	public static final int miscResourceIdN_ = 2131230935;
	/**
	 * The run resumes at O_ with 2131230745, one past F_, and goes to T_ at 2131230750; V_ then
	 * takes 2131230751, and X_ through Z_ take 2131230752 to 2131230754.
	 */
	public static final int miscResourceIdO_ = 2131230745;
	public static final int miscResourceIdP_ = 2131230746;
	public static final int miscResourceIdQ_ = 2131230747;
	public static final int miscResourceIdR_ = 2131230748;
	public static final int miscResourceIdS_ = 2131230749;
	public static final int miscResourceIdT_ = 2131230750;
	/**
	 * U_ and W_ break the run: U_ is 2131230931 and W_ is 2131230913, so letter order gives no
	 * hint to the value here.
	 */
	public static final int miscResourceIdU_ = 2131230931;
	public static final int miscResourceIdV_ = 2131230751;
	public static final int miscResourceIdW_ = 2131230913;
	public static final int miscResourceIdX_ = 2131230752;
	public static final int miscResourceIdY_ = 2131230753;
	public static final int miscResourceIdZ_ = 2131230754;
	/**
	 * miscResourceIdA holds 2131230720, the smallest value; B is one more and C two more, and J
	 * through Y continue the count from 2131230723.
	 */
	public static final int miscResourceIdA = 2131230720;
	/**
	 * The all-caps two-letter names start here, but AA, AM and AV take high values (2131230938,
	 * 2131230939 and 2131230940), while the others run from AB at 2131230779 to AL, then AN to AU,
	 * then AW to AZ, which ends at 2131230801.
	 */
	public static final int miscResourceIdAA = 2131230938;
	public static final int miscResourceIdAB = 2131230779;
	public static final int miscResourceIdAC = 2131230780;
	public static final int miscResourceIdAD = 2131230781;
	public static final int miscResourceIdAE = 2131230782;
	public static final int miscResourceIdAF = 2131230783;
	public static final int miscResourceIdAG = 2131230784;
	public static final int miscResourceIdAH = 2131230785;
	public static final int miscResourceIdAI = 2131230786;
	public static final int miscResourceIdAJ = 2131230787;
	public static final int miscResourceIdAK = 2131230788;
	public static final int miscResourceIdAL = 2131230789;
	public static final int miscResourceIdAM = 2131230939;
	public static final int miscResourceIdAN = 2131230790;
	public static final int miscResourceIdAO = 2131230791;
	public static final int miscResourceIdAP = 2131230792;
	public static final int miscResourceIdAQ = 2131230793;
	public static final int miscResourceIdAR = 2131230794;
	public static final int miscResourceIdAS = 2131230795;
	public static final int miscResourceIdAT = 2131230796;
	public static final int miscResourceIdAU = 2131230797;
	public static final int miscResourceIdAV = 2131230940;
	public static final int miscResourceIdAW = 2131230798;
	public static final int miscResourceIdAX = 2131230799;
	public static final int miscResourceIdAY = 2131230800;
	public static final int miscResourceIdAZ = 2131230801;
	/**
	 * The mixed-case run from Aa to Al, 2131230755 to 2131230766, comes right after Z_ at
	 * 2131230754; Am and An fall outside it at 2131230936 and 2131230937, and Ao picks up the run
	 * at 2131230767.
	 */
	public static final int miscResourceIdAa = 2131230755;
	public static final int miscResourceIdAb = 2131230756;
	public static final int miscResourceIdAc = 2131230757;
	public static final int miscResourceIdAd = 2131230758;
	public static final int miscResourceIdAe = 2131230759;
	public static final int miscResourceIdAf = 2131230760;
	public static final int miscResourceIdAg = 2131230761;
	public static final int miscResourceIdAh = 2131230762;
	public static final int miscResourceIdAi = 2131230763;
	public static final int miscResourceIdAj = 2131230764;
	public static final int miscResourceIdAk = 2131230765;
	public static final int miscResourceIdAl = 2131230766;
	public static final int miscResourceIdAm = 2131230936;
	public static final int miscResourceIdAn = 2131230937;
	public static final int miscResourceIdAo = 2131230767;
	public static final int miscResourceIdAp = 2131230768;
	public static final int miscResourceIdAq = 2131230769;
	public static final int miscResourceIdAr = 2131230770;
	public static final int miscResourceIdAs = 2131230771;
	public static final int miscResourceIdAt = 2131230772;
	public static final int miscResourceIdAu = 2131230773;
	public static final int miscResourceIdAv = 2131230774;
	public static final int miscResourceIdAw = 2131230775;
	public static final int miscResourceIdAx = 2131230776;
	public static final int miscResourceIdAy = 2131230777;
	/**
	 * Az ends that run at 2131230778, one below AB at 2131230779, so the lowercase and uppercase
	 * groups are adjacent in value although they are declared in the reverse order.
	 */
	public static final int miscResourceIdAz = 2131230778;
	public static final int miscResourceIdB = 2131230721;
	/**
	 * BA through BZ form one unbroken run of 26 values, from 2131230821 to 2131230846.
	 */
	public static final int miscResourceIdBA = 2131230821;
	public static final int miscResourceIdBB = 2131230822;
	public static final int miscResourceIdBC = 2131230823;
	public static final int miscResourceIdBD = 2131230824;
	public static final int miscResourceIdBE = 2131230825;
	public static final int miscResourceIdBF = 2131230826;
	public static final int miscResourceIdBG = 2131230827;
	public static final int miscResourceIdBH = 2131230828;
	public static final int miscResourceIdBI = 2131230829;
	public static final int miscResourceIdBJ = 2131230830;
	public static final int miscResourceIdBK = 2131230831;
	public static final int miscResourceIdBL = 2131230832;
	public static final int miscResourceIdBM = 2131230833;
	public static final int miscResourceIdBN = 2131230834;
	public static final int miscResourceIdBO = 2131230835;
	public static final int miscResourceIdBP = 2131230836;
	public static final int miscResourceIdBQ = 2131230837;
	public static final int miscResourceIdBR = 2131230838;
	public static final int miscResourceIdBS = 2131230839;
	public static final int miscResourceIdBT = 2131230840;
	public static final int miscResourceIdBU = 2131230841;
	public static final int miscResourceIdBV = 2131230842;
	public static final int miscResourceIdBW = 2131230843;
	public static final int miscResourceIdBX = 2131230844;
	public static final int miscResourceIdBY = 2131230845;
	public static final int miscResourceIdBZ = 2131230846;
	/**
	 * Ba_ is 2131230941, one below the top of the block, while Bb_ through Bg_ run from 2131230914
	 * to 2131230919.
	 */
	public static final int miscResourceIdBa_ = 2131230941;
	public static final int miscResourceIdBb_ = 2131230914;
	public static final int miscResourceIdBc_ = 2131230915;
	public static final int miscResourceIdBd_ = 2131230916;
	public static final int miscResourceIdBe_ = 2131230917;
	public static final int miscResourceIdBf_ = 2131230918;
	public static final int miscResourceIdBg_ = 2131230919;
	/**
	 * Bh through Bz run from 2131230802 to 2131230820, starting one past AZ and ending one below
	 * BA.
	 */
	public static final int miscResourceIdBh = 2131230802;
	public static final int miscResourceIdBi = 2131230803;
	public static final int miscResourceIdBj = 2131230804;
	public static final int miscResourceIdBk = 2131230805;
	public static final int miscResourceIdBl = 2131230806;
	public static final int miscResourceIdBm = 2131230807;
	public static final int miscResourceIdBn = 2131230808;
	public static final int miscResourceIdBo = 2131230809;
	public static final int miscResourceIdBp = 2131230810;
	public static final int miscResourceIdBq = 2131230811;
	public static final int miscResourceIdBr = 2131230812;
	public static final int miscResourceIdBs = 2131230813;
	public static final int miscResourceIdBt = 2131230814;
	public static final int miscResourceIdBu = 2131230815;
	public static final int miscResourceIdBv = 2131230816;
	public static final int miscResourceIdBw = 2131230817;
	public static final int miscResourceIdBx = 2131230818;
	public static final int miscResourceIdBy = 2131230819;
	public static final int miscResourceIdBz = 2131230820;
	/**
	 * miscResourceIdC holds 2131230722, two above the lowest value.
	 */
	public static final int miscResourceIdC = 2131230722;
	/**
	 * CA through CN take 2131230873 to 2131230886, and CP through CZ continue from 2131230887 to
	 * 2131230897; CO sits outside that run at 2131230942, the highest value in this class.
	 */
	public static final int miscResourceIdCA = 2131230873;
	public static final int miscResourceIdCB = 2131230874;
	public static final int miscResourceIdCC = 2131230875;
	public static final int miscResourceIdCD = 2131230876;
	public static final int miscResourceIdCE = 2131230877;
	public static final int miscResourceIdCF = 2131230878;
	public static final int miscResourceIdCG = 2131230879;
	public static final int miscResourceIdCH = 2131230880;
	public static final int miscResourceIdCI = 2131230881;
	public static final int miscResourceIdCJ = 2131230882;
	public static final int miscResourceIdCK = 2131230883;
	public static final int miscResourceIdCL = 2131230884;
	public static final int miscResourceIdCM = 2131230885;
	public static final int miscResourceIdCN = 2131230886;
	public static final int miscResourceIdCO = 2131230942;
	public static final int miscResourceIdCP = 2131230887;
	public static final int miscResourceIdCQ = 2131230888;
	public static final int miscResourceIdCR = 2131230889;
	public static final int miscResourceIdCS = 2131230890;
	public static final int miscResourceIdCT = 2131230891;
	public static final int miscResourceIdCU = 2131230892;
	public static final int miscResourceIdCV = 2131230893;
	public static final int miscResourceIdCW = 2131230894;
	public static final int miscResourceIdCX = 2131230895;
	public static final int miscResourceIdCY = 2131230896;
	public static final int miscResourceIdCZ = 2131230897;
	/**
	 * Ca through Cz form a run of 26 values, from 2131230847, one past BZ, to 2131230872, one
	 * below CA.
	 */
	public static final int miscResourceIdCa = 2131230847;
	public static final int miscResourceIdCb = 2131230848;
	public static final int miscResourceIdCc = 2131230849;
	public static final int miscResourceIdCd = 2131230850;
	public static final int miscResourceIdCe = 2131230851;
	public static final int miscResourceIdCf = 2131230852;
	public static final int miscResourceIdCg = 2131230853;
	public static final int miscResourceIdCh = 2131230854;
	public static final int miscResourceIdCi = 2131230855;
	public static final int miscResourceIdCj = 2131230856;
	public static final int miscResourceIdCk = 2131230857;
	public static final int miscResourceIdCl = 2131230858;
	public static final int miscResourceIdCm = 2131230859;
	public static final int miscResourceIdCn = 2131230860;
	public static final int miscResourceIdCo = 2131230861;
	public static final int miscResourceIdCp = 2131230862;
	public static final int miscResourceIdCq = 2131230863;
	public static final int miscResourceIdCr = 2131230864;
	public static final int miscResourceIdCs = 2131230865;
	public static final int miscResourceIdCt = 2131230866;
	public static final int miscResourceIdCu = 2131230867;
	public static final int miscResourceIdCv = 2131230868;
	public static final int miscResourceIdCw = 2131230869;
	public static final int miscResourceIdCx = 2131230870;
	public static final int miscResourceIdCy = 2131230871;
	public static final int miscResourceIdCz = 2131230872;
	/**
	 * miscResourceIdD is 2131230932 and is not part of the D-prefixed run that follows.
	 */
	public static final int miscResourceIdD = 2131230932;
	/**
	 * Da through Dn run from 2131230898 to 2131230911, and miscResourceIdDo2 continues with
	 * 2131230912, one past Dn.
	 */
	public static final int miscResourceIdDa = 2131230898;
	public static final int miscResourceIdDb = 2131230899;
	public static final int miscResourceIdDc = 2131230900;
	public static final int miscResourceIdDd = 2131230901;
	public static final int miscResourceIdDe = 2131230902;
	public static final int miscResourceIdDf = 2131230903;
	public static final int miscResourceIdDg = 2131230904;
	public static final int miscResourceIdDh = 2131230905;
	public static final int miscResourceIdDi = 2131230906;
	public static final int miscResourceIdDj = 2131230907;
	public static final int miscResourceIdDk = 2131230908;
	public static final int miscResourceIdDl = 2131230909;
	public static final int miscResourceIdDm = 2131230910;
	public static final int miscResourceIdDn = 2131230911;
	public static final int miscResourceIdDo2 = 2131230912;
	public static final int miscResourceIdE = 2131230933;
	public static final int miscResourceIdF = 2131230920;
	public static final int miscResourceIdG = 2131230921;
	public static final int miscResourceIdH = 2131230934;
	public static final int miscResourceIdI = 2131230922;
	/**
	 * J through Y run in declaration order from 2131230723 to 2131230738, directly after C.
	 */
	public static final int miscResourceIdJ = 2131230723;
	public static final int miscResourceIdK = 2131230724;
	public static final int miscResourceIdL = 2131230725;
	public static final int miscResourceIdM = 2131230726;
	public static final int miscResourceIdN = 2131230727;
	public static final int miscResourceIdO = 2131230728;
	public static final int miscResourceIdP = 2131230729;
	public static final int miscResourceIdQ = 2131230730;
	public static final int miscResourceIdR = 2131230731;
	public static final int miscResourceIdS = 2131230732;
	public static final int miscResourceIdT = 2131230733;
	public static final int miscResourceIdU = 2131230734;
	public static final int miscResourceIdV = 2131230735;
	public static final int miscResourceIdW = 2131230736;
	public static final int miscResourceIdX = 2131230737;
	public static final int miscResourceIdY = 2131230738;
	public static final int miscResourceIdZ = 2131230923;
}
