/*
 * Private extension whose function throws NullPointerException for any pair it receives.
 */
package platform.common

private inline val EmojiCommon.decorate get() = fun(it: Pair<Any?, Any?>): Nothing = throw NullPointerException()
