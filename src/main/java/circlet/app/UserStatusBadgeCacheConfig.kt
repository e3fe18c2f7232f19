/*
 * Interval settings in milliseconds, with defaults, plus an optional suspending callback that
 * receives a string.
 */
package circlet.app

data class UserStatusBadgeCacheConfig(
    val reloadAllIntervalMs: Long = 2000L,
    val newStatusesBatchIntervalMs: Long = 500L,
    val modifySubscriptionIntervalMs: Long = 60000L,
    val recentUsedIntervalMs: Long = 60000L,
    val testOnlyListener: (suspend (String) -> Unit)? = null,
)
