/*
 * Declares an empty internal object in this package, with no members.
 */
package circlet.m2

internal object OptionsReasons
