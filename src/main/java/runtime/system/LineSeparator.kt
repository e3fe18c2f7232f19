/*
 * Exposes the platform line separator, read once at class load.
 */
package runtime.system

val lineSeparator: String = System.lineSeparator()
