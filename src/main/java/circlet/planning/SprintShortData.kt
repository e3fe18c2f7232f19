/*
 * A sprint's name with optional start, end and scheduled launch time.
 */
package circlet.planning

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

data class SprintShortData(val name: String, val from: KotlinXDate?, val to: KotlinXDate?, val scheduledLaunchTime: KotlinXDateTime?) {
}
