/*
 * Defines a private handler that rethrows whatever throwable it receives.
 */
package libraries.ktor.content

private val ThrowingHandler: (Throwable) -> Nothing = { throw it }
