/*
 * Declares an empty singleton object with no members.
 */
package circlet.code.api

object CodeMenuIds
