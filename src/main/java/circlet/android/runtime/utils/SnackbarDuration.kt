/*
 * Enumerates three snackbar lengths: SHORT, LONG and INDEFINITE.
 */
package circlet.android.runtime.utils

enum class SnackbarDuration {
    SHORT,
    LONG,
    INDEFINITE
}
