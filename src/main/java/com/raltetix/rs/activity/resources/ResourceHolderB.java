package com.raltetix.rs.activity.resources;

/**
 * Holds no resource ids.
 */
public final class ResourceHolderB {
}
