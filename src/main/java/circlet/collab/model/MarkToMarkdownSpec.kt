/*
 * Holds one flag, trimmed, which is false unless set, and has no other state.
 */
package circlet.collab.model

class MarkToMarkdownSpec(val trimmed: Boolean = false)
