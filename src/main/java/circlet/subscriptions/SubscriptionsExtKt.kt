/*
 * Registers, under the extension point key "Subscriptions.Editor.VM", one provider for each of six
 * subscription filter types. Each provider pairs a filter class with a factory that turns a filter
 * of that class into its editor view model. Every factory receives a lifetime, a client, an
 * ApiVersionsVm and the filter, but none of the six reads the ApiVersionsVm. The providers are
 * added in the order written inside the createEP initializer block.
 */
package circlet.subscriptions

import circlet.absences.AbsenceCommonSubscriptionFilterVm
import circlet.applications.ApplicationsSubscriptionFilterVm
import circlet.client.api.SubscriptionFilter
import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilter
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilter
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.m2.extensions.ChannelSubscriptionFilterVm
import circlet.m2.extensions.EmojiReactionFilterVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionsContainer
import circlet.projects.ProjectCommonSubscriptionFilterVm
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime

// Each factory is written for its concrete filter type and cast to the common provider signature.
val SubscriptionEditorVmEP by ExtensionsContainer.createEP(
    "Subscriptions.Editor.VM"
) {
    // Unlike the other five factories, this one ignores the lifetime and passes only the filter's
    // application, not the whole filter, to its view model.
    addExtension(
        SubscriptionFilterVmProvider(
            ApplicationsSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: ApplicationsSubscriptionFilter ->
                ApplicationsSubscriptionFilterVm(client, filter.application)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
    // The cast changes only the static type, so the factory accepts any SubscriptionFilter but
    // still expects an AbsenceCommonSubscriptionFilter. Called with any other filter, it throws
    // ClassCastException, so it must be invoked only for filters of the paired class.
    addExtension(
        SubscriptionFilterVmProvider(
            AbsenceCommonSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: AbsenceCommonSubscriptionFilter ->
                AbsenceCommonSubscriptionFilterVm(lifetime, client, filter)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
    // Project filters get a view model built from the lifetime, the client and the whole filter,
    // the same argument shape used by the absence, member, channel and reaction factories.
    addExtension(
        SubscriptionFilterVmProvider(
            ProjectCommonSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: ProjectCommonSubscriptionFilter ->
                ProjectCommonSubscriptionFilterVm(lifetime, client, filter)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
    // The same pairing rule holds here: the class given must match the lambda's parameter type,
    // because the cast lets a mismatch through until the factory actually runs.
    addExtension(
        SubscriptionFilterVmProvider(
            MemberCommonSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: MemberCommonSubscriptionFilter ->
                MemberCommonSubscriptionFilterVm(lifetime, client, filter)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
    // Chat channel filters map to ChannelSubscriptionFilterVm, imported from circlet.m2.extensions
    // rather than from the subscriptions packages.
    addExtension(
        SubscriptionFilterVmProvider(
            ChatChannelSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: ChatChannelSubscriptionFilter ->
                ChannelSubscriptionFilterVm(lifetime, client, filter)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
    // Reaction filters on chat messages produce EmojiReactionFilterVm, also from
    // circlet.m2.extensions; this is the last provider registered.
    addExtension(
        SubscriptionFilterVmProvider(
            ChatMessageReactionSubscriptionFilter::class,
            { lifetime: Lifetime, client: KCircletClient, _: ApiVersionsVm, filter: ChatMessageReactionSubscriptionFilter ->
                EmojiReactionFilterVm(lifetime, client, filter)
            } as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
        )
    )
}
