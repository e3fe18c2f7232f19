/*
 * Wraps one PropertyImpl that holds the search text and forwards the MutableProperty members to
 * it. debouncedText is derived from that same property with debounce. A write to value therefore
 * reaches observers of the text at once and reaches debouncedText later. The secondary constructor
 * uses a 50 ms delay and empty initial text.
 */
package runtime.x

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.debounce

class XSearchFieldVMImpl(
    override val lifetime: Lifetime,
    debounceMs: Int,
    initialText: String,
) : XSearchFieldVM, Lifetimed {

    constructor(lifetime: Lifetime) : this(lifetime, debounceMs = 50, initialText = "")

    /**
     * Must stay declared above debouncedText, because property initializers run in order and
     * debounce reads this property.
     */
    val text: MutableProperty<String> = PropertyImpl(initialText)

    override fun fire() {
        text.fire()
    }

    override val source: Source<String> get() = text.source

    override fun observe(sink: (String) -> Unit, lifetime: Lifetime) =
        text.observe(sink, lifetime)

    override var value: String
        get() = text.value
        set(value) {
            text.value = value
        }

    /**
     * Follows the text, each change debounceMs milliseconds later, for this lifetime.
     */
    override val debouncedText: PropertyImpl<String> = debounce(text, debounceMs)
}
