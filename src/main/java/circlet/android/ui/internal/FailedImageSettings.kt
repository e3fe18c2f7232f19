/*
 * Image-settings callback that leaves the given text builder unchanged.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal object FailedImageSettings : (MC_TEXT_V2) -> Unit {
    override fun invoke(withImage: MC_TEXT_V2) {}
}
