/*
 * Three full-load modes an arena reports; Arena defaults to SEMI_ALLOWED.
 */
package circlet.platform.api

enum class ArenaFullLoadMode {
    DISALLOWED,
    SEMI_ALLOWED,
    ALLOWED;

    companion object
}
