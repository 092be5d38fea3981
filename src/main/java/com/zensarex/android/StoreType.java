/*
 * Lists the two store targets PlayStoreLauncher switches on for URIs.
 */
package com.zensarex.android;

public enum StoreType {
	GooglePlay,
	Amazon
}
