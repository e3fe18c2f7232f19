/*
 * An empty class with no members and no state of its own.
 */
package platform.common

class EmojiData
