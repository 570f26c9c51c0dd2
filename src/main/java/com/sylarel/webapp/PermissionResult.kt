package com.sylarel.webapp

/**
 * The answer to askCompactPermissions. A denial does nothing unless the caller overrides it.
 */
interface PermissionResult {
    fun permissionGranted()

    fun permissionDenied() {
    }

    fun permissionForeverDenied() {
    }
}
