/*
 * Holds a replaceable frame-access handler; invoking the default throws NullPointerException
 * through null!!.
 */
package runtime.reactive

var devFrameAccessHandler = { cell: MutableProperty<*> ->
    null!!
}
