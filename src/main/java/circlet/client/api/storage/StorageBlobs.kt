package circlet.client.api.storage

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API marker for storage blobs; it declares no operations.
 */
@HttpApi
interface StorageBlobs : Api
