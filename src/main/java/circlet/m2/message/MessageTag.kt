/*
 * Common type for all message tags; each implementation reports its kind through type.
 */
package circlet.m2.message

interface MessageTag {
    val type: ChatMessageTagType
}
