/*
 * Gathers name/value text pairs in call order and builds them into MCFields.
 */
package circlet.client.api.mc

@MCMarkerLegacy
class MC_FIELDS : MCBuilder<Any?> {

    val fields: MutableList<Pair<MCElement, MCElement>> = ArrayList()

    fun field(name: String, value: String, markdown: Boolean = false) {
        // The name is never markdown; only the value honours the flag.
        fields += MC_TEXT(false, name).build().toElement() to MC_TEXT(markdown, value).build().toElement()
    }

    override fun build(): Any = MCFields(fields)
}
