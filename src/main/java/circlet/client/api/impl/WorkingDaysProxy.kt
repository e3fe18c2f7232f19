package circlet.client.api.impl

import circlet.client.api.td.WorkingDays
import circlet.platform.client.ApiService

/**
 * Every proxy made here shares one decorator collection.
 */
fun ApiService.createWorkingDays(): WorkingDays = WorkingDaysProxy(this, WorkingDaysApiDecorators.instance)
