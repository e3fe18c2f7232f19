/*
 * An open generic class that joins the empty input and output interfaces and has an empty Delegate
 * and companion.
 */
package circlet.calendar

open class DateCalendarVM<ItemContent>(
) : DateCalendarVmInputs<ItemContent>, DateCalendarVmOutputs<ItemContent> {
    interface Delegate {

    }

    companion object {

    }
}
