/*
 * Declares an Api interface for document history that adds no methods of its own.
 */
package circlet.client.api

import circlet.platform.api.Api

interface DocumentHistoryService : Api
