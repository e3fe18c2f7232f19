/*
 * Pairs a file id with its observable list of diff items.
 */
package mobile.code.review.diff

import runtime.reactive.Property

data class MobileCodeDiffFileContent(
    val fileId: String,
    val items: Property<List<MobileCodeDiffItem>>,
)
