/*
 * Checks the generator, which turns stored liquid experience into FE. Every ten ticks up to 10
 * points convert at the configured ratio, 512 FE per point by default, and only the points whose
 * FE fits are drained. The tests cover the menu's charge slot, and keeping fluid and energy
 * through pickup, placing, breaking, pick block and reload. They also cover reading the common
 * config file. Each test starts from a generator holding 1,000 mB at POS.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.block.ModBlocks;
import cn.quamebex.better_exp_storage.block.entity.ExpGeneratorBlockEntity;
import cn.quamebex.better_exp_storage.component.ModDataComponents;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Launcher;
import testmod.TestMod;

import static cn.quamebex.better_exp_storage.HyperspaceTest.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GeneratorTest {
    private ServerPlayer player;
    private ExpGeneratorBlockEntity generator;

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    @BeforeEach
    void placeGenerator() {
        player = Game.join();
        generator = (ExpGeneratorBlockEntity) HyperspaceTest.place(player, ModBlocks.EXP_GENERATOR.get(), 1_000);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.level().tick();
        }
    }

    /**
     * Sets energy directly, so the generator's energy handler must be a SimpleEnergyHandler for
     * the cast to pass.
     */
    private void setEnergy(ExpGeneratorBlockEntity blockEntity, int energy) {
        ((SimpleEnergyHandler) blockEntity.getEnergyHandler()).set(energy);
    }

    /**
     * A TestMod item that keeps its FE in its own ENERGY component.
     */
    static ItemStack battery(int energy) {
        ItemStack battery = new ItemStack(TestMod.BATTERY.get());
        battery.set(TestMod.ENERGY.get(), energy);
        return battery;
    }

    @Test
    void eachRunTurnsUpToTenXpIntoFeAndDrainsOnlyTheXpWhoseFeWasStored() {
        // From 1,000 mB and no energy, 10 points (200 mB) become 10 × 512 = 5,120 FE.
        tick(10);
        assertEquals(List.of(5_120, 800), List.of(generator.getEnergyStored(), generator.getStoredFluid().getAmount()));

        // 999,000 FE leaves 1,000 FE of room, enough for 1 point (512 FE), so only 20 mB is
        // drained. Then 488 FE of room fits no whole point and nothing changes.
        setEnergy(generator, 999_000);
        tick(10);
        assertEquals(List.of(999_512, 780), List.of(generator.getEnergyStored(), generator.getStoredFluid().getAmount()));
        tick(10);
        assertEquals(List.of(999_512, 780), List.of(generator.getEnergyStored(), generator.getStoredFluid().getAmount()));
    }

    @Test
    void openMenuChargesTheSlotItemWithWhatItTookAndShowsBothBars() throws Exception {
        setEnergy(generator, 100_000);
        player.getInventory().setItem(0, battery(0));
        player.getInventory().setItem(1, new ItemStack(Items.IRON_BLOCK));
        Game.useItemOn(player, POS);
        // Menu indexes 29 and 28 hold the iron block and the battery, and shift-clicking sends
        // only the battery to the charge slot.
        player.containerMenu.quickMoveStack(player, 29);
        player.containerMenu.quickMoveStack(player, 28);
        assertEquals(TestMod.BATTERY.get(), generator.getChargeSlot().getItem(0).getItem());
        assertEquals(Items.IRON_BLOCK, player.getInventory().getItem(1).getItem());

        // One cycle charges the battery with 5,000 FE from the store while 10 points add 5,120 FE.
        tick(10);
        assertEquals(5_000, generator.getChargeSlot().getItem(0).get(TestMod.ENERGY.get()));
        assertEquals(95_000 + 5_120, generator.getEnergyStored());
        GuiGraphicsExtractor drawn = Game.screenshot(Path.of("target/screens/exp_generator.png"), 0, 0);
        assertTrue(drawn.texts.containsAll(List.of("Experience Generator", "Stored: 800 mB", "100,120 / 1,000,000 FE", "512 FE per XP")));
        assertEquals(new Color(0xE04040).getRGB(), drawn.image.getRGB(141, 78));
        assertEquals(Color.BLACK.getRGB(), drawn.image.getRGB(140, 59));

        // Shift-clicking index 0 moves the battery out of the charge slot to inventory slot 8.
        player.containerMenu.quickMoveStack(player, 0);
        assertEquals(TestMod.BATTERY.get(), player.getInventory().getItem(8).getItem());
    }

    @Test
    void pickupPlacingBreakingAndPickBlockKeepFluidAndEnergyAndDropTheSlotItem() {
        setEnergy(generator, 500_000);
        generator.getChargeSlot().setItem(0, battery(0));
        // Pick block copies the 1,000 mB and 500,000 FE onto the item.
        ItemStack picked = Game.pickBlock(player, POS);
        assertEquals(List.of(1_000, 500_000), List.of(BookTest.stored(picked), picked.get(ModDataComponents.ENERGY_STORED.get())));

        // Sneak-use with the wrench puts the block item in slot 1 and drops the charge slot's
        // battery at the block. The drops are then cleared so the later break is counted alone.
        player.getInventory().setItem(0, new ItemStack(TestMod.WRENCH.get()));
        Game.sneak(true);
        Game.useItemOn(player, POS);
        ItemStack item = player.getInventory().getItem(1);
        assertEquals(List.of(1_000, 500_000), List.of(BookTest.stored(item), item.get(ModDataComponents.ENERGY_STORED.get())));
        assertEquals(List.of(TestMod.BATTERY.get()), dropped().stream().map(ItemStack::getItem).toList());
        player.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).forEach(ItemEntity::discard);

        // Placing from slot 1 restores both values into the new block entity.
        player.getInventory().selected = 1;
        Game.placeBlock(player, POS);
        ExpGeneratorBlockEntity placed = (ExpGeneratorBlockEntity) player.level().getBlockEntity(POS);
        assertEquals(List.of(1_000, 500_000), List.of(placed.getStoredFluid().getAmount(), placed.getEnergyStored()));

        placed.getChargeSlot().setItem(0, battery(0));
        // Breaking drops the generator item with its data first and the battery second.
        Game.destroyBlock(player, POS);
        List<ItemStack> drops = dropped();
        assertEquals(List.of(1_000, 500_000), List.of(BookTest.stored(drops.get(0)), drops.get(0).get(ModDataComponents.ENERGY_STORED.get())));
        assertEquals(TestMod.BATTERY.get(), drops.get(1).getItem());
    }

    private List<ItemStack> dropped() {
        return player.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void savedAndLoadedGeneratorKeepsTankEnergyAndChargeSlotItem() {
        setEnergy(generator, 42_000);
        generator.getChargeSlot().setItem(0, battery(3_000));
        // A reload keeps the tank, the energy and the battery's own charge.
        ExpGeneratorBlockEntity loaded = (ExpGeneratorBlockEntity) Game.reload(generator);
        ItemStack slot = loaded.getChargeSlot().getItem(0);
        assertEquals(List.of(1_000, 42_000, 3_000), List.of(loaded.getStoredFluid().getAmount(), loaded.getEnergyStored(), slot.get(TestMod.ENERGY.get())));
    }

    @Test
    void generatorUsesTheConfigFileAndDefaultsWhereItIsAbsent(@TempDir Path gameDir) throws Exception {
        // Points Launcher at a temporary game directory with its own config. The finally block
        // restores the old directory so other tests see the defaults.
        Path defaultDir = Launcher.gameDir;
        Files.createDirectories(gameDir.resolve("config"));
        // With ratio 1000 and a 5,000 FE cap, only 5 points (100 mB) fit, leaving 900 mB. The
        // absent transfer limit reads its default of 10,000.
        Files.writeString(gameDir.resolve("config/better_exp_storage-common.toml"), "[generator]\nxpToFeRatio = 1000\nmaxEnergy = 5000\n");
        try {
            Launcher.gameDir = gameDir;
            Launcher.reloadConfigs();
            player.level().removeBlock(POS, false);
            // The block is removed and placed again, so a new block entity is made after the
            // reload.
            generator = (ExpGeneratorBlockEntity) HyperspaceTest.place(player, ModBlocks.EXP_GENERATOR.get(), 1_000);
            tick(10);
            assertEquals(List.of(5_000, 5_000, 900), List.of(generator.getMaxEnergy(), generator.getEnergyStored(), generator.getStoredFluid().getAmount()));
            assertEquals(10_000, Config.MAX_TRANSFER.get());

            // With only the ratio set, 10 points give 10 × 5 = 50 FE and drain 200 mB.
            Files.writeString(gameDir.resolve("config/better_exp_storage-common.toml"), "[generator]\nxpToFeRatio = 5\n");
            Launcher.reloadConfigs();
            player.level().removeBlock(POS, false);
            generator = (ExpGeneratorBlockEntity) HyperspaceTest.place(player, ModBlocks.EXP_GENERATOR.get(), 1_000);
            tick(10);
            assertEquals(List.of(50, 800), List.of(generator.getEnergyStored(), generator.getStoredFluid().getAmount()));
        } finally {
            Launcher.gameDir = defaultDir;
            Launcher.reloadConfigs();
        }
        // After restoring, the values are 512 FE per point and 1,000,000 FE again.
        assertEquals(List.of(512, 1_000_000), List.of(Config.XP_TO_FE_RATIO.get(), Config.MAX_ENERGY.get()));
    }
}
