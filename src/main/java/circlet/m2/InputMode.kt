/*
 * Input styles from which each M2ChannelMode variant picks one for its message input.
 */
package circlet.m2

enum class InputMode { NORMAL, EMBEDDED, NONE }
