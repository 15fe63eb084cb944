/*
 * Turns sophisticatedstorage chests into static block quads built from the chest's entity model
 * parts and storage textures. getModelData asks SophisticatedStorageChestVisualState for a
 * StaticChestData at the position and stores it under STATIC_DATA. getQuads reads it back, reduces
 * it to a CacheKey, and either returns a cached list or builds one with bakeQuads. Every quad goes
 * into the side-null list, so faces are dropped only through hiddenFaces. Most remaining overrides
 * pass through to the wrapped original model.
 */
package cn.renralia.sophisticated_chest_optimized.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.data.ModelProperty;
import net.p3pp3rf1y.sophisticatedstorage.client.ClientEventHandler;
import net.p3pp3rf1y.sophisticatedstorage.client.StorageTextureManager;

import org.joml.Vector3f;

public final class SophisticatedStorageChestBakedModel implements BakedModel {
    /**
     * Key under which getModelData hands the per-position StaticChestData to getQuads; a ModelData
     * without it yields no quads.
     */
    private static final ModelProperty<SophisticatedStorageChestVisualState.StaticChestData> STATIC_DATA = new ModelProperty<>();
    /**
     * Opaque white vertex colour: every byte is 0xFF, so it reads the same in any channel order
     * and leaves the sprite's colours as they are.
     */
    private static final int WHITE = 0xFFFFFFFF;

    private final BakedModel originalModel;
    /**
     * Quad lists shared by every chest with equal CacheKey values, so each distinct look is built
     * once per model instance; nothing here removes entries, including empty lists stored when the
     * material map is missing.
     */
    private final Map<CacheKey, List<BakedQuad>> quadCache = new ConcurrentHashMap<>();

    public SophisticatedStorageChestBakedModel(BakedModel originalModel) {
        this.originalModel = originalModel;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        return SophisticatedStorageChestVisualState.getStaticData(level, pos, state)
                .map(staticData -> ModelData.builder().with(STATIC_DATA, staticData).build())
                .orElse(modelData);
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return Collections.emptyList();
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData extraData, RenderType renderType) {
        if (side != null) {
            return Collections.emptyList();
        }

        SophisticatedStorageChestVisualState.StaticChestData staticData = extraData.get(STATIC_DATA);
        if (staticData == null) {
            return Collections.emptyList();
        }

        // Check, then putIfAbsent: two threads may both miss and bake, but only the first list
        // stored is kept and both callers return that same instance.
        CacheKey cacheKey = CacheKey.from(staticData);
        List<BakedQuad> cached = quadCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }

