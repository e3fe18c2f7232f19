/*
 * Defines no navigation actions, and its private constructor allows no instances.
 */
package circlet.android.ui.scheduledMessages

class ScheduledMessagesFragmentDirections private constructor() {
    companion object
}
