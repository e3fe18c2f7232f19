/*
 * Empty interface for review list counters; it declares no members.
 */
package circlet.code.review

interface ReviewListCounters
