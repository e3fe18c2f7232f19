/*
 * A singleton object exposing one integer constant, initialValue, set to zero.
 */
package runtime.reactive

object DevCellTrackerChecks {
  val initialValue = 0
}
