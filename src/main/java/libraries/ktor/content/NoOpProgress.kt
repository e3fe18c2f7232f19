/*
 * Defines a private two-argument progress callback that discards both counts.
 */
package libraries.ktor.content

private val NoOpProgress: (Long, Long) -> Unit = { _, _ -> }
