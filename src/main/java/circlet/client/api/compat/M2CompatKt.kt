package circlet.client.api.compat
