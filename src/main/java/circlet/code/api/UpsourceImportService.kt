/*
 * API interface for the import service, declaring no methods of its own.
 */
package circlet.code.api

import circlet.platform.api.Api

interface UpsourceImportService : Api
