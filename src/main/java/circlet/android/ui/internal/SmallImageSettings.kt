/*
 * Image-settings callback that makes no change to the given text builder.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal object SmallImageSettings : (MC_TEXT_V2) -> Unit {
    override fun invoke(withImage: MC_TEXT_V2) {}
}
