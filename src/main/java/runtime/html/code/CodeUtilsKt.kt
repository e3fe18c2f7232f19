/*
 * Exposes EmptyStyle1's initial-value constant under a file-private name.
 */
package runtime.html.code

private val emptyStyleInitialValue = EmptyStyle1.INITIAL_VALUE
