/*
 * Holds a replaceable mutable-property handler whose default does nothing.
 */
package runtime.reactive

var noOpPropertyHandler = { cell: MutableProperty<*> ->
}
