/*
 * Declares three plain states, NONE, RESTORED and DONE, with no behavior.
 */
package circlet.profile

enum class SyncableState {
    NONE,
    RESTORED,
    DONE
}
