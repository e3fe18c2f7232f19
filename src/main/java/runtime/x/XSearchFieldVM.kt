/*
 * Declares a mutable text property that also offers a debounced copy of its text.
 */
package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

interface XSearchFieldVM : MutableProperty<String> {
    val debouncedText: PropertyImpl<String>
}
