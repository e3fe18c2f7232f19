/*
 * Always fails with an exception saying the time tracking API is not available.
 */
package circlet.planning.timetracking

private suspend fun saveNotAvailable() {
    throw Exception("Time tracking API is not available")
}
