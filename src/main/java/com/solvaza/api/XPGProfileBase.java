package com.solvaza.api;

/**
 * The base of a profile. It carries no members.
 * 
 */
public class XPGProfileBase {
}
