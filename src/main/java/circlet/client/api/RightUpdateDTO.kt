/*
 * Pairs a right code with the status that right should take.
 */
package circlet.client.api

import circlet.common.permissions.RightStatus

data class RightUpdateDTO(val rightCode: String, val status : RightStatus)
