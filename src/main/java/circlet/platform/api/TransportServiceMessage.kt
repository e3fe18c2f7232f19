/*
 * Sealed service messages: either an outdated notice that names a service or a read-only database
 * toggle flag.
 */
package circlet.platform.api

public sealed class TransportServiceMessage {
    public companion object;

    public class TransportOutdated(public val service : String) : TransportServiceMessage()
    public class DatabaseReadOnlyToggle(public val enabled : Boolean) : TransportServiceMessage()
}
