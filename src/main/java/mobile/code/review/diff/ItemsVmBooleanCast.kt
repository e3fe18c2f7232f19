/*
 * Casts an untyped value to Boolean; null or a non-Boolean value throws.
 */
package mobile.code.review.diff

internal object ItemsVmBooleanCast : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value as Boolean
}
