/*
 * Server-backed profile source for new direct messages, built on GotoProfileServerSource with
 * fixed constructor arguments.
 */
package circlet.m2.contacts.sources

import circlet.gotoEverything.providers.gotoProfile.GotoProfileServerSource

class NewDirectMessageProfileServerSource : GotoProfileServerSource(
    null!!, null!!, null!!, null!!, null!!, null, null, false, false, false, null!!, false, false, null!!
)
