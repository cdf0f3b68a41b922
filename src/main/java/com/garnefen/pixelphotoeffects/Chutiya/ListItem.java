/*
 * Plain holder: both constructors only copy their arguments into public fields, which callers read
 * and may change directly.
 */
package com.garnefen.pixelphotoeffects.Chutiya;

/**
 * An item of the lists: a background is only its drawable; an effect also has the editor it
 * opens in (Bhosmarina.Cat), its id and the names of its mask and frame assets.
 */
public class ListItem {
    public int cat, thumb;
    public String pipId, pipName, frameName;

    /**
     * The other fields keep Java defaults here: cat is 0 and the three names are null.
     */
    public ListItem(int thumb) {
        this.thumb = thumb;
    }

    public ListItem(int cat, int thumb, String pipId, String pipName, String frameName) {
        this.cat = cat;
        this.thumb = thumb;
        this.pipId = pipId;
        this.pipName = pipName;
        this.frameName = frameName;
    }
}
