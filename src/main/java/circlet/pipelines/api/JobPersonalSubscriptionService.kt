/*
 * Declares an API interface with no methods of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface JobPersonalSubscriptionService : Api
