/*
 * Gathers name/value pairs of elements in call order and builds them into MCFields. Each pair is
 * either two plain or markdown texts, or two inline groups filled by caller blocks. Names and
 * values share one text style but take separate text sizes from the constructor.
 */
package circlet.client.api.mc

@MCMarker
class MC_FIELDS_V2(
    val elementsStyle: MessageStyle,
    val nameTextSize: MessageTextSize,
    val valueTextSize: MessageTextSize
) : MCBuilder<MCFields> {

    /**
     * It is fixed to PRIMARY for both names and values, whatever elementsStyle is.
     */
    val textStyle = MessageStyle.PRIMARY
    val fields: MutableList<Pair<MCElement, MCElement>> = ArrayList()

    fun field(
        name: String,
        value: String,
        markdown: Boolean = false
    ) {
        // As in the legacy builder, the name ignores the markdown flag.
        fields += MC_TEXT_V2(false, textStyle, nameTextSize, content = name).build().toElement() to
            MC_TEXT_V2(markdown, textStyle, valueTextSize, content = value).build().toElement()
    }

    fun field(name: MC_INLINE_GROUP.() -> Unit, value: MC_INLINE_GROUP.() -> Unit) {
        // Both groups get no accessory, the constructor's element style and this text style; only
        // the size differs.
        val nameElement = MC_INLINE_GROUP(null, elementsStyle, textStyle, nameTextSize)
            .apply { name() }
            .build()
            .toElement()
        val valueElement = MC_INLINE_GROUP(null, elementsStyle, textStyle, valueTextSize)
            .apply { value() }
            .build()
            .toElement()

        fields += nameElement to valueElement
    }

    /**
     * Pairs are built already, so this just wraps the list.
     */
    override fun build(): MCFields {
        return MCFields(fields)
    }
}
