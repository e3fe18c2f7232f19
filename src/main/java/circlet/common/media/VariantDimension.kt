/*
 * A closed set of three dimension markers. As plain classes, they compare by identity, not by
 * value.
 */
package circlet.common.media

sealed interface VariantDimension {
    class Both: VariantDimension

    class Horizontal: VariantDimension

    class Vertical: VariantDimension
}
