// Stand-in for Minecraft's six directions.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0, 0),
    UP(0, 1, 0, 0),
    NORTH(0, 0, -1, 180),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 90),
    EAST(1, 0, 0, 270);

    private final int x;
    private final int y;
    private final int z;
    private final float yRot;

    Direction(int x, int y, int z, float yRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
    }

    /**
     * Vertical directions give 0 here, 270 in the game.
     */
    public float m_122435_() {
        return yRot;
    }

    public static Direction m_122372_(float x, float y, float z) {
        Direction nearest = NORTH;
        // Zero vector: DOWN here, NORTH in the game.
        float best = -Float.MAX_VALUE;
        for (Direction direction : values()) {
            float dot = x * direction.x + y * direction.y + z * direction.z;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
