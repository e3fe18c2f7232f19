/*
 * An API interface that declares no members of its own.
 */
package circlet.client.api.td

import circlet.platform.api.Api

interface VcsPasswords : Api {
}
