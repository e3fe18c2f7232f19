package circlet.platform.client.modifications

/**
 * Ordered, stored list of modifications, each with its failed flag; sync waits until the queued
 * changes are written.
 */
interface ModificationsListPersistence<ModificationT> {
    suspend fun clear()
    fun getContacts(): ArrayList<PersistedModification<ModificationT>>
    fun add(record: ModificationT)
    fun replace(record: ModificationT, replacement: ModificationT, inFailedState: Boolean? = false)
    fun remove(list: List<ModificationT>)
    fun removeAll(items: List<ModificationT>) = remove(items)
    suspend fun sync()
}
