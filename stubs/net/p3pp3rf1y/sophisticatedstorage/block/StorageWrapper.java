// Stand-in for the storage mod's storage wrapper: the chest's main and accent colours, -1 when unset.
package net.p3pp3rf1y.sophisticatedstorage.block;

public class StorageWrapper {
    public int mainColor = -1;
    public int accentColor = -1;

    public boolean hasMainColor() {
        return mainColor != -1;
    }

    public int getMainColor() {
        return mainColor;
    }

    public boolean hasAccentColor() {
        return accentColor != -1;
    }

    public int getAccentColor() {
        return accentColor;
    }
}
