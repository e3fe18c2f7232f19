/*
 * Declares a singleton object that has no members of its own.
 */
package circlet.platform.api

object ClientTimezone
