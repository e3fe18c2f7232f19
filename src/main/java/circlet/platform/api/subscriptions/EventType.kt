/*
 * Declares an empty interface for event types in the subscriptions package.
 */
package circlet.platform.api.subscriptions

interface EventType
