// Stand-in for Minecraft's entity model set: the root model part of each layer.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

public class EntityModelSet {
    private final Map<ModelLayerLocation, ModelPart> roots = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        return roots.get(layer);
    }

    public void register(ModelLayerLocation layer, ModelPart root) {
        roots.put(layer, root);
    }
}
