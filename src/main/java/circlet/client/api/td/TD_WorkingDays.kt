/*
 * One identified working-days spec with optional bounds; either date may be null, and nothing
 * checks their order.
 */
package circlet.client.api.td

import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
class TD_WorkingDays(
    val id: String,
    val startDate: KotlinXDate?,
    val endDate: KotlinXDate?,
    val workingDaysSpec: WorkingDaysSpec
)
