/*
 * Turns a nullable count into a total by treating null as zero, and ignores the lifetime argument.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

private object TotalMessagesFromCount : (Lifetimed, Int?) -> Int {
    override fun invoke(lifetimed: Lifetimed, element: Int?): Int = element ?: 0
}
