/*
 * Abstract base for event subjects; the type-name argument is not kept as a property.
 */
package circlet.platform.api.subscriptions

abstract class EventSubject(javaBeanType: String)
