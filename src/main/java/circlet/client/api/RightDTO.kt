package circlet.client.api

import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTime

/**
 * Describes one right, including its status, an optional timestamp and its dependencies; the flag
 * argument is accepted but not stored.
 */
class RightDTO(
    val rightCode: String,
    val name: String,
    val group: String,
    val description: String,
    val targetName: String,
    flag: Boolean,
    val status: RightStatus,
    val timestamp: KotlinXDateTime?,
    val dependencies : List<String>
)
