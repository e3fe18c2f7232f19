/*
 * Exposes the current OS type as a lazy value, computed by OSCurrent on first access.
 */
package libraries.io

object OS {
    val currentOs = lazy(OSCurrent.instance)
}
