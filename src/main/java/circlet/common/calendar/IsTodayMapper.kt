/*
 * Tells whether a day offset points at today, which is offset zero.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class IsTodayMapper {
    operator fun invoke(lt: Lifetimed, offset: Int) = offset == 0
}
