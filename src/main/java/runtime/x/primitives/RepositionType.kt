/*
 * Three repositioning modes a caller can choose from: AUTO, NONE and ONCE.
 */
package runtime.x.primitives

enum class RepositionType {
    AUTO,

    NONE,

    ONCE,
}
