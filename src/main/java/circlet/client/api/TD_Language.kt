/*
 * A serializable arena-scoped record of a language: its code, name and native name, and the titles
 * used for first and last names.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class TD_Language(
    override val id: String,
    val code: String,
    val name: String,
    val nativeName: String,
    val firstNameTitle: String,
    val lastNameTitle: String,
    override val arenaId: String
) : ARecord
