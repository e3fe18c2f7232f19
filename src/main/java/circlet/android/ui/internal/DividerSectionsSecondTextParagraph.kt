/*
 * Gives the second section's body paragraph one text block, and DividerSectionsSecondTextLine
 * appends its content.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal class DividerSectionsSecondTextParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.text(init = DividerSectionsSecondTextLine(presenter))
    }
}
