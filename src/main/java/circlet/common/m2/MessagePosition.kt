/*
 * Lists two message positions, First and Middle, with no other values.
 */
package circlet.common.m2

enum class MessagePosition {
    First,
    Middle
}
