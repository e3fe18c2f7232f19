/*
 * An EventCounter with no members of its own.
 */
package circlet.common.calendar

class RelativeEventCounter : EventCounter {
}
