/*
 * Tracks which chat messages are saved and turns saved-message labels into message tags.
 * refreshItems adds visible items to loadingSteps. One recurrent loader syncs waiting ids with the
 * server in batches, a second resolves details for saved ones, and a listener on savedMessages
 * advances steps as arena updates arrive. loadSavedMessageData joins a message's step with its
 * entry in cachedSavedMessages, keyed by chat message id, and tags maps the outcome to tags. The
 * record maps are rebuilt each time featureEnabled turns on.
 */
package circlet.m2

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.M2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import circlet.client.M2Ex
import circlet.client.api.impl.asM2
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.MessageTag
import circlet.m2.message.SavedMessageLabelTag
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.batchPutArenaUpdates
import circlet.platform.client.records
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.derived
import runtime.reactive.forEachLifetime
import runtime.reactive.observeItem
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

private val logger: KLogger = CommonHelpers.loggerFor(SavedMessagesVm::class.java, KLoggers)

// Runs the block through the BookmarksFiltering feature flag check.
suspend fun <T> SavedMessageEditorVm.checkFlag(block: suspend () -> T): T {
    // The block runs under the BookmarksFiltering grant when the server has it. Its result is returned as T.
    return workspace.apiVersions.withApiFlag(M2.Flags.BookmarksFiltering) { block() }
}

class SavedMessagesVm(val workspace: Workspace, override val lifetime: Lifetime) : ChatMessageTagExtension, Lifetimed {
    /**
     * True only when both SavedMessages API flags are granted and the SavedMessages app feature
     * flag is enabled. It starts as false.
     */
    val featureEnabled: Property<Boolean> = derived(false) {
        workspace.apiVersions.flagProperty(M2.Flags.SavedMessages).read()
            && workspace.apiVersions.flagProperty(M2.Flags.SavedMessages2).read()
            && workspace.featureFlags.enabledFlags.read().contains(AppFeatureFlag.SavedMessages.name)
    }
    /**
     * Keyed by saved-message record id. Its changes drive the step listener below.
     */
    private val savedMessages = ObservableMutableMap<String, SavedMessage>(emptyMap())
    /**
     * Also keyed by record id: a details record is looked up by its saved message's id.
     */
    private val savedMessageDetails = ObservableMutableMap<String, SavedMessageDetails>(emptyMap())
    /**
     * Holds the same records keyed by chat message id, so a channel item finds its saved message
     * directly.
     */
    private val cachedSavedMessages = ObservableMutableMap<String, SavedMessage>(emptyMap())

    private val loadingSteps = ObservableMutableMap<String, LoadingStep>(mapOf())
    private val savedMessagesLoader: CoroutineRecurrentAction
    private val savedMessageDetailsLoader: CoroutineRecurrentAction

