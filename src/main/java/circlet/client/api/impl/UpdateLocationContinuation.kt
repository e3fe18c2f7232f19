package circlet.client.api.impl
