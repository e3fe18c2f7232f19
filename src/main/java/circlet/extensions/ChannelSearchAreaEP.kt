/*
 * When invoked, registers one ChannelSearchAreaPresenterImpl on the given extension point. The
 * companion's Instance is the initializer SearchExtensions passes to createEP.
 */
package circlet.extensions

import circlet.platform.extensions.ExtensionPoint

internal class ChannelSearchAreaEP() : Function1<ExtensionPoint<ChannelAreaPresenter>, Unit> {
    override fun invoke(point: ExtensionPoint<ChannelAreaPresenter>) {
        point.addExtension(ChannelSearchAreaPresenterImpl())
    }

    companion object {
        val Instance: ChannelSearchAreaEP = ChannelSearchAreaEP()
    }
}