    init {
        // An archived record sets its message to ExpectCreatingSavedMessage, even for an untracked
        // id. A live record moves an id only out of the first two steps: to Finished if its
        // details are present, else to ExpectLoadingSavedMessageDetails. Removals change nothing
        // here.
        savedMessages.changes.forEach(lifetime) { changes ->
            changes.forEach {
                val message = it.newValue?.message?.id
                val savedMessage = it.newValue
                if (message != null && savedMessage != null) {
                    if (savedMessage.archived) {
                        setLoadingStep(message, LoadingStep.ExpectCreatingSavedMessage)
                    } else {
                        val currentStep = loadingSteps[message]
                        if (
                            currentStep == LoadingStep.ExpectInitialLoading
                            || currentStep == LoadingStep.ExpectCreatingSavedMessage
                        ) {
                            val isDetailsLoaded = savedMessageDetails.containsKey(savedMessage.id)
                            setLoadingStep(
                                message, if (isDetailsLoaded) LoadingStep.Finished
                                else LoadingStep.ExpectLoadingSavedMessageDetails
                            )
                        }
                    }
                }
            }
        }

        // Each time the feature turns on, the record maps are cleared and refilled from the arenas,
        // and every tracked id goes back to initial loading.
        // Updates from an earlier enabled period cannot mix with the new ones.
        featureEnabled.forEachLifetime(lifetime) { lifetime, enabled ->
            if (enabled) {
                savedMessages.clear()
                savedMessageDetails.clear()
                cachedSavedMessages.clear()
                // Known ids stay tracked but go through the whole load again.
                loadingSteps.batch {
                    loadingSteps.entries.map { it.key }.forEach { setLoadingStep(it, LoadingStep.ExpectInitialLoading) }
                }
                launch(lifetime, Ui) {
                    // Both arenas are resolved for the current user's id.
                    val savedMessagesArena =
                        workspace.client.arenaManager.resolveArena(
                            SavedMessageArena.makeRecordId(workspace.me.value.id)
                        )
                    val savedMessagesDetailsArena =
                        workspace.client.arenaManager.resolveArena(
                            SavedMessageDetailsArena.makeRecordId(workspace.me.value.id)
                        )
                    // Subscribed before the initial fill so that the fill also reaches this cache.
                    // New values go under their chat message id, which each record is expected to
                    // carry. Removals drop the old value's id.
                    savedMessages.changes.forEach(lifetime) { changes ->
                        cachedSavedMessages.batch {
                            changes.forEach {
                                if (it.newValue != null) {
                                    put(it.newValue!!.message!!.id!!, it.newValue!!)
                                } else {
                                    it.oldValue?.message?.id?.let {
                                        remove(it)
                                    }
                                }
                            }
                        }
                    }

                    // Existing arena records seed the maps before live updates are wired in, and
                    // the step listener sees them as changes.
                    savedMessages.batch {
                        putAll(savedMessagesArena.records<SavedMessage>(false).associateBy { it.id })
                    }

                    savedMessageDetails.batch {
                        putAll(savedMessagesDetailsArena.records<SavedMessageDetails>(false).associateBy { it.id })
                    }

                    savedMessagesArena.batchPutArenaUpdates(lifetime, savedMessages)
                    savedMessagesDetailsArena.batchPutArenaUpdates(lifetime, savedMessageDetails)

                    // Restarted so the ids reset above are processed against the fresh maps.
                    savedMessagesLoader.start()
                    savedMessageDetailsLoader.start()
                }
            }
        }

        savedMessagesLoader = CoroutineRecurrentAction(lifetime, Ui) {
            if (!featureEnabled.value) {
                return@CoroutineRecurrentAction
            }
            workspace.apiVersions.ifApiFlagGranted(M2.Flags.SavedMessages2) {
                while (true) {
                    logger.debug { "Run load saved messages batch" }
                    // Takes at most 30 ids per round: 45 waiting ids take rounds of 30 and 15, and
                    // the third round finds none and ends the loop.
                    val batchToLoad = loadingSteps.entries
                        .filter { it.value == LoadingStep.ExpectInitialLoading }
                        .take(30)

                    if (batchToLoad.isEmpty()) {
                        break
                    }

                    val syncRes = M2Ex(workspace.client.apiService.asM2())
                        .syncChannels(ArrayList(batchToLoad.map { it.key }))

                    // Each returned reference must resolve. Only non-archived saved messages count
                    // as saved.
                    val creatingMessages = syncRes.mapNotNull {
                        it.resolveOrThrow().takeIf { !it.archived }?.message?.id
                    }
                    // The savedMessages listener may already have advanced an id during the sync.
                    // Ids with a live saved message wait for details. The rest go to
                    // ExpectCreatingSavedMessage, which readers treat as loaded with no saved
                    // message.
                    loadingSteps.batch {
                        batchToLoad.forEach {
                            // Set loading step only during initial load
                            if (loadingSteps[it.key] == LoadingStep.ExpectInitialLoading) {
                                setLoadingStep(
                                    it.key,
                                    if (creatingMessages.contains(it.key)) LoadingStep.ExpectLoadingSavedMessageDetails
                                    else LoadingStep.ExpectCreatingSavedMessage
                                )
                            }
                        }
                    }
                    // Pauses between rounds before the next batch is taken.
                    delayFor(200)
                }
            }
        }
        savedMessagesLoader.start()

        savedMessageDetailsLoader = CoroutineRecurrentAction(lifetime, Ui) {
            if (!featureEnabled.value) {
                return@CoroutineRecurrentAction
            }
            while (true) {
                logger.debug { "Run load saved messages details batch" }
                // Picks up to 30 ids waiting for details.
                val batchToLoad = loadingSteps.entries
                    .filter { it.value == LoadingStep.ExpectLoadingSavedMessageDetails }
                    .take(30)
                if (batchToLoad.isEmpty()) {
                    break
                }
                val batchIds = batchToLoad.mapTo(LinkedHashSet()) { it.key }
                // Only ids whose saved message is already in savedMessages are fetched.
                val savedMessages = savedMessages.entries.filter { message -> message.value.message!!.id in batchIds }
                    .map { it.value }

                // Each details reference reuses its saved message's id and arena, matching how
                // savedMessageDetails is keyed.
                val refs = savedMessages.map {
                    Ref<SavedMessage>(it.id, it.arenaId, workspace.client.arenaManager).toExtRef(SavedMessageDetails::class)
                }
                workspace.client.arenaManager.resolveRefs(refs, true)

                // refs and savedMessages share order and length, so the index finds the message
                // whose details were just resolved.
                loadingSteps.batch {
                    refs.forEachIndexed { index, _ ->
                        setLoadingStep(savedMessages[index].message!!.id, LoadingStep.Finished)
                    }
                }
                delayFor(200)
            }
        }
        savedMessageDetailsLoader.start()

        // Any step change, including ids added by refreshItems, restarts both loaders so new
        // waiting ids get processed.
        loadingSteps.changes.forEach(lifetime) {
            savedMessagesLoader.start()
            savedMessageDetailsLoader.start()
        }
    }

