/*
 * Holds a file-private java.util.Random for code in this file.
 */
package libraries.io.random

private val random: java.util.Random = java.util.Random()
