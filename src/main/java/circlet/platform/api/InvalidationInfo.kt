/*
 * Declares an empty class; the annotation silences unused-code warnings for it.
 */
package circlet.platform.api

@Suppress("unused")
class InvalidationInfo
