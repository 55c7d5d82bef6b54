/*
 * Holds the TAG string constant, which Java sees under class MiniPageBarConstants.
 */
@file:JvmName("MiniPageBarConstants")

package app.rn.bridge.pagebar

const val TAG = "DUMiniPageBarView"
