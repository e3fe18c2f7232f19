/*
 * Keeps an item's emoji reaction list for display by merging server records with the user's own
 * pending toggles. Server records come in through the item ref's fetched property and replace
 * emojiVms. sendReaction records a toggle in addedEmojis or removedEmojis, then
 * recalculateEmojiReactions rebuilds reactionsState before the add or remove request is sent. Each
 * rebuild bumps recalculationCount, which reruns an effect that loads the members behind each
 * visible emoji while memberReactions is tracked. Permissions decide whether reactions can be
 * viewed, reactors loaded and reactions sent.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ReactionsGroup
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.createReactionsV2
import circlet.m2.extensions.ReactionsPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.defaultDispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.combineLatest
import runtime.reactive.effect
import runtime.reactive.forEachLifetime
import runtime.reactive.property.map

@Suppress("EXPERIMENTAL_API_USAGE")
internal class ReactionsVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val itemRef: Ref<AllReactionsToItemRecord>?,
    private val reactionsGroup: ReactionsGroup,
    initialState: List<EmojiReactionVM>,
    private val permissions: Property<ReactionsPermissions>
) : ReactionsVM {

    /**
     * Holds the list before the view permission filter is applied; only recalculateEmojiReactions
     * writes to it.
     */
    private val reactionsState: PropertyImpl<List<EmojiReactionVM>> = PropertyImpl(initialState)

    /**
     * Shows an empty list whenever canViewReactions is false, while reactionsState keeps its
     * value.
     */
    override val emojiReactions: Property<List<EmojiReactionVM>> =
        map(reactionsState, permissions) { emojis, perms -> if (perms.canViewReactions) emojis else listOf() }

    /**
     * Holds emojis the user added locally that the last server records do not yet reflect; these
     * are cleared whenever new records arrive.
     */
    private var addedEmojis = emptySet<String>()

    /**
     * Holds emojis the user removed locally, kept and cleared the same way as addedEmojis.
     */
    private var removedEmojis = emptySet<String>()

    /**
     * Holds the last known server records, starting from whatever the client has already resolved;
     * it is null when itemRef or its reactions are unresolved.
     */
    private var emojiVms: List<EmojiReactionVM>? = run {
        itemRef?.resolveOrNull()?.emojiReactions?.let { vms ->
            createEmojiReactionVms(vms.mapNotNull { it.resolveOrNull() })
        }
    }

    // value is changed for recalculation
    private val recalculationCount = PropertyImpl(0)

    /**
     * Maps each emoji to its reactor profiles; it stays null until the first load finishes.
     */
    private val reactorsState: PropertyImpl<Map<String, List<TD_MemberProfile>>?> = PropertyImpl(null)

    override val memberReactions: ViewerTrackingProperty<Map<String, List<TD_MemberProfile>>?> = ViewerTrackingProperty(reactorsState)

    init {
        if (emojiVms != null) {
            recalculateEmojiReactions()
        }
        launchWithLifetime(lifetime, defaultDispatcher) {
            (itemRef ?: return@launchWithLifetime).fetchProperty().forEachLifetime(lifetime) { l, it ->
                val emojiRefs = it.emojiReactions ?: return@forEachLifetime
                val emojis = emojiRefs.map { ref -> ref.refProperty() }
                // The subscription is bound to l, the lifetime given for this item value. Records
                // with a count of zero or less are dropped, and the pending toggles are cleared
                // because the new records replace the state they were applied to.
                emojis.combineLatest { emojiVmLts -> createEmojiReactionVms(emojiVmLts as List<EmojiReactionRecord>) }.subscribe({
                    emojiVms = it
                    removedEmojis = emptySet()
                    addedEmojis = emptySet()
                    recalculateEmojiReactions()
                }, l)
            }
        }
        effect {
            // Reactors are loaded only while memberReactions is tracked. Reading permissions and
            // recalculationCount makes the effect rerun after a permission change or after each
            // rebuild.
            if (!read(memberReactions.isTracking)) {
                return@effect
            }
            read(permissions)
            read(recalculationCount)
            launchWithLifetime(this.lifetime, defaultDispatcher) {
                val assoc = associateEmojisToReactors()
                // The result is stored only if this effect run's lifetime has not ended.
                if (!this@effect.lifetime.isTerminated) {
                    reactorsState.value = assoc
                }
            }
        }
    }

    /**
     * Makes one getReactedPrincipals call per visible emoji, one after another; without itemRef,
     * each emoji maps to an empty list. Principals that are not users are skipped, and
     * resolveOrThrow throws if a user ref cannot be resolved.
     */
    private suspend fun associateEmojisToReactors(): Map<String, List<TD_MemberProfile>> {
        if (!permissions.value.canViewReactions) {
            return emptyMap()
        }
        val result: MutableMap<String, List<TD_MemberProfile>> = mutableMapOf()
        emojiReactions.value.forEach { emojiVm ->
            val reactions = itemRef
                ?.let { r ->
                    client.apiService.createReactionsV2().getReactedPrincipals(r.id, emojiVm.emoji, reactionsGroup)
                }
                .orEmpty()
            result[emojiVm.emoji] = reactions.mapNotNull { (it.details as? CUserPrincipalDetails)?.user?.resolveOrThrow() }
        }
        return result
    }

    private fun createEmojiReactionVms(records: List<EmojiReactionRecord>): List<EmojiReactionVM> {
        return records.mapNotNull {
            when {
                it.count > 0 -> {
                    EmojiReactionVM(it.emoji, it.count, it.order, it.meReacted)
                }
                else -> null
            }
        }
    }

    override suspend fun sendReaction(emoji: String) {
        if (!permissions.value.canAddReactions) {
            return
        }
        // true means the reaction is removed on the server, and false means it is added.
        val request: Boolean
        // Tapping an emoji that has a pending add undoes the add and removes the reaction; a
        // pending remove is undone in the same way.
        if (emoji in addedEmojis) {
            addedEmojis -= emoji
            request = true
        } else if (emoji in removedEmojis) {
            removedEmojis -= emoji
            request = false
        } else {
            // For example, with count 3 and meReacted true, a first tap puts the emoji in
            // removedEmojis and sends a remove, so the list shows 2. A second tap takes it back
            // out and sends an add, so the list shows 3 again.
            val reacted = emojiVms?.any { it.emoji == emoji && it.meReacted } ?: false
            if (reacted) {
                removedEmojis += emoji
                request = true
            } else {
                addedEmojis += emoji
                request = false
            }
        }
        // Local state changes before the request, so the list updates without waiting for the
        // server.
        recalculateEmojiReactions()
        itemRef?.let { r ->
            if (request) {
                client.apiService.createReactionsV2().removeReaction(r.id, emoji, reactionsGroup)
            } else {
                client.apiService.createReactionsV2().addReaction(r.id, emoji, reactionsGroup)
            }
        }
    }

    private fun recalculateEmojiReactions() {
        val result: MutableList<EmojiReactionVM> = mutableListOf()
        emojiVms?.forEach { vm ->
            val added = vm.emoji in addedEmojis
            val removed = vm.emoji in removedEmojis
            // A pending toggle changes an entry only when it would flip that entry's meReacted
            // flag.
            when {
                added && !vm.meReacted -> {
                    result.add(vm.copy(count = vm.count + 1, meReacted = true))
                }
                removed && vm.meReacted -> {
                    // an emoji whose count would drop to zero is left out
                    if (vm.count > 1) {
                        result.add(vm.copy(count = vm.count - 1, meReacted = false))
                    }
                }
                else -> {
                    result.add(vm)
                }
            }
        }
        // Added emojis that are absent from the server records are appended with count 1 and the
        // highest order already in result, or 0 if result is empty.
        addedEmojis.forEach { emoji ->
            if (emojiVms?.none { it.emoji == emoji} == true) {
                val maxOrderEmoji: EmojiReactionVM? = result.maxByOrNull { it.order }
                val order = maxOrderEmoji?.order ?: 0L
                result.add(EmojiReactionVM(emoji, 1, order, true))
            }
        }
        // The count is bumped even when the list is unchanged, and this reruns the reactors
        // effect.
        recalculationCount.value = recalculationCount.value + 1
        if (result.size > 1) {
            // sortBy is stable, so entries that share an order keep the order they were added in.
            result.sortBy { it.order }
        }
        reactionsState.value = result
    }
}
