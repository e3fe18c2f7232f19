/*
 * Builds a legacy message section. Constructor text becomes a styled header and footer. Text,
 * markdown and fields calls add elements in call order. build converts each collected detail into
 * an element of an MCSection that has no style. The header accessor and the footer function
 * overwrite the same properties the constructor set, so the last assignment wins.
 */
package circlet.client.api.mc

@MCMarkerLegacy
public class MC_SECTION(
    header: String?,
    footer: String?,
    isMarkdown: Boolean,
) : MCBuilder<MCSection> {
    /**
     * A null header leaves headerText unset. Otherwise it is built once as large primary text,
     * with markdown decided by isMarkdown.
     */
    public var headerText: MCText? = header?.let { MC_TEXT(isMarkdown, it, MessageStyle.PRIMARY, MessageTextSize.LARGE).build() }
    public var footer: MCText? = footer?.let { MC_TEXT(isMarkdown, it, MessageStyle.SECONDARY, MessageTextSize.SMALL).build() }
    public val elements = ArrayList<MCElementDetails>()

    // ----------------------------------------------------------------------
    //
    // header
    //
    // ----------------------------------------------------------------------

    public val header: AccessorizedLineBuilder =
        AccessorizedLineBuilder(
            MessageStyle.PRIMARY,
            MessageTextSize.LARGE,
            init = {
                this@MC_SECTION.headerText = this
            },
        )

    // ----------------------------------------------------------------------
    //
    // elements
    //
    // ----------------------------------------------------------------------

    public fun footer(init: MC_TEXT_BASE.() -> Unit) {
        // A footer built here is always markdown, whatever isMarkdown the constructor received,
        // and it replaces any earlier footer.
        val p = MC_TEXT(true, "", MessageStyle.SECONDARY, MessageTextSize.SMALL)
        p.init()
        footer = p.build()
    }

    public fun text(init: MC_TEXT.() -> Unit) {
        val p = MC_TEXT(false, "")
        p.init()
        elements.add(p.build())
    }

    public fun markdown(init: MC_TEXT.() -> Unit) {
        val p = MC_TEXT(true, "")
        p.init()
        elements.add(p.build())
    }

    public fun fields(init: MC_FIELDS.() -> Unit) {
        val p = MC_FIELDS()
        p.init()
        elements.add(p.build() as MCFields)
    }

    // ----------------------------------------------------------------------
    //
    // build
    //
    // ----------------------------------------------------------------------

    override fun build(): MCSection {
        // Elements keep insertion order, and an empty list yields a section with no elements.
        val elements = elements.map { it.toElement() }
        return MCSection(
            elements = elements,
            style = null,
            header = headerText,
            footer = footer,
        )
    }
}
