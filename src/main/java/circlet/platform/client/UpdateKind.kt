package circlet.platform.client

/**
 * Which path produced a value change.
 */
enum class UpdateKind {
    /**In optimistic update, client immeditely updates the value, before the call reaches the server.*/
    OPTIMISTIC,
    // resolve refs call
    REF_RESOLVED,
    // arenas update
    CHANGES_ON_SERVER
}
