// Stand-in for the storage mod's chest texture manager: the chest textures that each wood has.
package net.p3pp3rf1y.sophisticatedstorage.client;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class StorageTextureManager {
    public static final StorageTextureManager INSTANCE = new StorageTextureManager();
    private final Map<String, List<ChestMaterial>> woodTextures = new HashMap<>();

    public void addWoodTextures(WoodType woodType, ChestMaterial... materials) {
        woodTextures.put(woodType.f_61839_(), List.of(materials));
    }

    public Map<ChestMaterial, Material> getWoodChestMaterials(ChestType chestType, WoodType woodType) {
        List<ChestMaterial> textures = woodTextures.get(woodType.f_61839_());
        if (textures == null) {
            return null;
        }
        Map<ChestMaterial, Material> materials = new EnumMap<>(ChestMaterial.class);
        for (ChestMaterial material : textures) {
            String path = "entity/chest/" + woodType.f_61839_() + "_" + chestType.m_7912_() + "_" + material.name().toLowerCase(Locale.ROOT);
            materials.put(material, new Material(TextureAtlas.f_118259_, new ResourceLocation("sophisticatedstorage", path)));
        }
        return materials;
    }

    public enum ChestMaterial {
        BASE,
        TINTABLE_MAIN,
        TINTABLE_ACCENT,
        WOOD_TIER,
        COPPER_TIER,
        IRON_TIER,
        GOLD_TIER,
        DIAMOND_TIER,
        NETHERITE_TIER
    }
}
