/*
 * Formats a map entry as key=value using each side's string form.
 */
package circlet.packages.container.registry.client.impl

private fun Map.Entry<*,*>.formatEntry(): String = "$key=$value"
