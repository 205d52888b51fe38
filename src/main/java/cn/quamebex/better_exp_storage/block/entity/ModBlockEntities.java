/*
 * Registers the three block entity types in the better_exp_storage namespace through a deferred
 * register, each bound to one block from ModBlocks. The block entity constructors call get() on
 * these suppliers. So BLOCK_ENTITIES has to be registered with the mod event bus before any of
 * these block entities is created.
 */
package cn.quamebex.better_exp_storage.block.entity;

import cn.quamebex.better_exp_storage.block.ModBlocks;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "better_exp_storage");

    public static final Supplier<BlockEntityType<ExpHyperspaceBlockEntity>> EXP_HYPERSPACE =
            BLOCK_ENTITIES.register("exp_hyperspace", () ->
                    new BlockEntityType<>(ExpHyperspaceBlockEntity::new, ModBlocks.EXP_HYPERSPACE.get()));

    public static final Supplier<BlockEntityType<ExpCollectorBlockEntity>> EXP_COLLECTOR =
            BLOCK_ENTITIES.register("exp_collector", () ->
                    new BlockEntityType<>(ExpCollectorBlockEntity::new, ModBlocks.EXP_COLLECTOR.get()));

    public static final Supplier<BlockEntityType<ExpGeneratorBlockEntity>> EXP_GENERATOR =
            BLOCK_ENTITIES.register("exp_generator", () ->
                    new BlockEntityType<>(ExpGeneratorBlockEntity::new, ModBlocks.EXP_GENERATOR.get()));
}
