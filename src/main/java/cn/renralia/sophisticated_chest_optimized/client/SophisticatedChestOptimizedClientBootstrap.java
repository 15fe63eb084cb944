/*
 * Client-side setup whose single step registers the chest model optimizer's listener on the given
 * mod event bus.
 */
package cn.renralia.sophisticated_chest_optimized.client;

import net.minecraftforge.eventbus.api.IEventBus;

public final class SophisticatedChestOptimizedClientBootstrap {
    private SophisticatedChestOptimizedClientBootstrap() {
    }

    public static void init(IEventBus modEventBus) {
        SophisticatedStorageChestModelOptimizer.register(modEventBus);
    }
}
