/*
 * Signals a malformed $fields query, always with the same fixed message.
 */
package circlet.platform.api.httpApi

class IncorrectPartialException : Exception("Incorrect \$fields query")
