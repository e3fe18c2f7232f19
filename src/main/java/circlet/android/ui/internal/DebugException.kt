/*
 * Runtime exception carrying only a message, visible within this module.
 */
package circlet.android.ui.internal

internal class DebugException(message: String) : RuntimeException(message)
