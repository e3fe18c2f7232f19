/*
 * Plain date value; no range checks on month or day.
 */
package runtime.featureFlags

data class FeatureFlagDate(val year: Int, val month: Int, val day: Int)
