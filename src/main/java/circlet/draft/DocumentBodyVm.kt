/*
 * A member-less interface for view models, typed by the DocumentBodyInfo subtype given as Body.
 */
package circlet.draft

import circlet.client.api.DocumentBodyInfo

interface DocumentBodyVm<Body : DocumentBodyInfo>
