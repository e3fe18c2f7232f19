/*
 * Eight placements relative to a point; the left and right sides offer only the centered option.
 */
package runtime.x.primitives

enum class PopupPointAlignment {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT, LEFT_CENTER, RIGHT_CENTER,
}
