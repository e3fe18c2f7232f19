/*
 * Wraps a principal together with the selector section it was built for.
 */
package circlet.principals

import circlet.client.api.CPrincipal

class ProjectPrincipal(val principal: CPrincipal, section: ProjectPrincipalSelectorSection)
