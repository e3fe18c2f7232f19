/*
 * Holds the state the review-list helpers share: the lifetime, the client, the project identifier
 * and the reactive filter and sorting properties they read.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.ReviewSorting
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

class ReviewListVMImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val identifier: ProjectIdentifier,
    val filters: Property<ReviewListFilters>,
    val sorting: Property<ReviewSorting>
) : Lifetimed, ReviewListCounters
