package circlet.platform.client
