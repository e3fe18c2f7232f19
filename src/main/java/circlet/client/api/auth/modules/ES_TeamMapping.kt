/*
 * Serializable pairing of a team id with its name, also storable in the database.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public class ES_TeamMapping(
    public val teamId: String,
    public val teamName: String
)
