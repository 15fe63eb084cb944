/*
 * After model baking, wraps the models of the listed storage chest blocks in
 * SophisticatedStorageChestBakedModel. register adds replaceChestModels as a
 * ModelEvent.ModifyBakingResult listener. The listener keeps each ModelResourceLocation whose
 * m_135827_ equals MOD_NAMESPACE and whose m_135815_ is a CHEST_BLOCKS key, and stores a wrapper
 * around its original model.
 */
package cn.renralia.sophisticated_chest_optimized.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class SophisticatedStorageChestModelOptimizer {
    private static final String MOD_NAMESPACE = "sophisticatedstorage";
    /**
     * Only the keys are read, through containsKey; the Boolean values are never consulted.
     */
    private static final Map<String, Boolean> CHEST_BLOCKS = Map.of(
            "chest", true,
            "copper_chest", true,
            "iron_chest", true,
            "gold_chest", true,
            "diamond_chest", true,
            "netherite_chest", true
    );

    private SophisticatedStorageChestModelOptimizer() {
    }

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(SophisticatedStorageChestModelOptimizer::replaceChestModels);
    }

    private static void replaceChestModels(ModelEvent.ModifyBakingResult event) {
        Map<ResourceLocation, BakedModel> models = event.getModels();
        // Wrappers are gathered first and written after the loop, so models is not modified while
        // its key set is iterated; each matching key gets its own wrapper and cache.
        Map<ModelResourceLocation, BakedModel> replacements = new HashMap<>();
        for (ResourceLocation key : models.keySet()) {
            if (key instanceof ModelResourceLocation modelKey
                    && MOD_NAMESPACE.equals(modelKey.m_135827_())
                    && CHEST_BLOCKS.containsKey(modelKey.m_135815_())) {
                replacements.put(modelKey, new SophisticatedStorageChestBakedModel(models.get(modelKey)));
            }
        }
        replacements.forEach(models::put);
    }
}
