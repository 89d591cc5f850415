package com.solvaza.api;

/**
 * Marks an object that XPGBinaryMap maps to and from its binary records.
 * 
 */
public interface ISupportBinary {
}
