/*
 * Hands back the given code review description property itself, with no mapping applied.
 */
package circlet.code.review

import circlet.code.api.CodeReviewDescriptionRecord
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

private fun descriptionFlatMapper(l: Lifetimed, p: Property<CodeReviewDescriptionRecord>): Property<CodeReviewDescriptionRecord> = p
