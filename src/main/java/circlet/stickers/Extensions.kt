package circlet.stickers
