/*
 * Keeps a private URL pattern in a companion object and has no other members.
 */
package circlet.packages.maven

class NexusService {
    companion object {
        private val sonatypeUrlRegex = Regex("https:\\/\\/([a-z0-9]+\\.)?oss\\.sonatype\\.org(\\/.*)?")
    }
}
