/*
 * Singleton object in runtime.format that declares no members.
 */
package runtime.format

object Linkify {}
