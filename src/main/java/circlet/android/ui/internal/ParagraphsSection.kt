/*
 * Builds a section of five paragraphs in a fixed order. The first two are plain paragraphs whose
 * content comes from their lambdas. The last three are created with the no-argument paragraph()
 * call, and then an icon, a tag or an image accessory is attached together with the lambda that
 * fills the paragraph.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.ui.CircletFontIconTypeface

internal object ParagraphsSection : (MC_SECTION_V2) -> Unit {
    override fun invoke(v: MC_SECTION_V2) {
        v.paragraph(null, PlainParagraph)
        v.paragraph(null, SecondParagraph)
        // Accessories take the builder's own style
        val iconBuilder = v.paragraph()
        iconBuilder.addIcon(CircletFontIconTypeface.attachmentSmall.name,
                             iconBuilder.accessoryStyle,
                             IconParagraph)
        val tagBuilder = v.paragraph()
        tagBuilder.addTag("Tag", tagBuilder.accessoryStyle, TagParagraph)
        // The image accessory takes no style argument, only the image URL and the content lambda.
        v.paragraph()
            .addImage("https://images.example/static/apple-touch-icon-120x120.png", ImageParagraph)
    }
}
