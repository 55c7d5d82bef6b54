package app.mini.key

/** A mini program package the host app ships: its id, version and the zip in the app's assets. */
data class MiniPackage(val miniId: String, val version: String, val assetsPath: String)
