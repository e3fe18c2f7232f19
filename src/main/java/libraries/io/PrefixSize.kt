/*
 * Pairs a unit divisor such as 1000 or 1024 with its unit label, e.g. KB.
 */
package libraries.io

internal data class PrefixSize(val size: Int, val prefix: String)
