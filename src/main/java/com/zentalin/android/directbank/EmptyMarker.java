/*
 * Declares an empty final class with no members.
 */
package com.zentalin.android.directbank;

public final class EmptyMarker {}
