/*
 * Implements HintItem as an immutable data class, so every constructor field takes part in
 * equality, hashing and copy.
 */
package circlet.platform.api.extensions

import circlet.platform.api.KotlinXDate
import circlet.platform.api.hints.HintItem

import runtime.ui.ImageWithDimensions

/**
 * Anchor, name, title, text, inlineHint and sequence are required; the rest may be null.
 */
data class ExtensionHintItem(
    override val group: String?,
    override val groupLabel: String?,
    override val inlineHint: Boolean,
    override val anchor: String, override val name: String, override val title: String, override val text: String, override val next: String?, override val link: String?, override val image: ImageWithDimensions?, override val video: ImageWithDimensions?, override val sequence: Pair<Int, Int>, override val since: KotlinXDate?, override val delay: Int?)
    : HintItem
