/*
 * Builds a sandbox message with three sections, one for each kind of text accessory: icons, tags
 * and an image. Dividers separate the sections, and each section opens with a large heading. The
 * icon and tag sections add one paragraph for each entry in presenter.messageStyles, so an empty
 * list leaves only the heading.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageTextSize
import circlet.client.api.mc.TextAppender
import circlet.client.api.mc.TextBuilder
import circlet.ui.CircletFontIconTypeface

class AccessorizedTextMessage(
    private val presenter: SandboxMcPresenter
) : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(v: MC_MESSAGE_V2) {
        v.addSection {
            addParagraph {
                textWithContent("Icon accessory", size = MessageTextSize.LARGE)
            }

            for (style in presenter.messageStyles) {
                addParagraph {
                    // Each icon paragraph uses the same attachment icon and lorem text, so the
                    // style is the only thing that differs between rows.
                    textBuilder(textSize).apply {
                        addIcon(CircletFontIconTypeface.attachmentSmall.name, style) {
                            append(presenter.loremText)
                        }
                    }
                }
            }
        }

        // This divider comes after the icon section and before the tag section.
        v.addDivider()

        v.addSection {
            addParagraph {
                textWithContent("Tag accessory", size = MessageTextSize.LARGE)
            }

            for (style in presenter.messageStyles) {
                addParagraph {
                    defaultTextBuilder().apply {
                        // The style's own name is the tag label, so each row names the style it
                        // shows.
                        addTag(style.name, style) {
                            append(presenter.loremText)
                        }
                    }
                }
            }
        }

        v.addDivider()

        v.addSection {
            addParagraph {
                textWithContent("Image accessory", size = MessageTextSize.LARGE)
            }

            addParagraph {
                // This builder is built directly with a TextAppender wrapping this paragraph, not
                // through a helper as in the sections above.
                TextBuilder(textSize, true, TextAppender(this)).apply {
                    // The image gets a fixed URL, and it wraps markdown sample text instead of the
                    // lorem text.
                    addImage("https://sample.example/static/apple-touch-icon-120x120.png") {
                        append(presenter.markdownSampleText)
                    }
                }
            }
        }
    }
}
