/*
 * Builds an invitations location from a given path, with links and emails sublocations derived
 * from it.
 */
package circlet.client.api

import runtime.routing.Location

public class InvitationsLocation : Location {
    /**
     * Each sublocation is built with appendPath only on first access and then reused.
     */
    public val links: Lazy<InvitationsLocation> = lazy { InvitationsLocation(appendPath("links")) }

    public val emails: Lazy<InvitationsLocation> = lazy { InvitationsLocation(appendPath("emails")) }

    public constructor(location: String) : super(location)
}
