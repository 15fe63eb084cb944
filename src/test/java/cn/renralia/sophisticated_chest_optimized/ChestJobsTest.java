/*
 * Checks the mod's jobs through the host's helpers: baking wraps only the six chest blocks and
 * only on the client, the chest model stacks colour layers and turns them to the facing, the look
 * follows the block entity and the state, and drawn chests lose their renderer and lid tick. The
 * storage mod is set up once, while each test gets its own level, model and x counter.
 */
package cn.renralia.sophisticated_chest_optimized;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.renralia.sophisticated_chest_optimized.client.SophisticatedStorageChestBakedModel;
import cn.renralia.sophisticated_chest_optimized.client.SophisticatedStorageChestVisualState;
import cn.renralia.sophisticated_chest_optimized.client.SophisticatedStorageChestVisualState.StaticChestData;

import host.GameHost;
import host.GameHost.PlacedChest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.model.data.ModelData;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.client.StorageTextureManager.ChestMaterial;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChestJobsTest {
    /**
     * JUnit makes a new instance per test, so each test starts with its own level, its own model
     * and x at 0.
     */
    private final Level level = new Level(true);
    /**
     * Built around null and asked directly by quads(), without the bake event, unlike the tests
     * that go through GameHost.
     */
    private final SophisticatedStorageChestBakedModel model = new SophisticatedStorageChestBakedModel(null);
    private int x;

    /**
     * Static as JUnit needs for BeforeAll; the storage mod's layers and textures are registered
     * once for the whole class.
     */
    @BeforeAll
    static void setUpStorageMod() {
        GameHost.setUpStorageMod();
    }

    private PlacedChest place(String block, Direction facing, WoodType wood, int mainColor, int accentColor) {
        // Each call takes the next x, so no two chests in a test share a position.
        return GameHost.place(level, x++, block, ChestType.SINGLE, facing, wood, mainColor, accentColor);
    }

    private List<BakedQuad> quads(PlacedChest placed, Direction side) {
        // Null random source and render type: the model's answers in these tests don't depend on
        // them.
        return model.getQuads(placed.state(), side, null, model.getModelData(level, placed.pos(), placed.state(), ModelData.EMPTY), null);
    }

    private Optional<StaticChestData> look(PlacedChest placed, BlockState state) {
        // Takes its own state, so a test can read the placed chest with a state other than the one
        // it was placed with.
        return SophisticatedStorageChestVisualState.getStaticData(level, placed.pos(), state);
    }

    @Test
    void startRegistersTheOptimizerOnTheClientOnly() throws ReflectiveOperationException {
        List<ResourceLocation> chest = List.of(new ModelResourceLocation("sophisticatedstorage", "chest", "facing=north,type=single"));
        assertTrue(GameHost.startAndBake(Dist.CLIENT, chest).get(chest.get(0)) instanceof SophisticatedStorageChestBakedModel);
        // The same key on the server side stays the plain model.
        assertTrue(GameHost.startAndBake(Dist.DEDICATED_SERVER, chest).get(chest.get(0)) instanceof SimpleBakedModel);
    }

    @Test
    void bakingWrapsEveryVariantOfTheSixChestBlocksOnly() throws ReflectiveOperationException {
        List<ResourceLocation> keys = new ArrayList<>();
        for (String block : List.of("chest", "copper_chest", "iron_chest", "gold_chest", "diamond_chest", "netherite_chest")) {
            keys.add(new ModelResourceLocation("sophisticatedstorage", block, "facing=east,type=left"));
            keys.add(new ModelResourceLocation("sophisticatedstorage", block, "facing=west,type=single"));
        }
        keys.addAll(List.of(new ModelResourceLocation("minecraft", "chest", "facing=north,type=single"),
                new ModelResourceLocation("sophisticatedstorage", "barrel", "facing=north"), new ResourceLocation("sophisticatedstorage", "chest")));
        Map<ResourceLocation, BakedModel> models = GameHost.startAndBake(Dist.CLIENT, keys);
        for (int i = 0; i < keys.size(); i++) {
            // The first 12 keys, two variants of each of the six chest blocks, are wrapped; a
            // vanilla chest, a barrel and a key without a variant are not.
            assertEquals(i < 12, models.get(keys.get(i)) instanceof SophisticatedStorageChestBakedModel, keys.get(i).toString());
        }
    }

    @Test
    void bakedChestModelDrawsTheChestBodyInTheChunk() throws ReflectiveOperationException {
        PlacedChest placed = place("chest", Direction.NORTH, null, -1, -1);
        BakedModel model = GameHost.startAndBake(Dist.CLIENT, List.of(placed.model())).get(placed.model());
        // The 36 quads are two 18-quad layers, base and tier; with -1 colours there is no main or
        // accent layer.
        assertEquals(36, GameHost.buildChunkQuads(model, level, placed, null).size());
    }

    @Test
    void chestLookFollowsTheChestAndItsState() {
        PlacedChest iron = GameHost.place(level, x++, "iron_chest", ChestType.LEFT, Direction.EAST, null, -1, -1);
        StaticChestData data = look(iron, iron.state()).orElseThrow();
        // A null wood reads as "oak", and an iron chest takes IRON_TIER.
        assertEquals(List.of(ChestType.LEFT, Direction.EAST, "oak", ChestMaterial.IRON_TIER),
                List.of(data.chestType(), data.facing(), data.woodType().f_61839_(), data.tierMaterial()));
        // A state without type or facing reads as SINGLE and NORTH.
        data = look(iron, new BlockState(iron.state().m_60734_(), Map.of())).orElseThrow();
        assertEquals(List.of(ChestType.SINGLE, Direction.NORTH), List.of(data.chestType(), data.facing()));
        PlacedChest chest = place("chest", Direction.NORTH, null, -1, -1);
        assertEquals(ChestMaterial.WOOD_TIER, look(chest, chest.state()).orElseThrow().tierMaterial());

        // Locked alone still leaves a look; locked with the lock shown, or packed, leaves none.
        chest.chest().locked = true;
        assertTrue(look(chest, chest.state()).isPresent());
        chest.chest().showLock = true;
        assertTrue(look(chest, chest.state()).isEmpty());
        iron.chest().packed = true;
        assertTrue(look(iron, iron.state()).isEmpty());
    }

    @Test
    void quadsStackBaseMainAccentAndTierLayersWhenSet() {
        PlacedChest plain = place("gold_chest", Direction.SOUTH, null, -1, -1);
        plain.chest().showTier = false;
        // No colours and no tier leave only the base layer: 18 quads.
        assertEquals(18, quads(plain, null).size());

        List<BakedQuad> quads = quads(place("gold_chest", Direction.SOUTH, null, 0x123456, 0xABCDEF), null);
        // Base, main, accent and tier layers of 18 quads each: 4 x 18 = 72.
        assertEquals(72, quads.size());
        // Colours are packed ABGR with full alpha: main 0x123456 (red 12, green 34, blue 56)
        // becomes 0xFF563412 and accent 0xABCDEF becomes 0xFFEFCDAB, while base and tier stay
        // white.
        int[] colours = {0xFFFFFFFF, 0xFF563412, 0xFFEFCDAB, 0xFFFFFFFF};
        for (int layer = 0; layer < 4; layer++) {
            // layer * 18 + 17 picks the last quad of each layer; int 3 is its first vertex's
            // colour.
            assertEquals(colours[layer], quads.get(layer * 18 + 17).vertices()[3]);
        }
        // Quad 54 opens the tier layer, whose sprite differs from the base layer's.
        assertNotSame(quads.get(0).sprite(), quads.get(54).sprite());

        quads = quads(place("iron_chest", Direction.SOUTH, GameHost.SPRUCE, 0x123456, 0xABCDEF), null);
        // With SPRUCE's four materials only three layers remain, 54 quads, and quad 36, which
        // opens the third layer, is white.
        assertEquals(List.of(54, 0xFFFFFFFF), List.of(quads.size(), quads.get(36).vertices()[3]));
        // A wood with no registered textures draws nothing.
        assertTrue(quads(place("chest", Direction.SOUTH, new WoodType("warped"), -1, -1), null).isEmpty());
    }

    @Test
    void quadsAreTurnedToTheFacingAndCachedPerLook() {
        PlacedChest south = place("chest", Direction.SOUTH, null, -1, -1);
        List<BakedQuad> southQuads = quads(south, null);
        int[][] firstVertices = {southQuads.get(0).vertices(), quads(place("chest", Direction.NORTH, null, -1, -1), null).get(0).vertices()};
        // South is north turned half way round the block centre, so x and z go to 1 - x and 1 - z:
        // 0.0625 becomes 0.9375, and y stays 0.
        float[][] expected = {{0.9375F, 0.0F, 0.9375F}, {0.0625F, 0.0F, 0.0625F}};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i / 3][i % 3], Float.intBitsToFloat(firstVertices[i / 3][i % 3]), 1e-5F);
        }
        // Same look, same list object: the quads are cached per look, not rebuilt.
        assertSame(southQuads, quads(south, null));
        assertTrue(quads(south, Direction.UP).isEmpty());
        // Without the model data from getModelData there is no look, so there are no quads.
        assertTrue(model.getQuads(south.state(), null, null, ModelData.EMPTY, null).isEmpty());
    }

    @Test
    void rendererIsSkippedOnlyForDrawnChestsOnTheClient() throws ReflectiveOperationException {
        BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
        BlockEntityRenderer<BlockEntity> renderer = new BlockEntityRenderer<>() {
        };
        dispatcher.register(ChestBlockEntity.class, renderer);
        // Registered for both classes because the stub dispatcher matches the exact class.
        dispatcher.register(BlockEntity.class, renderer);
        PlacedChest drawn = place("chest", Direction.NORTH, null, -1, -1);
        // A drawn chest in the client level gets no renderer.
        assertNull(GameHost.getRenderer(dispatcher, drawn.chest()));

        // Chests in a Level built with false, or in no level, keep the renderer, as do other block
        // entities and packed chests.
        assertSame(renderer, GameHost.getRenderer(dispatcher, GameHost.place(new Level(false), 0, "chest", ChestType.SINGLE, Direction.NORTH, null, -1, -1).chest()));
        assertSame(renderer, GameHost.getRenderer(dispatcher, new ChestBlockEntity()));
        BlockEntity other = new BlockEntity();
        level.setBlockEntity(new BlockPos(0, 0, 0), other);
        assertSame(renderer, GameHost.getRenderer(dispatcher, other));
        drawn.chest().packed = true;
        assertSame(renderer, GameHost.getRenderer(dispatcher, drawn.chest()));
    }

    @Test
    void lidTickIsCancelledForDrawnChestsOnly() throws ReflectiveOperationException {
        ChestBlockEntity chest = place("chest", Direction.NORTH, null, -1, -1).chest();
        GameHost.lidAnimateTick(chest);
        // The drawn chest's tick is cancelled, so lidTicks stays 0; once the chest is packed the
        // tick runs and lidTicks becomes 1.
        assertEquals(0, chest.lidTicks);
        chest.packed = true;
        GameHost.lidAnimateTick(chest);
        assertEquals(1, chest.lidTicks);
    }

    @Test
    void mixinConfigNamesBothMixins() throws java.io.IOException, ClassNotFoundException {
        String config = new String(getClass().getResourceAsStream("/sophisticated_chest_optimized.mixins.json").readAllBytes());
        // The check matches plain text, so the JSON must keep a space after the colon as written
        // here.
        assertTrue(config.contains("\"package\": \"" + Sco.class.getPackageName() + ".mixin\""));
        for (String mixin : List.of("minecraft.client.BlockEntityRenderDispatcherMixin", "sophisticatedstorage.ChestBlockEntityMixin")) {
            assertTrue(config.contains("\"" + mixin + "\""), mixin);
            // Loading each named class proves it exists under the configured mixin package.
            Class.forName(Sco.class.getPackageName() + ".mixin." + mixin);
        }
    }
}
