package circlet.platform.client.arenas
