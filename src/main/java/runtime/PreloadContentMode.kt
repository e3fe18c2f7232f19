/*
 * Lists four preload levels declared from MINIMAL to MANY, so their ordinals follow that order.
 */
package runtime

enum class PreloadContentMode {
    MINIMAL,
    FEW,
    SEVERAL,
    MANY
}
