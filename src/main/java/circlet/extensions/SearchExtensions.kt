/*
 * Declares the search extension points as lazily created top-level values, keyed by string ids in
 * ExtensionsContainer. These cover hit presenters, additional-item presenters, channel area
 * presenters, filter builder presenters and filter serializers. The filter presenters in this
 * package read channelSearchAreaEP. The two final properties give direct access to the hit and
 * additional-item traits.
 */
package circlet.extensions

import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.SearchQuery
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger()

/**
 * Context trait for presenting search hits, registered under the Search.Hit id.
 */
public val searchItemPresentationEP: Lazy<TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>> = ExtensionsContainer.createContextTrait("Search.Hit") { createContextTrait() }

public val additionalItemPresentationEP: Lazy<TraitWithContext<AdditionalItemPresenter, AdvancedSearchAdditionalItemDetails, AdvancedSearchAdditionalItem>> = ExtensionsContainer.createContextTrait(ExtensionsContainer)

/**
 * The extension point for channel area presenters, initialised with ChannelSearchAreaEP.Instance,
 * which adds ChannelSearchAreaPresenterImpl. ChannelFilterBuilderPresenter reads its extensions on
 * every filter lookup.
 */
public val channelSearchAreaEP: Lazy<ExtensionPoint<ChannelAreaPresenter>> = ExtensionsContainer.createEP("Chat.Channel.Search", ChannelSearchAreaEP.Instance)

/**
 * Context trait that chooses a FilterBuilderPresenter from a query filter builder and a search
 * query. FilterBuilderContextTrait supplies its setup.
 */
public val filterBuilderPresentationEP: Lazy<TraitWithContext<FilterBuilderPresenter, FTSQueryFilterBuilder, SearchQuery>> = ExtensionsContainer.createContextTrait(
    "FTS.Filter.Builder",
    FilterBuilderContextTrait
)

/**
 * Extension point for filter serializers, set up by FilterSerializerEPInitializer.
 */
public val filterSerializerEP: Lazy<ExtensionPoint<FilterSerializer>> = ExtensionsContainer.createEP("FTS.Filter.Serializer", FilterSerializerEPInitializer)

/**
 * Each read goes through the Lazy, so the first access creates the trait and later reads return
 * that same value.
 */
public val additionalItemPresentation: TraitWithContext<AdditionalItemPresenter, AdvancedSearchAdditionalItemDetails, AdvancedSearchAdditionalItem>
    get() = additionalItemPresentationEP.value

/**
 * Works like additionalItemPresentation, but unwraps searchItemPresentationEP instead.
 */
public val searchItemPresentation: TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>
    get() = searchItemPresentationEP.value
