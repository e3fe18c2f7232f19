/*
 * Blog document route whose only constructor passes empty, fixed values to LocationWithHistory.
 */
package circlet.client.api

import runtime.routing.EMPTY

class BlogDocumentLocation : LocationWithHistory, PrintableLocation {
    protected constructor() : super("", EMPTY, null, false)
}
