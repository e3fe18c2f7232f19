/*
 * Exposes a view model tied to a lifetime that gives one live boolean property per tier feature.
 */
package circlet.tiers

import circlet.client.api.TierFeature

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property

interface TiersVm : Lifetimed {
    fun hasFeatureLive(feature: TierFeature): Property<Boolean>
}
