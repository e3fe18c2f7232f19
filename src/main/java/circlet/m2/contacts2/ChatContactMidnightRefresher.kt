/*
 * Exposes the refresher singleton through a lambda that returns
 * ChatContactMidnightRefresherObject.
 */
package circlet.m2.contacts2

internal val ChatContactMidnightRefresher = { ChatContactMidnightRefresherObject }
