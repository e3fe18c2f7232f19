/*
 * Appends a configured fields builder that uses the container's style. The default variant passes
 * textSize for both names and values.
 */
package circlet.client.api.mc

interface FieldsContainer : ElementContainer {
    fun addFields(nameTextSize: MessageTextSize, valueTextSize: MessageTextSize, init: MC_FIELDS_V2.() -> Unit) {
        elements.add(MC_FIELDS_V2(style, nameTextSize, valueTextSize).also { it.init() })
    }
    fun addFieldsWithDefaultSize(init: MC_FIELDS_V2.() -> Unit) {
        addFields(textSize, textSize, init)
    }
}
