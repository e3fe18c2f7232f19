/*
 * Carries one arena load request: the arena id, the etag the caller knows, and the load options.
 */
package circlet.platform.api.services

data class LoadArenaRequest(
        val arenaId: String,
        val etag: String,
        val loadFully : Boolean,
        val exceptArchived: Boolean?
)
