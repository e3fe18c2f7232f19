/*
 * Declares a memberless event class, the input type of filter predicates.
 */
package circlet.notification

public class WebNotificationEventVm
