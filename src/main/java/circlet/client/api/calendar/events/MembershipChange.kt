/*
 * The three kinds of change a MembershipUpdate can record.
 */
package circlet.client.api.calendar.events

enum class MembershipChange {
    Joined, Left, Moved
}
