package circlet.client.api.compat.impl
