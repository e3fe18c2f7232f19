package circlet.client.api

import runtime.routing.LocationParameterBuilder

/**
 * Adds the optional filter parameters of the documents-with-filters location: author, sharingStatus, bodyType and published.
 */
private class DocumentsWithFiltersLocationWithParameters : Function1<LocationParameterBuilder, Unit> {
     /**
      * All four parameters get a null default, so each may be left off the route.
      */
     override fun invoke(builder: LocationParameterBuilder) {
          builder.addParameter("author", null)
          builder.addParameter("sharingStatus", null)
          builder.addParameter("bodyType", null)
          builder.addParameter("published", null)
          // This explicit return changes nothing; the function returns Unit either way.
          return
     }
}
