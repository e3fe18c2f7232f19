package circlet.telekom
