package circlet.kb.api.impl

import circlet.platform.api.CallContext
import circlet.teamdir.SearchResult
import runtime.json.JsonElement

/*
Parses the JSON result of a searchFolderItems call
 */
suspend fun searchFolderItemsResultParser(json: JsonElement, context: CallContext): SearchResult<*>? =
    parseSearchResult(json, context)
