package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

/**
 * Old "Repository Webhooks Service API"
 */
@OldHttpApi
interface RepositoryWebhooksService : Api
