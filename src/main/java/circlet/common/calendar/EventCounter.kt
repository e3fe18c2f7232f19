/*
 * Interface that declares no members.
 */
package circlet.common.calendar

interface EventCounter
