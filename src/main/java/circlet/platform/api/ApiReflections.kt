/*
 * Singleton object that declares no members of its own.
 */
package circlet.platform.api

object ApiReflections
