/*
 * Pairs an online flag with an optional timestamp.
 */
package circlet.client.api

data class PresenceStatus(val online: Boolean, val timestamp: Long?)
