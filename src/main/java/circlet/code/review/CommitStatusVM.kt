package circlet.code.review

import runtime.reactive.Property

/**
 * Exposes the commit status rows as a reactive list.
 */
interface CommitStatusVM {
    val statusItems: Property<List<CommitStatusListItem>>
}
