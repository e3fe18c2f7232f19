/*
 * Appends the presenter's loremText at build time, so each build reads its current value.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

class TextTypesLoremText(private val presenter : SandboxMcPresenter) : (MC_TEXT_V2) -> Unit {
    override fun invoke(text: MC_TEXT_V2) {
        text.append(presenter.loremText)
    }
}
