/*
 * Packs two page counts into a pair, with first before second, unchanged.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class PagesMapper {
    operator fun invoke(lifetime: Lifetimed, first: Int, second: Int) = first to second
}
