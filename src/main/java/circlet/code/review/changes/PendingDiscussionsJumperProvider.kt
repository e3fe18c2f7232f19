/*
 * Specializes BaseDiscussionsJumperProvider for any change type, adding a loadingValue override
 * and an empty companion object.
 */
package circlet.code.review.changes

import runtime.reactive.LoadingValue
import runtime.reactive.Property

class PendingDiscussionsJumperProvider<TChange> : BaseDiscussionsJumperProvider<TChange>() {

    companion object {
    }

    override val loadingValue: Property<LoadingValue<Any?>>
        get() = TODO("Not yet implemented")
}
