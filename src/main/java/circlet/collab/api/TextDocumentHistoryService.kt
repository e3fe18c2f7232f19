/*
 * Marker Api interface for text document history that declares no members.
 */
package circlet.collab.api

import circlet.platform.api.Api

public interface TextDocumentHistoryService : Api
