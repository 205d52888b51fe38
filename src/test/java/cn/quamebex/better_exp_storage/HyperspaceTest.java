/*
 * Tests the hyperspace block and, through the same helpers, the collector. It covers the screen's
 * level buttons, the HAS_EXPERIENCE state, keeping fluid through wrench pickup, placing, breaking
 * and pick block, the full-inventory and creative cases, and saving. The collector and generator
 * tests share POS and the static place and drops helpers. Tank amounts rest on 20 mB per point.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.block.ExpHyperspaceBlock;
import cn.quamebex.better_exp_storage.block.ModBlocks;
import cn.quamebex.better_exp_storage.block.entity.ExpCollectorBlockEntity;
import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import testmod.TestMod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HyperspaceTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    /**
     * Sets the block with flag 3, casts its entity to ExpHyperspaceBlockEntity and fills it with
     * mb of liquid experience. Collector and generator entities must pass the same cast.
     */
    static ExpHyperspaceBlockEntity place(ServerPlayer player, Block block, int mb) {
        player.level().setBlock(POS, block.defaultBlockState(), 3);
        ExpHyperspaceBlockEntity tank = (ExpHyperspaceBlockEntity) player.level().getBlockEntity(POS);
        tank.getFluidHandler().fill(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), mb), FluidAction.EXECUTE);
        return tank;
    }

    /**
     * Item entities within one block of POS, where breaking and wrench pickup leave their drops.
     */
    static List<ItemStack> drops(ServerPlayer player) {
        return player.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void screenButtonsMoveLevelsAndTheBlockStateFollowsTheTank() throws Exception {
        ServerPlayer player = Game.join();
        ExpHyperspaceBlockEntity tank = place(player, ModBlocks.EXP_HYPERSPACE.get(), 0);
        // 160 points is level 10. Using the block opens its screen on the server side.
        ExperienceUtils.setPlayerExperience(player, 160);
        assertEquals(InteractionResult.SUCCESS_SERVER, Game.useItemOn(player, POS));

        // Store 1 takes level 10's 25 points (500 mB), and the block state switches to
        // HAS_EXPERIENCE.
        Game.click(161, 88);
        assertTrue(player.level().getBlockState(POS).getValue(ExpHyperspaceBlock.HAS_EXPERIENCE));
        GuiGraphicsExtractor drawn = Game.screenshot(Path.of("target/screens/exp_hyperspace.png"), 0, 0);
        assertTrue(drawn.texts.containsAll(List.of("Experience Hyperspace", "Stored: 500 / 2,147,483,647 mB", "Store 1", "Take 100")));
        assertEquals(new Color(0xC6C6C6).getRGB(), drawn.image.getRGB(127, 17));

        List<Integer> tankAfterEachClick = new ArrayList<>(List.of(tank.getStoredFluid().getAmount()));
        // The top row stores and the bottom row takes, for 1, 10 and 100 levels. Take 1 returns
        // the 500 mB and store 10 moves all 160 points (3,200 mB). Take 10 returns them, store 100
        // with only 10 levels stores the same 3,200, and take 100 empties the tank.
        for (int[] button : new int[][] {{161, 114}, {214, 88}, {214, 114}, {267, 88}, {267, 114}}) {
            Game.click(button[0], button[1]);
            tankAfterEachClick.add(tank.getStoredFluid().getAmount());
        }
        assertEquals(List.of(500, 0, 3200, 0, 3200, 0), tankAfterEachClick);
        // The round trip leaves the player's points unchanged, and the empty tank clears the block
        // state.
        assertEquals(160, player.totalExperience);
        assertFalse(player.level().getBlockState(POS).getValue(ExpHyperspaceBlock.HAS_EXPERIENCE));
    }

    @Test
    void wrenchPickupPlacingBreakingAndPickBlockKeepTheFluid() {
        for (Block block : List.of(ModBlocks.EXP_HYPERSPACE.get(), ModBlocks.EXP_COLLECTOR.get())) {
            ServerPlayer player = Game.join();
            place(player, block, 1_000);
            assertEquals(1_000, BookTest.stored(Game.pickBlock(player, POS)));

            // Sneak-using with the wrench in slot 0 removes the block and puts its item, still
            // holding 1,000 mB, in slot 1.
            player.getInventory().setItem(0, new ItemStack(TestMod.WRENCH.get()));
            Game.sneak(true);
            Game.useItemOn(player, POS);
            assertEquals(Blocks.AIR, player.level().getBlockState(POS).getBlock());
            ItemStack picked = player.getInventory().getItem(1);
            assertEquals(List.of(block.asItem(), 1_000), List.of(picked.getItem(), BookTest.stored(picked)));

            // Placing from slot 1 and then breaking the block both keep the 1,000 mB.
            player.getInventory().selected = 1;
            Game.placeBlock(player, POS);
            assertEquals(1_000, ((ExpHyperspaceBlockEntity) player.level().getBlockEntity(POS)).getStoredFluid().getAmount());
            Game.destroyBlock(player, POS);
            assertEquals(1_000, BookTest.stored(drops(player).get(0)));
        }
    }

    @Test
    void fullInventoryDropsCreativeBreakingDropsNothingAndSneakingWithoutWrenchPassesOn() {
        for (Block block : List.of(ModBlocks.EXP_HYPERSPACE.get(), ModBlocks.EXP_COLLECTOR.get())) {
            ServerPlayer player = Game.join();
            place(player, block, 1_000);
            // Fills all 36 inventory slots, so a picked-up item has nowhere to go.
            for (int slot = 0; slot < 36; slot++) {
                player.getInventory().setItem(slot, new ItemStack(Items.IRON_BLOCK, 64));
            }
            Game.sneak(true);
            // Without a wrench, sneak-use returns TRY_WITH_EMPTY_HAND and leaves the block in
            // place.
            assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, Game.useItemOn(player, POS));
            assertEquals(block, player.level().getBlockState(POS).getBlock());

            player.getInventory().setItem(0, new ItemStack(TestMod.WRENCH.get()));
            // With the wrench but a full inventory, the item drops at the block instead.
            Game.useItemOn(player, POS);
            assertEquals(1_000, BookTest.stored(drops(player).get(0)));

            // Old drops are removed so the creative break can be checked for none.
            player.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).forEach(ItemEntity::discard);
            place(player, block, 1_000);
            player.setCreative(true);
            Game.destroyBlock(player, POS);
            assertEquals(Blocks.AIR, player.level().getBlockState(POS).getBlock());
            assertTrue(drops(player).isEmpty());
        }
    }

    @Test
    void savedAndLoadedBlockEntitiesKeepTankRadiusAndRedstoneMode() {
        ServerPlayer player = Game.join();
        ExpHyperspaceBlockEntity hyperspace = place(player, ModBlocks.EXP_HYPERSPACE.get(), 700);
        assertEquals(700, ((ExpHyperspaceBlockEntity) Game.reload(hyperspace)).getStoredFluid().getAmount());

        ExpCollectorBlockEntity collector = (ExpCollectorBlockEntity) place(player, ModBlocks.EXP_COLLECTOR.get(), 1_000);
        // Radius 8 and one toggle from the starting mode give REDSTONE_SIGNAL, and both survive
        // the reload along with the tank.
        collector.setCollectionRadius(8);
        collector.toggleRedstoneMode();
        ExpCollectorBlockEntity loaded = (ExpCollectorBlockEntity) Game.reload(collector);
        assertEquals(List.of(1_000, 8, ExpCollectorBlockEntity.REDSTONE_SIGNAL),
                List.of(loaded.getStoredFluid().getAmount(), loaded.getCollectionRadius(), loaded.getRedstoneMode()));
    }
}
