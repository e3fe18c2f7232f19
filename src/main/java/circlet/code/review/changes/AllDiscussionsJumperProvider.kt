/*
 * Provides a discussions jumper that overrides only canBeSelected and inherits everything else
 * from BaseDiscussionsJumperProvider.
 */
package circlet.code.review.changes

import runtime.reactive.Property

class AllDiscussionsJumperProvider<TChange : Any?> : BaseDiscussionsJumperProvider<TChange>() {
    public override val canBeSelected: Property<Boolean>
        get() = throw NullPointerException()
}
