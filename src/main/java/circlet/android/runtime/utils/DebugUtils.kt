/*
 * Declares an empty singleton object with no members or state.
 */
package circlet.android.runtime.utils

object DebugUtils