    /**
     * The steps in order are waiting for the first sync, known to have no live saved message,
     * waiting for the details record, and done.
     */
    enum class LoadingStep {
        ExpectInitialLoading,
        ExpectCreatingSavedMessage,
        ExpectLoadingSavedMessageDetails,
        Finished
    }

    /**
     * Pending items are skipped and tracked ids keep their step, so repeating a call changes
     * nothing.
     */
    override fun refreshItems(messages: List<ChannelItemModel>) {
        loadingSteps.batch {
            messages.filter { !it.isPending }.forEach { message ->
                if (!loadingSteps.containsKey(message.itemId)) {
                    setLoadingStep(message.itemId, LoadingStep.ExpectInitialLoading)
                }
            }
        }
    }

    /**
     * Every step change passes through here and is logged at debug level.
     */
    private fun setLoadingStep(id: String, newStep: LoadingStep) {
        loadingSteps.put(id, newStep)
        logger.debug { "id: $id -> $newStep" }
    }

    /**
     * Pending items read as loaded with no data. Otherwise the value stays Loading until the step
     * is ExpectCreatingSavedMessage or Finished. It then holds data only if the cached saved
     * message and its details both exist and the message is not archived, else null. Label refs
     * are read inside the derived block, so a label change recomputes the value.
     */
    private fun loadSavedMessageData(lifetime: Lifetime, msg: ChannelItemModel): Property<LoadingValue<SavedMessageData?>> {
        if (msg.isPending) {
            return immutable(LoadingValue.Loaded(null))
        }
        val savedMessageBase = lifetime.observeItem(cachedSavedMessages, msg.itemId)
        val loadingState = lifetime.observeItem(loadingSteps, msg.itemId)
        val savedMessage =
            lifetime.derived(false) {
                val savedMessageBase = savedMessageBase.read()
                val savedMessageDetailsBase =
                    savedMessageBase?.let { observeItem(savedMessageDetails, it.id).read() }
                if (loadingState.read() == LoadingStep.ExpectCreatingSavedMessage || loadingState.read() == LoadingStep.Finished) {
                    if (savedMessageBase != null && savedMessageDetailsBase != null && !savedMessageBase.archived) {
                        val labels = savedMessageDetailsBase.labels.map { labelRef ->
                            labelRef.refProperty().read()
                        }
                        LoadingValue.Loaded(SavedMessageData(savedMessageBase, labels))
                    } else {
                        LoadingValue.Loaded(null)
                    }
                } else {
                    LoadingValue.Loading
                }
            }

        return savedMessage
    }

    override fun observeTags(lifetime: Lifetimed, itemProperty: Property<ChannelItemModel>): Property<List<MessageTag>> =
        with(lifetime) { tags(itemProperty) }

    fun Lifetimed.tags(
        message: Property<ChannelItemModel>
    ): Property<List<MessageTag>> {
        // flatMap follows whichever item the property holds now.
        return map(flatMap(message) { elem ->
            loadSavedMessageData(lifetime, elem)
        }) {
            val value = it.valueOrNull()

            // No data gives no tags, and a saved message without labels gives one tag with a null
            // label. Otherwise there is one tag per label, so two labels give two tags.
            if (value != null && value.labels.isEmpty()) {
                listOf(SavedMessageLabelTag(null, value.savedMessage))
            } else {
                (value?.labels ?: emptyList()).map {
                    SavedMessageLabelTag(immutable(it), value!!.savedMessage)
                }
            }
        }
    }
}
