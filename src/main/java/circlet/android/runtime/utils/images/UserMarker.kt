/*
 * Lists the kinds of marker an avatar view can show.
 */
package circlet.android.runtime.utils.images

enum class UserMarker {
    NONE,
    ONLINE_BADGE,
    STATUS_BADGE,
    THREAD,
    EDIT
}
