/*
 * Applies a batch of changes from the channel's item map to the loaded message list on the UI
 * thread. Each change either replaces or removes a loaded record, appends a new message at the
 * end, or is left unhandled and sent out through scrollRequests. The edited copy is merged back
 * with replaceKeepingOf, and listeners are then told once through vm.changes.
 */
package circlet.m2.channel

import runtime.reactive.ObservableMap
import runtime.reactive.fire
import runtime.verifyOnUi
import circlet.platform.api.isTemporary

private class M2ChannelMessagesReadonlyVmChangesHandler(
    private val vm: M2ChannelMessagesReadonlyVm
) : (Iterable<ObservableMap.Change<String, ChannelItemModel>>) -> Unit {

    override fun invoke(changes: Iterable<ObservableMap.Change<String, ChannelItemModel>>) {
        // Checks that this runs on the UI thread, because vm.messageList and pendingUpdate are
        // read and written below with no locking.
        verifyOnUi()
        // Edits a mutable copy, so the current messageList stays unchanged until the merged result
        // is assigned.
        val records = vm.messageList.records.toMutableList()
        // Holds the ids removed from the copy, which replaceKeepingOf needs in order to drop them
        // from the merged list.
        val removedIds = mutableSetOf<String>()

        /** Changes that don't touch the loaded `records` are collected here and passed on unhandled */
        val unaffected = mutableListOf<ObservableMap.Change<String, ChannelItemModel>>()

        // The summary is built only when debug logging is on; a change with neither an old nor a
        // new item yields null and is left out.
        if (vm.logger.isDebugEnabled) {
            vm.logger.debug(changes.mapNotNull { change ->
                when {
                    // added
                    change.oldItem == null && change.newItem != null -> {
                        val newItem = change.newItem!!
                        buildString {
                            append("Added(id=")
                            append(newItem.id)
                            append(if (newItem.isTemporary()) ",isTemporary=true" else "")
                            append(")")
                        }
                    }
                    // removed
                    change.oldItem != null && change.newItem == null -> {
                        val oldItem = change.oldItem!!
                        buildString {
                            append("Removed(id=")
                            append(oldItem.id)
                            append(if (oldItem.isTemporary()) ",isTemporary=true" else "")
                            append(")")
                        }
                    }
                    /** or changed */
                    change.oldItem != null && change.newItem != null -> {
                        val oldItem = change.oldItem!!
                        val newItem = change.newItem!!
                        // A temporary old item replaced by a non-temporary one is logged as the
                        // message receiving its real id.
                        if (oldItem.isTemporary() && !newItem.isTemporary()) {
                            buildString {
                                append("IdReceived(temporaryId=")
                                append(oldItem.id)
                                append(",id=")
                                append(newItem.id)
                                append(")")
                            }
                        }
                        else {
                            buildString {
                                append("ContentUpdated(id=")
                                append(newItem.id)
                                append(if (newItem.isTemporary()) ",isTemporary=true" else "")
                                append(")")
                            }
                        }
                    }
                    else -> null
                }
            }.joinToString(",\n", "Updates: "))
        }

        for (change in changes) {
            var changeHandled = false
            // If several loaded records share the key, the last one is the one edited.
            val recordIndex = records.indexOfLast { it.id == change.key }
            when {
                // A loaded key whose change has a new item but no old item matches neither branch,
                // so it stays unhandled.
                recordIndex >= 0 -> when {
                    /** if all three values are assigned -> change the loaded element */
                    change.newItem != null && change.oldItem != null -> {
                        records[recordIndex] = change.newItem!!
                        changeHandled = true
                    }
                    /** if just oldItem is assigned -> remove it */
                    change.newItem == null && change.oldItem != null -> {
                        removedIds += records[recordIndex].id
                        records.removeAt(recordIndex)
                        changeHandled = true
                    }
                }
                /**
                 * Otherwise, this change is not related to current loaded elements => either new message or some older one.
                 */
                vm.messageList.hasNewer /** newer messages are not loaded => don't add messages to any side */
                        || change.newItem == null || change.oldItem != null -> {}
                else -> {
                    // Holds the oldest non-temporary record, or null when every loaded record is
                    // temporary or none is loaded.
                    val lastIndex = records
                        .filterNot { it.isTemporary }
                        .minByOrNull { it.created }
                    /** the oldest real message is not newer than this one, or nothing older is left to load => add it */
                    if (lastIndex != null && lastIndex.created <= change.newItem!!.created
                        || !vm.messageList.hasOlder
                    ) {
                        // For example, if the oldest real record was created at 100, a new message
                        // created at 150 is appended; one created at 50 while hasOlder is true
                        // stays unhandled.
                        records += change.newItem!!
                        changeHandled = true
                    }
                }
            }
            // Every new message that arrives while hasNewer is true ends up here.
            if (!changeHandled) {
                unaffected += change
            }
        }

        // pendingUpdate marks that listeners must be notified.
        if (records.isNotEmpty() || removedIds.isNotEmpty()) {
            val list = vm.messageList
            vm.messageList =
                list.copy(records = list.records.replaceKeepingOf(records, removedIds))
            vm.pendingUpdate = true
        }

        // Emitted even when the list is empty.
        vm.scrollRequests.emit(unaffected)

        // This also fires for a pendingUpdate that was already set before this call, and the flag
        // is cleared before firing.
        if (vm.pendingUpdate) {
            vm.pendingUpdate = false
            vm.changes.fire()
        }
    }
}
