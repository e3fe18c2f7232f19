/*
 * A channel area presenter whose channels list is always empty, so it contributes no channel
 * filters.
 */
package circlet.extensions

import circlet.gotoEverything.FTSFilterPresentation

internal class ChannelSearchAreaPresenterImpl() : ChannelAreaPresenter {
    override val channels: List<FTSFilterPresentation>
        get() = emptyList()
}
