/*
 * Declares an empty ExtensionIds singleton with no members of its own.
 */
package circlet.common.extensions

object ExtensionIds
