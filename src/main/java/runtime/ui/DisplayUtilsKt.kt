/*
 * Shortens a revision id to its first seven characters, or fewer.
 */
package runtime.ui

fun shortRevision(revisionId: String): String = revisionId.take(7)
