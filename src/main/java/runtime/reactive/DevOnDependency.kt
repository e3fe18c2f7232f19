/*
 * Holds a replaceable dependency callback; invoking the default throws NullPointerException
 * through null!!.
 */
package runtime.reactive

var onDependency = { dependency: Property<*> ->
    null!!
}
