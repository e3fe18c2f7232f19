/*
 * Adds eight label–value rows to the pairs sample's fields block in call order, the first four
 * taking plain strings.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_FIELDS_V2

internal class PairsFields(private val presenter: SandboxMcPresenter) : Function1<MC_FIELDS_V2, Unit> {
    override fun invoke(fields: MC_FIELDS_V2) {
        fields.field("Project/Repo", "SPC / Space")
        fields.field("Branch", "Master")
        fields.field("Details", "Click to see details")
        // Only this field's value is markdown: the presenter's markdown sample.
        fields.field("Description", presenter.markdownSampleText, markdown = true)
        // From here on, both label and value are builder objects that fill inline groups rather
        // than plain strings.
        fields.field(PairsFieldWithTagText, PairsFieldTag)
        fields.field(PairsFieldWithIconText, PairsFieldIcon)
        fields.field(PairsFieldWithButtonText, PairsFieldButton)
        fields.field(PairsFieldWithTimestampText, PairsFieldTimestamp)
    }
}
