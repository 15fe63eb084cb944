// Stand-in for the storage mod's client setup: the chest model layers and their boxes.
package net.p3pp3rf1y.sophisticatedstorage.client;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

public class ClientEventHandler {
    public static final ModelLayerLocation CHEST_LAYER = new ModelLayerLocation(new ResourceLocation("sophisticatedstorage", "chest"), "main");
    public static final ModelLayerLocation CHEST_LEFT_LAYER = new ModelLayerLocation(new ResourceLocation("sophisticatedstorage", "chest_left"), "main");
    public static final ModelLayerLocation CHEST_RIGHT_LAYER = new ModelLayerLocation(new ResourceLocation("sophisticatedstorage", "chest_right"), "main");

    public static void registerLayers(EntityModelSet models) {
        models.register(CHEST_LAYER, chest(1, 14, 7));
        models.register(CHEST_LEFT_LAYER, chest(1, 15, 15));
        models.register(CHEST_RIGHT_LAYER, chest(0, 15, -1));
    }

    // Sizes in sixteenths: a body 10 high, a lid 5 high hinged at the back, a lock on the front.
    private static ModelPart chest(float x, float width, float lockX) {
        ModelPart bottom = part(0, 0, 0, new ModelPart.Cube(0, 19, x, 0, 1, width, 10, 14, 64, 64));
        ModelPart lid = part(0, 9, 1, new ModelPart.Cube(0, 0, x, 0, 0, width, 5, 14, 64, 64));
        ModelPart lock = part(0, 8, 0, new ModelPart.Cube(0, 0, lockX, -1, 15, 2, 4, 1, 64, 64));
        return new ModelPart(List.of(), Map.of("bottom", bottom, "lid", lid, "lock", lock));
    }

    private static ModelPart part(float x, float y, float z, ModelPart.Cube cube) {
        ModelPart part = new ModelPart(List.of(cube), Map.of());
        part.x = x;
        part.y = y;
        part.z = z;
        return part;
    }
}
