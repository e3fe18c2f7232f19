/*
 * A suspend handler for a chosen PrivateFeedColor that keeps its owner view model; its body does
 * nothing with the color.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeedColor

private class PrivateFeedOptionsVmColorChange(private val owner: PrivateFeedOptionsVm) :
    suspend (PrivateFeedColor) -> Unit {
    override suspend operator fun invoke(color: PrivateFeedColor) {
    }
}
