// Stand-in for Minecraft's chest type: a single chest or one half of a double chest.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

public enum ChestType {
    SINGLE,
    LEFT,
    RIGHT;

    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
