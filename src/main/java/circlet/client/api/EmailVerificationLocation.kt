/*
 * A routing location for the fixed "email_verification" path, with no child routes of its own.
 */
package circlet.client.api

import runtime.routing.Location

class EmailVerificationLocation : Location("email_verification")
