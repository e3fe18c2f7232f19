/*
 * Pairs an optional file name with its DiscussionCounter; data-class equality covers both fields.
 */
package circlet.code.api

data class FileWithCount(val name: String?, val count: DiscussionCounter)
