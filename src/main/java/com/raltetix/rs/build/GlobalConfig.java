/*
 * Holds build-wide constants and a few mutable static settings: library file names, server
 * defaults, feature switches and retry counts. The static block fills the blank finals that depend
 * on other members, so REMOTE_CONTROL_ENABLED and SCREEN_SHARE_ENABLED copy FEATURE_ENABLED and
 * AUTO_CONN_CLASS points at AutoConnActivity. The mutable fields below are initialized after that
 * block, in textual order, when the class first loads.
 */
package com.raltetix.rs.build;

import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.util.AppContextHolder;

public final class GlobalConfig {

	// ========================================================================
	// int constants
	public static final int ZERO_INT = 0;

	// ========================================================================
	// String constants
	public static final String INPUT_LIB_DIR = "";
	/**
	 * These String and primitive constants are compile-time constants, so Java inlines them into
	 * the classes that use them; callers must be recompiled after a change.
	 */
	public static final String INPUT_LIB_DIR_ALT = "";
	public static final String SONY_LIB_DIR = "";
	public static final String SONY_LIB_DIR_ALT = "";
	public static final String EXTRA_OPTION = "";
	public static final String EXTRA_OPTION_ALT = "";
	public static final String VENDOR_OPTION = "";
	public static final String VENDOR_OPTION_ALT = "";
	public static final String JUINPUT_LIB_NAME = "libjuinput.so";
	/**
	 * Alias of the same library name, so both fields hold one value.
	 */
	public static final String JUINPUT_LIB_NAME_ALT = JUINPUT_LIB_NAME;
	public static final String SONY_LIB_NAME = "libpsrnsony.so";
	public static final String WEBSITE_URL = "http://www.vendor.example";
	public static final String DEFAULT_SERVER = "connect.example";

	// ========================================================================
	// boolean constants
	public static final boolean HAS_MOUSE_DEVICE = false;
	public static final boolean EXPERIMENTAL_INPUT = false;
	public static final boolean EXPERIMENTAL_CAPTURE = false;
	public static final boolean REMOTE_CONTROL_ENABLED;
	public static final boolean SCREEN_SHARE_ENABLED;
	public static final boolean USE_LEGACY_SCROLL = false;
	public static final boolean SHOW_CURSOR = true;
	public static final boolean USE_SCROLL = true;
	public static final boolean KEEP_ALIVE_CONNECTION = true;
	public static final boolean CHECK_HAVE_IME = true;
	public static final boolean MAKE_CURSOR_IMAGE = true;
	public static final boolean DRAW_CURSOR = true;
	public static final boolean CONNECT_SERVER = true;
	public static final boolean SET_SYSTEM_CONSTANT = true;
	public static final boolean SEND_EVENT_CODE = true;
	public static final boolean SEND_EVENT_SUB_CODE = true;
	public static final boolean SEND_EVENT_EXTRA_CODE = true;
	public static final boolean DEBUG_LOG = true;
	public static final boolean ENABLE_EXTENSIONS = true;
	public static final boolean FEATURE_ENABLED = true;
	public static final boolean REPLACE_ENABLED = true;
	public static final boolean RESERVED_ENABLED = true;
	/**
	 * Assigned in the static block below, unlike the switches with literal values.
	 */
	public static final boolean IS_RELEASE;

	// ========================================================================
	// numeric constants
	public static final int RED_COLOR = 0xFF0000;
	public static final int RETRY_COUNT = 3;
	public static final int RETRY_COUNT_ALT = 3;

	// ========================================================================
	// object/class constants
	public static final Class AUTO_CONN_CLASS;

	static {
		AUTO_CONN_CLASS = AutoConnActivity.class;
		// Both switches follow FEATURE_ENABLED, so turning that constant off disables both.
		REMOTE_CONTROL_ENABLED = FEATURE_ENABLED;
		SCREEN_SHARE_ENABLED = FEATURE_ENABLED;

		// build time detection
		IS_RELEASE = "release".contains("");
	}

	// ========================================================================
	// mutable static fields
	public static String serverAddress = DEFAULT_SERVER;
	/**
	 * Evaluated once at class load, so later changes inside AppContextHolder are not reflected
	 * unless this field is reassigned.
	 */
	public static String configValue = AppContextHolder.resolve("");
	/**
	 * Starts equal to serverAddress, but the two are separate fields, so assigning one leaves the
	 * other unchanged.
	 */
	public static String serverAddressAlt = DEFAULT_SERVER;
	/**
	 * Defaults to false as an uninitialized static boolean.
	 */
	public static boolean usbMode;
	public static String debugServer = "debug";
	public static String releaseServer = "release";
}
