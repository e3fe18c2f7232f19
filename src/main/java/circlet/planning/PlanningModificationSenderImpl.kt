/*
 * Routes issue and board edits either into a retrying modification queue, built from the
 * persistence factory, or into an in-memory list of postponed events. The queue is built lazily on
 * the UI dispatcher by initQueue, which runs when an edit arrives while the queue state is still
 * Loading or when resume is called. Postponed events move into the queue once it is loaded and
 * both isAvailable and isResumed are true, either right after initialisation or when those two
 * properties become true together. issueModifications gives a live view of pending issue edits,
 * read from the queue once it exists and from the postponed list before that.
 */
package circlet.planning

import circlet.planning.issueDraft.chooseIfAny
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.Source
import runtime.uiDispatcher
import runtime.check
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.combineLatest
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.isLoaded
import runtime.reactive.isLoading
import runtime.reactive.map
import runtime.reactive.valueOrNull
import runtime.reactive.whenTrue
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class PlanningModificationSenderImpl(
    lifetime: LifetimeSource,
    persistenceFactory: PlanningModificationPersistenceFactoryImpl,
    private val service: PlanningModificationService,
    private val isAvailable: Property<Boolean>
) : Lifetimed, BoardModificationSender, IssueModificationSender {

    override val lifetime: Lifetime = lifetime

    private val persistenceFactory: PlanningModificationPersistenceFactory = persistenceFactory

    class ModificationSenderError(cause: Throwable) : Throwable("Send message error", cause)

    /**
     * Starts as true; resume sets it to true again only after initQueue has finished.
     */
    private val isResumed = PropertyImpl(true)

    /**
     * Stays Loading until initQueue stores the built queue, and sendOrPostpone treats Loading as
     * the signal to start building it.
     */
    private val queueState = PropertyImpl<LoadingValue<ModificationQueue<ClientPlanningModification>>>(LoadingValue.Loading)
    /**
     * Reads false while no queue is loaded, and otherwise follows the queue's own processing flag.
     */
    private val isQueueProcessing = flatMap(queueState) { queue -> queue.valueOrNull()?.isProcessing ?: immutable(false) }

    /**
     * Holds edits made before the queue exists or while sending is not allowed; add and clear
     * change this list in place rather than replacing it.
     */
    private val postponedEvents = PropertyImpl<MutableList<ClientPlanningModification>>(mutableListOf())
    private val hasPostponedEvents = map(postponedEvents) { events -> events.any() }

    /**
     * Mirrors the queue's pending modifications through the subscription made in initQueue.
     */
    private val postponedModifications = PropertyImpl<List<ClientPlanningModification>>(emptyList())

    init {
        map(hasPostponedEvents, isQueueProcessing) { hasPostponed, queueProcessing -> hasPostponed || queueProcessing }

        val canProcessPostponed = isAvailable.combineLatest(isResumed).map { (available, resumed) ->
            available && resumed
        }
        // Each time availability and resume are true together, postponed events are drained into
        // the queue.
        canProcessPostponed.whenTrue(lifetime) { sendPostponed() }
    }

    private suspend fun initQueue() {
        check()
        // A second call after the queue is loaded builds nothing and only tries to flush.
        if (queueState.value.isLoaded()) {
            flushPostponedIfReady()
            return
        }
        val factory = persistenceFactory.create()

        // Retries are driven by a 30000 interval source, and mergeIssueEdits is the function the
        // queue uses to combine pending entries.
        val queue = ModificationQueue.createWithRetry(lifetime, ::mergeIssueEdits, factory, retryLiveness = Source.interval(30000)) { events ->
            try {
                service.applyModifications(events.map { event -> toPlanningModification(event) })
            } catch (e: Throwable) {
                // Failures are logged inside a ModificationSenderError and then rethrown, so the
                // queue still sees the send as failed.
                logger.error(ModificationSenderError(e))
                throw e
            }
        }
        queue.modifications.forEach({
            postponedModifications.value = it
        }, lifetime)

        // Loaded must be stored before flushing, because sendPostponed enqueues only when the
        // state is Loaded.
        queueState.value = LoadingValue.Loaded(queue)

        flushPostponedIfReady()
    }

    private fun mergeIssueEdits(
        old: ClientPlanningModification,
        new: ClientPlanningModification
    ): ModificationChangeResult<ClientPlanningModification> {
        // Only two issue edits with the same issueId and project are merged; any other pair gives
        // Unchanged and both entries stay as they are.
        return if (old is ClientPlanningModification.IssueModification && new is ClientPlanningModification.IssueModification
            && old.issueId == new.issueId && old.project == new.project
        ) {
            val merged = ClientPlanningModification.IssueModification(
                old.project,
                old.issueId,
                title = old.title.chooseIfAny(new.title),
                description = old.description.chooseIfAny(new.description),
                assignee = old.assignee.chooseIfAny(new.assignee),
                status = old.status.chooseIfAny(new.status),
                dueDate = old.dueDate.chooseIfAny(new.dueDate),
                attachments = old.attachments.chooseIfAny(new.attachments),
                tags = old.tags.chooseIfAny(new.tags),
                topics = old.topics.chooseIfAny(new.topics),
                checklists = old.checklists.chooseIfAny(new.checklists),
                sprints = old.sprints.chooseIfAny(new.sprints),
                customFields = when {
                    // Custom fields merge by field id. distinctBy keeps the first hit, so when
                    // both sides set the same field, the new value wins over the old one.
                    old.customFields.isEmpty() -> new.customFields
                    // With old fields A=1 and B=2 and a new field B=3, the list B=3, A=1, B=2
                    // reduces to B=3, A=1.
                    new.customFields.isEmpty() -> old.customFields
                    else -> (new.customFields + old.customFields).distinctBy { it.field.id }
                }
            )
            ModificationChangeResult.Changed(merged)
        } else {
            ModificationChangeResult.Unchanged()
        }
    }

    /**
     * Sends modification to API or saves it when queue is unavailable
     */
    private fun sendOrPostpone(modification: ClientPlanningModification) {
        // An edit made before the queue exists is parked first, and the launched initQueue flushes
        // it once the queue is loaded.
        if (queueState.value.isLoading()) {
            postponedEvents.value.add(modification)
            launch(lifetime, uiDispatcher) {
                initQueue()
            }
            return
        }

        val canSendNow = isAvailable.value && isResumed.value
        if (canSendNow) {
            val queue = queueState.value.valueOrNull()
                ?: throw IllegalStateException("Modification queue should have been already loaded")
            queue.enqueue(modification)
        } else {
            postponedEvents.value.add(modification)
        }
    }

    private fun sendPostponed() {
        check()
        // Does nothing when nothing is parked.
        if (postponedEvents.value.none()) return

        // Copying to a local lets the smart cast to Loaded apply.
        val queueState = queueState.value
        if (queueState is LoadingValue.Loaded) {
            // Events are enqueued in the order they arrived, then cleared; if the queue is not
            // loaded they are kept and only a warning is logged.
            postponedEvents.value.forEach { queueState.value.enqueue(it) }
            postponedEvents.value.clear()
        } else if (logger.isWarnEnabled()) {
            logger.warn("attempted to sendPostponed ${postponedEvents.value.size} when queue is not initialized")
        }
    }

    private fun flushPostponedIfReady() {
        val canSendNow = isAvailable.value && isResumed.value
        if (canSendNow) {
            sendPostponed()
        }
    }

    fun resume() {
        // isResumed is set only after initQueue returns, so the whenTrue drain in init cannot run
        // before the queue is ready.
        launch(lifetime, uiDispatcher) {
            initQueue()
            isResumed.value = true
        }
    }

    override fun issueModifications(
        id: ProjectIdentifier.Id,
        issueId: String
    ): Property<List<ClientPlanningModification.IssueModification>> {
        // Recomputes whenever queueState or the source list read inside changes; for project P and
        // issue 7, a board edit and an edit of issue 8 are dropped and only issue 7 edits in P
        // remain.
        return derived(false) {
            val queue = read(queueState).valueOrNull()
            val modifications = queue?.modifications?.let { read(it) } ?: read(postponedEvents)

            modifications.filterIsInstance<ClientPlanningModification.IssueModification>()
                .filter { it.issueId == issueId && it.project == id }
        }
    }

    override fun applyModification(modification: ClientPlanningModification.IssueModification) {
        check()
        // Issue and board edits share one path and one ordering.
        sendOrPostpone(modification)
    }

    override fun sendModification(modification: ClientPlanningModification.BoardModification) {
        check()
        sendOrPostpone(modification)
    }

    companion object : KLogging()
}
