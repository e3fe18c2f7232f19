/*
 * Contract for turning Refs into records: suspending single and batch resolution with a fetch
 * flag, and a non-suspending tryGetRecord lookup.
 */
package circlet.platform.api

interface RefResolver {
    suspend fun <T : ARecord> resolveRef(ref: Ref<out T>, fetch: Boolean, source: String?): OptionalRecord<T>?
    suspend fun <T : ARecord> resolveRefs(refs: List<Ref<out T>>, fetch: Boolean = false, reason: String = "resolveRefsOrFetch")
    fun <T: ARecord> tryGetRecord(ref: Ref<out T>, source : String?) : OptionalRecord<T>

    val arenaRegistry: ClientArenaRegistry
}
