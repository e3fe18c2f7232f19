/*
 * Causes for an item becoming obsolete; PermissionsDenied is the only one.
 */
package circlet.client.api

enum class M2ObsoleteCause {
    PermissionsDenied
}
