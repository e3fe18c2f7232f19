/*
 * Defines a private no-argument lambda that does nothing and returns Unit.
 */
package circlet.code

private val emptyAction = {}
