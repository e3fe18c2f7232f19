/*
 * The three line ending styles: carriage return, line feed, or both together.
 */
package circlet.client.api

public enum class LineEnding { CR, LF, CRLF }
