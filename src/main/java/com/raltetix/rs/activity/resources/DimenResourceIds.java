/*
 * Holds one int constant, 2131034112, which can serve wherever a compile-time constant is needed,
 * such as a case label.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class DimenResourceIds {
	public static final int dimenResourceIdA = 2131034112;
}