        List<BakedQuad> baked = bakeQuads(staticData);
        List<BakedQuad> previous = quadCache.putIfAbsent(cacheKey, baked);
        return previous == null ? baked : previous;
    }

    /**
     * Builds one chest look: the base layer, then the optional main and accent tint layers, then
     * the tier layer, each covering the bottom, lid and lock parts; the dense branch emits one
     * plain box instead.
     */
    private List<BakedQuad> bakeQuads(SophisticatedStorageChestVisualState.StaticChestData staticData) {
        Map<StorageTextureManager.ChestMaterial, Material> materials = StorageTextureManager.INSTANCE.getWoodChestMaterials(staticData.chestType(), staticData.woodType());
        // With no material map for this chest type and wood, the result is an empty list, which
        // getQuads caches like any other.
        if (materials == null) {
            return Collections.emptyList();
        }

        // The part tree for the chest's half comes from the client's entity model set, using the
        // layer picked by getLayer.
        ModelPart root = Minecraft.m_91087_().m_167973_().m_171103_(getLayer(staticData.chestType()));
        PoseStack poseStack = new PoseStack();
        // Rotation about the block centre: shift to (0.5, 0.5, 0.5), rotate by the negated angle
        // taken from facing, then shift back; in this order the rotated chest stays within its own
        // block cell.
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-staticData.facing().m_122435_()));
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);

        List<BakedQuad> quads = new ArrayList<>();
        // The dense box ignores poseStack and facing and shows only the base sprite on each face
        // that is not hidden.
        if (staticData.denseLod()) {
            addDenseBoxQuads(getSprite(materials, StorageTextureManager.ChestMaterial.BASE), staticData.hiddenFaces(), quads);
            // List.copyOf gives an unmodifiable list, so callers that share the cached instance
            // cannot change it.
            return List.copyOf(quads);
        }

        addBodyQuads(root, poseStack, getSprite(materials, StorageTextureManager.ChestMaterial.BASE), WHITE, staticData.hiddenFaces(), quads);
        if (staticData.hasMainColor()) {
            // Tint layers use getOptionalSprite, so a missing TINTABLE material skips the layer
            // instead of falling back to the base texture.
            TextureAtlasSprite sprite = getOptionalSprite(materials, StorageTextureManager.ChestMaterial.TINTABLE_MAIN);
            if (sprite != null) {
                addBodyQuads(root, poseStack, sprite, colorToBakedQuad(staticData.mainColor()), staticData.hiddenFaces(), quads);
            }
        }
        if (staticData.hasAccentColor()) {
            TextureAtlasSprite sprite = getOptionalSprite(materials, StorageTextureManager.ChestMaterial.TINTABLE_ACCENT);
            if (sprite != null) {
                addBodyQuads(root, poseStack, sprite, colorToBakedQuad(staticData.accentColor()), staticData.hiddenFaces(), quads);
            }
        }
        if (staticData.showTier()) {
            // The tier layer uses getSprite, which substitutes BASE when the map lacks the tier
            // material.
            addBodyQuads(root, poseStack, getSprite(materials, staticData.tierMaterial()), WHITE, staticData.hiddenFaces(), quads);
        }
        return List.copyOf(quads);
    }

    /**
     * Picks the entity model layer for a chest half; the switch covers all three ChestType values
     * with no default.
     */
    private static ModelLayerLocation getLayer(ChestType chestType) {
        return switch (chestType) {
            case LEFT -> ClientEventHandler.CHEST_LEFT_LAYER;
            case RIGHT -> ClientEventHandler.CHEST_RIGHT_LAYER;
            case SINGLE -> ClientEventHandler.CHEST_LAYER;
        };
    }

    /**
     * Resolves a material to its sprite in the atlas named by TextureAtlas.f_118259_, substituting
     * BASE when the requested one is absent; the map must then contain BASE, or material stays
     * null and the lookup throws.
     */
    private static TextureAtlasSprite getSprite(Map<StorageTextureManager.ChestMaterial, Material> materials, StorageTextureManager.ChestMaterial chestMaterial) {
        Material material = materials.get(chestMaterial);
        if (material == null) {
            material = materials.get(StorageTextureManager.ChestMaterial.BASE);
        }
        return Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(material.m_119203_());
    }

    /**
     * Same lookup as getSprite, but with no BASE fallback: it returns null for a missing material
     * so the caller can skip that layer.
     */
    private static TextureAtlasSprite getOptionalSprite(Map<StorageTextureManager.ChestMaterial, Material> materials, StorageTextureManager.ChestMaterial chestMaterial) {
        Material material = materials.get(chestMaterial);
        if (material == null) {
            return null;
        }
        return Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(material.m_119203_());
    }

    /**
     * Converts a 0xRRGGBB colour to the ABGR packed vertex colour, forcing alpha to 0xFF and
     * ignoring the input's top byte; for example, 0x123456 splits into red 0x12, green 0x34 and
     * blue 0x56 and returns 0xFF563412.
     */
    private static int colorToBakedQuad(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        return (0xFF << 24) | (blue << 16) | (green << 8) | red;
    }

    /**
     * Emits the child parts named bottom, lid and lock, in that order, all with one sprite and
     * tint.
     */
    private static void addBodyQuads(ModelPart root, PoseStack poseStack, TextureAtlasSprite sprite, int tint, Set<Direction> hiddenFaces, List<BakedQuad> quads) {
        addPartQuads(root.m_171324_("bottom"), poseStack, sprite, tint, hiddenFaces, quads);
        addPartQuads(root.m_171324_("lid"), poseStack, sprite, tint, hiddenFaces, quads);
        addPartQuads(root.m_171324_("lock"), poseStack, sprite, tint, hiddenFaces, quads);
    }

    private static void addPartQuads(ModelPart part, PoseStack poseStack, TextureAtlasSprite sprite, int tint, Set<Direction> hiddenFaces, List<BakedQuad> quads) {
        // Writes 0.0 to f_104203_ before visiting; the part object belongs to the shared entity
        // model set, so the write stays on it.
        part.f_104203_ = 0.0F;
        // The callback receives a pose and a cube; each four-vertex polygon becomes one BakedQuad,
        // and polygons with other vertex counts are skipped because a quad holds exactly four.
        part.m_171309_(poseStack, (pose, name, index, cube) -> {
            for (ModelPart.Polygon polygon : cube.f_104341_) {
                if (polygon.f_104359_.length != 4) {
                    continue;
                }
                Vector3f normal = new Vector3f();
                // The polygon normal is transformed by pose.m_252943_() and turned into a
                // Direction, which both filters hidden faces and becomes the quad's face.
                polygon.f_104360_.mul(pose.m_252943_(), normal);
                Direction face = Direction.m_122372_(normal.x(), normal.y(), normal.z());
                if (hiddenFaces.contains(face)) {
                    continue;
                }

                // Each vertex takes eight ints: x, y, z as float bits, the packed colour, u and v
                // as float bits, then two zero slots; vertex i starts at i * 8, so vertex 2 fills
                // ints 16 to 23.
                int[] vertices = new int[8 * 4];
                for (int i = 0; i < 4; i++) {
                    ModelPart.Vertex vertex = polygon.f_104359_[i];
                    Vector3f position = new Vector3f(vertex.f_104371_);
                    // Part coordinates are in sixteenths of a block, so they are scaled by 0.0625
                    // before the pose matrix; a corner at 16 becomes 1.0, the block's far edge.
                    Vector3f transformedPosition = pose.m_252922_().transformPosition(position.mul(0.0625F));
                    int offset = i * 8;
                    vertices[offset] = Float.floatToRawIntBits(transformedPosition.x());
                    vertices[offset + 1] = Float.floatToRawIntBits(transformedPosition.y());
                    vertices[offset + 2] = Float.floatToRawIntBits(transformedPosition.z());
                    vertices[offset + 3] = tint;
                    // Multiplying by 16 maps polygon texture coordinates from 0 to 1 into the 0 to
                    // 16 range the sprite lookups take; u = 0.5 becomes 8, the sprite's middle.
                    vertices[offset + 4] = Float.floatToRawIntBits(sprite.m_118367_(vertex.f_104372_ * 16.0F));
                    vertices[offset + 5] = Float.floatToRawIntBits(sprite.m_118393_(vertex.f_104373_ * 16.0F));
                    vertices[offset + 6] = 0;
                    vertices[offset + 7] = 0;
                }
                // Tint index -1 keeps block colour handlers from tinting the quad, since its
                // colour is already in the vertices.
                quads.add(new BakedQuad(vertices, -1, face, sprite, true));
            }
        });
    }

    /**
     * Adds one full-face quad per Direction not in hiddenFaces: six for an empty set, none when
     * all are hidden.
     */
    private static void addDenseBoxQuads(TextureAtlasSprite sprite, Set<Direction> hiddenFaces, List<BakedQuad> quads) {
        for (Direction direction : Direction.values()) {
            if (!hiddenFaces.contains(direction)) {
                quads.add(makeBoxQuad(direction, sprite));
            }
        }
    }

    private static BakedQuad makeBoxQuad(Direction face, TextureAtlasSprite sprite) {
        // Corners of each unit-cube side, with vertex i paired to uvs[i]; for UP, corner (0, 1, 1)
        // gets texture corner (0, 0).
        float[][] positions = switch (face) {
            case DOWN -> new float[][]{
                    {0.0F, 0.0F, 0.0F}, {1.0F, 0.0F, 0.0F}, {1.0F, 0.0F, 1.0F}, {0.0F, 0.0F, 1.0F}
            };
            case UP -> new float[][]{
                    {0.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 0.0F}, {0.0F, 1.0F, 0.0F}
            };
            case NORTH -> new float[][]{
                    {1.0F, 1.0F, 0.0F}, {1.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F}, {0.0F, 1.0F, 0.0F}
            };
            case SOUTH -> new float[][]{
                    {0.0F, 1.0F, 1.0F}, {0.0F, 0.0F, 1.0F}, {1.0F, 0.0F, 1.0F}, {1.0F, 1.0F, 1.0F}
            };
            case WEST -> new float[][]{
                    {0.0F, 1.0F, 0.0F}, {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 1.0F}, {0.0F, 1.0F, 1.0F}
            };
            case EAST -> new float[][]{
                    {1.0F, 1.0F, 1.0F}, {1.0F, 0.0F, 1.0F}, {1.0F, 0.0F, 0.0F}, {1.0F, 1.0F, 0.0F}
            };
        };

        // Texture corners span the sprite's full 0 to 16 range, so each face shows the whole
        // sprite once.
        float[][] uvs = {
                {0.0F, 0.0F}, {0.0F, 16.0F}, {16.0F, 16.0F}, {16.0F, 0.0F}
        };

        // Same eight-int layout as addPartQuads, with white colour and zeros in the last two
        // slots.
        int[] vertices = new int[8 * 4];
        for (int i = 0; i < 4; i++) {
            int offset = i * 8;
            vertices[offset] = Float.floatToRawIntBits(positions[i][0]);
            vertices[offset + 1] = Float.floatToRawIntBits(positions[i][1]);
            vertices[offset + 2] = Float.floatToRawIntBits(positions[i][2]);
            vertices[offset + 3] = WHITE;
            vertices[offset + 4] = Float.floatToRawIntBits(sprite.m_118367_(uvs[i][0]));
            vertices[offset + 5] = Float.floatToRawIntBits(sprite.m_118393_(uvs[i][1]));
            vertices[offset + 6] = 0;
            vertices[offset + 7] = 0;
        }
        return new BakedQuad(vertices, -1, face, sprite, true);
    }

    /**
     * The boolean, sprite, transform and override getters delegate to the wrapped model, except
     * the two that follow, which return true for any state.
     */
    @Override
    public boolean m_7541_() {
        return originalModel.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return true;
    }

    @Override
    public boolean m_7547_() {
        return true;
    }

    @Override
    public boolean m_7521_() {
        return originalModel.m_7521_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return originalModel.m_6160_();
    }

    @Override
    public ItemTransforms m_7442_() {
        return originalModel.m_7442_();
    }

    @Override
    public ItemOverrides m_7343_() {
        return originalModel.m_7343_();
    }

    /**
     * A single render type is reported for every state, and getQuads ignores its renderType
     * argument, so the whole list belongs to that one layer.
     */
    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        return ChunkRenderTypeSet.of(RenderType.m_110457_());
    }

    /**
     * Value-based cache key: enums and the wood type are reduced to strings and hiddenFaces to a
     * bitmask, so record equality groups chests whose static data matches.
     */
    private record CacheKey(
            String chestType,
            String facing,
            String woodType,
            boolean hasMainColor,
            int mainColor,
            boolean hasAccentColor,
            int accentColor,
            boolean showTier,
            String tierMaterial,
            int hiddenFaceMask,
            boolean denseLod
    ) {
        private static CacheKey from(SophisticatedStorageChestVisualState.StaticChestData staticData) {
            return new CacheKey(
                    staticData.chestType().m_7912_(),
                    staticData.facing().m_7912_(),
                    staticData.woodType().f_61839_(),
                    staticData.hasMainColor(),
                    staticData.mainColor(),
                    staticData.hasAccentColor(),
                    staticData.accentColor(),
                    staticData.showTier(),
                    staticData.tierMaterial().name(),
                    hiddenFaceMask(staticData.hiddenFaces()),
                    staticData.denseLod()
            );
        }

        /**
         * Sets the bit at each hidden face's ordinal; since DOWN is 0 and UP is 1, {DOWN, UP}
         * gives 0b11 = 3, and the empty set gives 0.
         */
        private static int hiddenFaceMask(Set<Direction> hiddenFaces) {
            int mask = 0;
            for (Direction hiddenFace : hiddenFaces) {
                mask |= 1 << hiddenFace.ordinal();
            }
            return mask;
        }
    }
}
