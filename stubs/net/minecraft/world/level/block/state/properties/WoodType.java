// Stand-in for Minecraft's wood type.
package net.minecraft.world.level.block.state.properties;

public class WoodType {
    public static final WoodType f_61830_ = new WoodType("oak");
    private final String name;

    public WoodType(String name) {
        this.name = name;
    }

    public String f_61839_() {
        return name;
    }
}
