/*
 * Wraps an exception from a failed navigateSafe call and keeps it as the cause.
 */
package circlet.android.runtime.utils

class NavigationException(e: Exception) : RuntimeException("navigateSafe failed", e)
