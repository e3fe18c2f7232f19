/*
 * A deprecated enum whose ordinals run from 0 for NONE to 3 for OWNER.
 */
package circlet.client.api

@Deprecated("Draft access is removed from SPD")
enum class DraftAccess {
    NONE, VIEW, EDIT, OWNER
}
