/*
 * Declares a generic interface with no members, which DateCalendarVM implements.
 */
package circlet.calendar

interface DateCalendarVmOutputs<ItemContent> {

}
