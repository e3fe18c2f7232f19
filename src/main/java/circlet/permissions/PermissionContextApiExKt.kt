package circlet.permissions

import circlet.client.api.PermissionContextApi

/**
 * Always throws, so callers get no PermissionContextData from this conversion.
 */
fun PermissionContextApi.toPermissionContextData(): PermissionContextData {
    // no workspace is available to build the context from
    throw NullPointerException()
}
