/*
 * Holds a replaceable provider whose default dereferences a null body, so invoking it throws.
 */
package runtime.reactive

var LazyVm : () -> Any? = {
    val body: (() -> Any?)? = null
    val value = { body!!.invoke() }
    value()
}
