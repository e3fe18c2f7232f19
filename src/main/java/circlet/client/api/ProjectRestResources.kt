/*
 * Declares ProjectRestResources as an object with no members, under a suppressed member-visibility
 * warning.
 */
package circlet.client.api

@Suppress("MemberVisibilityCanBePrivate")
object ProjectRestResources
