/*
 * Wires the mod into the NeoForge loader. The constructor runs once with the mod event bus and
 * attaches each deferred register, so its entries are created when the game registers content. It
 * hooks the packet setup onto the same bus and registers the common config, which GeneratorTest
 * reads from better_exp_storage-common.toml in the config folder.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.block.ModBlocks;
import cn.quamebex.better_exp_storage.block.entity.ModBlockEntities;
import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.fluid.ModFluidTypes;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.item.ModCreativeTabs;
import cn.quamebex.better_exp_storage.item.ModItems;
import cn.quamebex.better_exp_storage.network.ModNetworking;
import cn.quamebex.better_exp_storage.screen.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: registers every DeferredRegister, the packets and the common config.
 */
@Mod(BetterExpStorage.MODID)
public class BetterExpStorage {
    /**
     * Namespace of the registry entries and of the config file name. ModBlocks and
     * ModDataComponents repeat it as a literal, so those strings must stay equal to this one.
     */
    public static final String MODID = "better_exp_storage";
    public static final Logger LOGGER = LoggerFactory.getLogger(BetterExpStorage.class);

    public BetterExpStorage(IEventBus modEventBus, ModContainer modContainer) {
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModFluidTypes.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(ModNetworking::register);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
