/*
 * Two ways of matching a location: exact or by prefix.
 */
package runtime.routing

enum class LocationMatchType {
  EXACT,
  PREFIX
}
