/*
 * Factory helpers that build a ReactionsVM for one item's reactions.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ReactionsGroup
import circlet.m2.extensions.ReactionsPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable

/**
 * Starts with no emoji reactions and permissions fixed to ReactionsPermissions(true, true),
 * wrapped as an immutable property that never changes.
 */
fun createWithDefaults(
    lifetime: Lifetime,
    client: KCircletClient,
    reactions: Ref<AllReactionsToItemRecord>?,
    key: ReactionsGroup
) = createReactionsVm(lifetime, client, reactions, key, emptyList(), ReactionsPermissions(true, true).immutable())

fun createReactionsVm(
    lifetime: Lifetime,
    client: KCircletClient,
    reactions: Ref<AllReactionsToItemRecord>?,
    group: ReactionsGroup,
    initialState: List<EmojiReactionVM>,
    permissions: Property<ReactionsPermissions>
) : ReactionsVM {
    // Always returns a ReactionsVMImpl. Callers see only the ReactionsVM interface, and the
    // permissions property passed in may change over time.
    return ReactionsVMImpl(lifetime, client, reactions, group, initialState, permissions)
}
