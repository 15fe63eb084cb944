// Stand-in for Minecraft's random source (opaque here).
package net.minecraft.util;

public interface RandomSource {
}
