/*
 * Logs each new path at info level through the package-level logger.
 */
package circlet.electron

object PathChangedHandler : (String) -> Unit {
    override fun invoke(path: String) {
        logger.info("Path has changed to $path")
    }
}
