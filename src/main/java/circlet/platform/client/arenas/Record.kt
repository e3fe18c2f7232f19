/*
 * Prefers the optimistic record; otherwise uses the server record, hidden when ignoreDeleted is
 * set and the server marks it deleted. A type mismatch yields null.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord

class Record(val optimistic: OptimisticRecord?, val server: ServerRecord?) {
    @Suppress("UNCHECKED_CAST")
    fun <T : ARecord> getRecord(ignoreDeleted: Boolean): T? {
        val r : ARecord? = optimistic?.record ?: (
                if (ignoreDeleted && server?.isDeleted == true) null else server?.record
                )
        return r as? T
    }
}
