package circlet.extensions

import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger()

/**
 * The lazy delegate creates the trait on first access to value, so the container registers it then
 * rather than at file load.
 */
public val searchItemPresentationEP: Lazy<TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>> = ExtensionsContainer.createContextTrait(
    id = "Search.Hit",
    default = SearchItemPresentationEP.Instance
)

/**
 * This trait passes no id and no default, unlike the others in this file.
 */
public val additionalItemPresentationEP: Lazy<TraitWithContext<AdditionalItemPresenter, AdvancedSearchAdditionalItemDetails, AdvancedSearchAdditionalItem>> = ExtensionsContainer.createContextTrait()

/**
 * Its default adds ChannelSearchAreaPresenterImpl, so getExtensions always has at least that entry
 * unless something else removes it.
 */
public val channelSearchAreaEP: Lazy<ExtensionPoint<ChannelAreaPresenter>> = ExtensionsContainer.createEP("Chat.Channel.Search", default = ChannelSearchAreaEP.Instance)

public val filterBuilderPresentationEP = ExtensionsContainer.createContextTrait(
    id = "FTS.Filter.Builder",
    default = FilterBuilderPresentationEP.Instance
)

public val filterSerializerEP = ExtensionsContainer.createEP("FTS.Filter.Serializer", default = FilterSerializerEP.Instance)

/**
 * Reading value forces the lazy initialization, and every later call returns that same instance.
 */
public fun getAdditionalItemPresentation(): TraitWithContext<AdditionalItemPresenter, AdvancedSearchAdditionalItemDetails, AdvancedSearchAdditionalItem> {
    return additionalItemPresentationEP.value
}

public fun getSearchItemPresentation(): TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit> {
    return searchItemPresentationEP.value
}
