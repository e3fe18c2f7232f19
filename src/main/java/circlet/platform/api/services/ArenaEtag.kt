/*
 * Pairs an arena id with its current etag, and keeps one lazily built empty instance that is
 * shared.
 */
package circlet.platform.api.services

public data class ArenaEtag(
        val arenaId: String,
        val currentEtag: String
) {
    companion object {
        val empty = lazy { ArenaEtag("", "") }
    }
}
