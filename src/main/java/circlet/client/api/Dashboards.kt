/*
 * Marks dashboards as an HTTP API without declaring any members of its own.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface Dashboards : Api
