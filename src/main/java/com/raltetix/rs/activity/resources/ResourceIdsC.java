/*
 * Holds two int constants with consecutive values in declaration order, 2130968576 and 2130968577.
 */
package com.raltetix.rs.activity.resources;

/**
 * Holds resource ids.
 */
public final class ResourceIdsC {
	public static final int resourceIdA = 2130968576;
	public static final int resourceIdB = 2130968577;
}
