/*
 * Maps a tracked context to the loading property of an extra view model for a channel, chosen by
 * the channel's content info.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.ClientType
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.immutableLoaded
import runtime.reactive.immutableLoading

class AdditionalVmMapper(
    private val vm: M2ChannelVm
) : (XTrackableLifetimed) -> LoadingProperty<Unit> {

    override fun invoke(
        t: XTrackableLifetimed
    ): LoadingProperty<Unit> {
        // While content info is null, the result is a property that stays in the loading state.
        val contentInfo = t.read(vm.contentInfo) ?: return immutableLoading(LoadingValue.Loading)
        // Only browser and Electron clients resolve an endpoint; any other client, or a resolve
        // that gives null, returns an already loaded Unit.
        val resolvedEndPoint = when (vm.client.clientType) {
            ClientType.Browser, ClientType.Electron ->
                ChannelAdditionalVmEP.resolve(
                    ChannelAdditionalVmContext(vm, t.lifetime),
                    contentInfo
                )

            else -> null
        } ?: return immutableLoaded(Unit)

        return resolvedEndPoint
    }

}
