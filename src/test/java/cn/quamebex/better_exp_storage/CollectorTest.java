/*
 * Runs the collector block with its screen open. Orbs near the block are pulled in on a ten-tick
 * cycle, and screen buttons set the radius, toggle redstone mode and move levels. The tank stops
 * at Integer.MAX_VALUE. Each test places an empty collector at HyperspaceTest.POS and opens it
 * with useItemOn, so later clicks hit its buttons.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.block.ModBlocks;
import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static cn.quamebex.better_exp_storage.HyperspaceTest.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CollectorTest {
    private ServerPlayer player;
    private Level level;
    private ExpHyperspaceBlockEntity collector;

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    @BeforeEach
    void openCollector() {
        player = Game.join();
        level = player.level();
        collector = HyperspaceTest.place(player, ModBlocks.EXP_COLLECTOR.get(), 0);
        Game.useItemOn(player, POS);
    }

    /**
     * Spawns an orb over the centre of the column dx blocks east of POS, at y 64.5.
     */
    private ExperienceOrb orb(int dx, int value) {
        ExperienceOrb orb = new ExperienceOrb(level, dx + 0.5, 64.5, 0.5, value);
        level.addFreshEntity(orb);
        return orb;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private void click(int x, int y, int times) {
        for (int i = 0; i < times; i++) {
            Game.click(x, y);
        }
    }

    @Test
    void pullsOrbsInItsRadiusEveryTenTicksAndItsButtonsSetRadiusAndMoveLevels() throws Exception {
        // near (3 away, 2 points × count 3) lies inside the starting radius and far (8 away) does
        // not. Collection happens on the tenth tick: 6 points, 120 mB.
        ExperienceOrb near = orb(3, 2);
        ExperienceOrb far = orb(8, 5);
        near.count = 3;
        tick(9);
        assertFalse(near.isRemoved());
        tick(1);
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
        assertEquals(120, collector.getStoredFluid().getAmount());

        // Three radius increases reach 8, as the screen text shows, and the next cycle adds far's
        // 5 points (100 mB) for 220.
        click(246, 68, 3);
        tick(10);
        assertTrue(far.isRemoved());
        assertEquals(220, collector.getStoredFluid().getAmount());
        assertTrue(Game.screenshot(Path.of("target/screens/exp_collector.png"), 0, 0).texts.contains("Radius: 8"));

        // 160 points is level 10. Storing one level takes 25 points (500 mB) for 720, and taking
        // all returns 36 points: 135 + 36 = 171.
        ExperienceUtils.setPlayerExperience(player, 160);
        Game.click(161, 96);
        assertEquals(720, collector.getStoredFluid().getAmount());
        Game.click(214, 122);
        assertEquals(0, collector.getStoredFluid().getAmount());
        assertEquals(171, player.totalExperience);
    }

    @Test
    void inSignalModeItCollectsOnlyBesideASignal() throws Exception {
        // Switches to signal mode. The screen's first child is the button whose tooltip names the
        // mode.
        Game.click(286, 11);
        Game.screenshot(Path.of("target/screens/exp_collector_signal.png"), 0, 0);
        assertEquals("Redstone: active with a signal", Minecraft.getInstance().screen.children().get(0).getTooltip().message().getString());
        ExperienceOrb orb = orb(2, 1);
        tick(10);
        assertFalse(orb.isRemoved());
        // A redstone block under POS powers the collector, and flag 3 updates neighbours, so the
        // next cycle collects.
        level.setBlock(new BlockPos(0, 63, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(10);
        assertTrue(orb.isRemoved());
    }

    @Test
    void radiusStaysWithinOneToTenAndAFullTankLeavesTheOtherOrbs() throws IOException {
        // Six decrements and twelve increments go past both ends, yet the radius stops at 1 and
        // 10.
        click(183, 68, 6);
        tick(10);
        assertEquals("Radius: 1", radiusText());
        click(246, 68, 12);
        tick(10);
        assertEquals("Radius: 10", radiusText());

        // Leaves 30 mB of room. The nearer 2-point orb (40 mB) is taken, the tank ends at
        // Integer.MAX_VALUE, and the 5-point orb stays.
        collector.getFluidHandler().fill(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), Integer.MAX_VALUE - 30), FluidAction.EXECUTE);
        ExperienceOrb first = orb(1, 2);
        ExperienceOrb left = orb(2, 5);
        tick(20);
        assertEquals(List.of(true, false), List.of(first.isRemoved(), left.isRemoved()));
        assertEquals(Integer.MAX_VALUE, collector.getStoredFluid().getAmount());
    }

    /**
     * Reads the radius label from a screenshot of the open screen.
     */
    private String radiusText() throws IOException {
        return Game.screenshot(Path.of("target/screens/exp_collector_radius.png"), 0, 0).texts.stream()
                .filter(text -> text.startsWith("Radius")).findFirst().orElseThrow();
    }
}
