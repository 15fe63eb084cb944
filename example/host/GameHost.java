// The example: plays the game's part around the mod (loading it, baking models, building a chunk of
// chests, dispatching block-entity renderers and lid ticks) and prints what the mod does.
package host;

import cn.renralia.sophisticated_chest_optimized.Sco;
import cn.renralia.sophisticated_chest_optimized.mixin.minecraft.client.BlockEntityRenderDispatcherMixin;
import cn.renralia.sophisticated_chest_optimized.mixin.sophisticatedstorage.ChestBlockEntityMixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.client.ClientEventHandler;
import net.p3pp3rf1y.sophisticatedstorage.client.StorageTextureManager;
import net.p3pp3rf1y.sophisticatedstorage.client.StorageTextureManager.ChestMaterial;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stands in for the game around the mod: each static helper plays one step (load and bake, place a
 * chest, the chunk builder's queries, a woven mixin head), main runs them over five chests, and
 * the tests reuse the same helpers.
 */
public final class GameHost {
    /**
     * A wood made here that setUpStorageMod gives only four materials, so its chests draw fewer
     * layers: 54 quads in the tests, where a chest of the default wood with the same colours gives
     * 72.
     */
    public static final WoodType SPRUCE = new WoodType("spruce");
    private static final RandomSource RANDOM = new RandomSource() {
    };

    /**
     * The model key is built from the same facing and type as the state, so
     * models.get(placed.model()) finds the entry the bake event replaced.
     */
    public record PlacedChest(BlockPos pos, BlockState state, ModelResourceLocation model, ChestBlockEntity chest) {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        // Textures must be in before any look is read: in the tests, a wood with none gets no
        // quads.
        setUpStorageMod();
        Level level = new Level(true);
        // Chests stand at x 0 to 4 on y 64; -1 colours leave the main and accent layers out, and a
        // null wood reads as "oak" in the look.
        List<PlacedChest> chests = List.of(
                place(level, 0, "chest", ChestType.SINGLE, Direction.NORTH, null, -1, -1),
                place(level, 1, "iron_chest", ChestType.SINGLE, Direction.EAST, SPRUCE, 0xAA3322, 0x2255CC),
                place(level, 2, "gold_chest", ChestType.LEFT, Direction.SOUTH, WoodType.f_61830_, 0x33AA55, 0x5533AA),
                place(level, 3, "diamond_chest", ChestType.RIGHT, Direction.WEST, SPRUCE, -1, -1),
                place(level, 4, "netherite_chest", ChestType.SINGLE, Direction.NORTH, SPRUCE, -1, -1));
        // Per the tests, a packed chest, or one both locked and showing its lock, has no static
        // look, so the model does not draw these two; the packed one prints its renderer kept and
        // its lid moved.
        chests.get(3).chest().packed = true;
        chests.get(4).chest().locked = true;
        chests.get(4).chest().showLock = true;

        // Copied because Stream.toList is unmodifiable; the barrel key shows a model outside the
        // chest blocks staying plain.
        List<ResourceLocation> keys = new ArrayList<>(chests.stream().map(PlacedChest::model).toList());
        keys.add(new ModelResourceLocation("sophisticatedstorage", "barrel", "facing=north"));
        Map<ResourceLocation, BakedModel> models = startAndBake(Dist.CLIENT, keys);
        System.out.println("start: " + Sco.MODID + " constructed on " + FMLEnvironment.dist);
        // LinkedHashMap keeps insertion order, so the lines follow the chests with the barrel
        // last.
        models.forEach((key, model) -> System.out.println("model " + key + ": " + (model instanceof SimpleBakedModel ? "kept" : "wrapped")));

        BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
        // The stub dispatcher matches the exact class, so this renderer serves ChestBlockEntity
        // only.
        dispatcher.register(ChestBlockEntity.class, new BlockEntityRenderer<>() {
        });
        for (PlacedChest placed : chests) {
            BakedModel model = models.get(placed.model());
            // A null side asks for the quads not tied to a face; a drawn chest has none on the up
            // side in the tests.
            List<BakedQuad> quads = buildChunkQuads(model, level, placed, null);
            // Vertex ints hold x, y and z as float bits, then the colour, which the format below
            // unpacks.
            int[] first = quads.isEmpty() ? null : quads.get(0).vertices();
            int lidTicks = placed.chest().lidTicks;
            lidAnimateTick(placed.chest());
            System.out.println("chest " + placed.model() + ": " + quads.size() + " quads, "
                    + buildChunkQuads(model, level, placed, Direction.UP).size() + " on the up side"
                    + (first == null ? "" : String.format(", first vertex (%.4f, %.4f, %.4f) colour %08X",
                            Float.intBitsToFloat(first[0]), Float.intBitsToFloat(first[1]), Float.intBitsToFloat(first[2]), first[3]))
                    + "; renderer " + (getRenderer(dispatcher, placed.chest()) == null ? "skipped" : "kept")
                    + "; lid " + (placed.chest().lidTicks == lidTicks ? "still" : "moved"));
        }
    }

    // As Forge loads the mod on a side, then as the game bakes a plain model for each key and posts the event.
    public static Map<ResourceLocation, BakedModel> startAndBake(Dist dist, List<ResourceLocation> keys) throws ReflectiveOperationException {
        // Set before the mod is built; when baking on DEDICATED_SERVER, every model stays plain in
        // the tests.
        FMLEnvironment.dist = dist;
        IEventBus modEventBus = FMLJavaModLoadingContext.beginLoading().getModEventBus();
        // Built by reflection after loading begins; each call makes a new instance, so the tests
        // can bake on one side and then the other.
        Sco.class.getDeclaredConstructor().newInstance();
        Map<ResourceLocation, BakedModel> models = new LinkedHashMap<>();
        // Each key starts as an empty plain model, so an entry of another class afterwards was
        // swapped in by the mod.
        keys.forEach(key -> models.put(key, new SimpleBakedModel(List.of(), null, null, null)));
        // The mod's handler edits this same map in place; the returned map already holds its
        // wrapped models.
        modEventBus.post(new ModelEvent.ModifyBakingResult(models));
        return models;
    }

    // The storage mod's part: its chest model layers and the textures its woods have.
    public static void setUpStorageMod() {
        ClientEventHandler.registerLayers(Minecraft.m_91087_().m_167973_());
        StorageTextureManager.INSTANCE.addWoodTextures(WoodType.f_61830_, ChestMaterial.values());
        StorageTextureManager.INSTANCE.addWoodTextures(SPRUCE, ChestMaterial.BASE, ChestMaterial.TINTABLE_MAIN, ChestMaterial.WOOD_TIER, ChestMaterial.IRON_TIER);
    }

    /**
     * Puts a new chest block entity at (x, 64, 0) and pairs it with a state and a model key for
     * the same block, facing and type.
     */
    public static PlacedChest place(Level level, int x, String block, ChestType type, Direction facing, WoodType wood, int mainColor, int accentColor) {
        ChestBlockEntity chest = new ChestBlockEntity();
        chest.woodType = wood;
        // On by default; the tests turn it off to get the base layer alone, 18 quads.
        chest.showTier = true;
        chest.getStorageWrapper().mainColor = mainColor;
        chest.getStorageWrapper().accentColor = accentColor;
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlockEntity(pos, chest);
        BlockState state = new BlockState(new ChestBlock(new ResourceLocation("sophisticatedstorage", block)), Map.of(ChestBlock.TYPE, type, ChestBlock.FACING, facing));
        return new PlacedChest(pos, state, new ModelResourceLocation("sophisticatedstorage", block, "facing=" + facing.m_7912_() + ",type=" + type.m_7912_()), chest);
    }

    // As the chunk builder asks a block's model: its data, its render types, then the quads of each.
    public static List<BakedQuad> buildChunkQuads(BakedModel model, Level level, PlacedChest placed, Direction side) {
        // Model data comes first and goes to both later calls; with ModelData.EMPTY, the chest
        // model gives no quads.
        ModelData data = model.getModelData(level, placed.pos(), placed.state(), ModelData.EMPTY);
        List<BakedQuad> quads = new ArrayList<>();
        for (RenderType renderType : model.getRenderTypes(placed.state(), RANDOM, data)) {
            quads.addAll(model.getQuads(placed.state(), side, RANDOM, data, renderType));
        }
        return quads;
    }

    // The dispatcher's getRenderer with the mixin's handler at its head, as the woven code runs it.
    public static <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(BlockEntityRenderDispatcher dispatcher, E blockEntity) throws ReflectiveOperationException {
        CallbackInfoReturnable<BlockEntityRenderer<E>> callback = new CallbackInfoReturnable<>("getRenderer", true);
        // Found by name and signature at run time, so renaming the handler or changing its
        // parameters fails here, not at compile time.
        Method handler = BlockEntityRenderDispatcherMixin.class.getDeclaredMethod("sco$skipStaticSophisticatedStorageChestRenderer", BlockEntity.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        handler.invoke(new BlockEntityRenderDispatcherMixin(), blockEntity, callback);
        // A cancelled callback's value replaces the dispatcher's answer: null for a drawn chest in
        // the tests.
        return callback.isCancelled() ? callback.getReturnValue() : dispatcher.getRenderer(blockEntity);
    }

    // The chest's lidAnimateTick with the mixin's handler at its head, as the woven code runs it.
    public static void lidAnimateTick(ChestBlockEntity chest) throws ReflectiveOperationException {
        CallbackInfo callback = new CallbackInfo("lidAnimateTick", true);
        Method handler = ChestBlockEntityMixin.class.getDeclaredMethod("sco$skipStaticChestLidTick", ChestBlockEntity.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The handler is static, so it is invoked with no receiver; if it cancels, the tick below
        // is skipped and lidTicks stays as it was.
        handler.invoke(null, chest, callback);
        if (!callback.isCancelled()) {
            ChestBlockEntity.lidAnimateTick(chest);
        }
    }
}
