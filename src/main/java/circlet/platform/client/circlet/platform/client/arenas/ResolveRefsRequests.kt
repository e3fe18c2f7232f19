/*
 * Splits refs into chunks grouped by arena id, using a chunk size of 100 and a ratio of 0.1.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

internal class ResolveRefsRequests(val refs: List<Ref<*>>) : Iterable<List<Ref<*>>> {
    val chunkSize = 100
    val chunkRatio = 0.1
    override fun iterator(): Iterator<List<Ref<*>>> = ArenaChunkedIterator(refs, { it.arenaId }, chunkSize, chunkRatio)

}
