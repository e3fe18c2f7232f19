package runtime.reactive

/**
 * Collects the two directions of a binding: getter (forward) maps the source value to the bound
 * one, setter (backward) maps it back.
 */
class BindBuilder {
    var getter: ((Nothing) -> Any?)? = null
    var setter: ((Nothing) -> Any?)? = null
    var forward: (Any?) -> Any? = { it }
    var backward: (Any?) -> Any? = { it }
}
