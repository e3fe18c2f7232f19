/*
 * Declares suspending flush, compact and vacuum operations for a persisted table.
 */
package circlet.persistence

interface PersistedTableExtension {
    suspend fun flush()
    suspend fun compact()
    suspend fun vacuum()
}
