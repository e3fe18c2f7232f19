/*
 * Holds a connection's id, IDE, version and nullable keyed state parts.
 */
package circlet.client.api.ide

class ConnectedIde(
    val connectionId: String,
    val ide: String,
    val version: String,
    val stateParts: List<Pair<String, IdeStatePart>>?
)
