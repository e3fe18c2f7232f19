package circlet.platform.client.modifications

import circlet.client.api.chat.ChatContactRecord

/**
 * Ordered, stored list of modifications; sync writes pending changes to storage.
 */
interface ModificationsListPersistence<ModificationT> {
    fun add(item: ChatContactRecord)
    fun replace(old: ChatContactRecord, new: ChatContactRecord, tail: Boolean? = false)
    fun removeAll(items: List<ModificationT>)
    fun iterator(): ArrayList<ModificationT>
    suspend fun sync()
}
