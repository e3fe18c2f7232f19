/*
 * A singleton ApiDecoratorCollection for the SSH keys API that adds no members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object SshKeysApiDecorators : ApiDecoratorCollection()
