package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.item.ModItems;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BookTest {
    private ServerPlayer player;
    private ItemStack book;

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    @BeforeEach
    void holdBook() {
        player = Game.join();
        book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 0);
        player.getInventory().setItem(0, book);
    }

    /**
     * Builds a stack of the given tier with mb of liquid experience in FLUID_CONTENT.
     */
    static ItemStack book(Item tier, int mb) {
        ItemStack stack = new ItemStack(tier);
        stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), mb)));
        return stack;
    }

    /**
     * Reads the stored amount and counts a missing component as 0 mB, as after an extraction that
     * removes it.
     */
    static int stored(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.EMPTY).getAmount();
    }

    @Test
    void usingTheBookStoresAndExtractsThroughItsPayload() {
        // 27 points is exactly level 3, so storing one level moves the 11 points between level 2
        // and 3: 11 × 20 = 220 mB, leaving level 2.
        ExperienceUtils.setPlayerExperience(player, 27);
        Game.useItem(InteractionHand.MAIN_HAND);
        assertEquals(220, stored(book));
        assertEquals(2, player.experienceLevel);
        Game.sneak(true);
        // Sneak-use stores the remaining 16 points, 320 mB more, for 540 = 27 × 20.
        Game.useItem(InteractionHand.MAIN_HAND);
        assertEquals(540, stored(book));
        assertEquals(0, player.totalExperience);

        // Mode 1 extracts: one level from level 0 gives the 7 points of level 1, which is 140 mB,
        // leaving 400.
        book.set(ModDataComponents.BOOK_MODE.get(), 1);
        Game.sneak(false);
        Game.useItem(InteractionHand.MAIN_HAND);
        assertEquals(400, stored(book));
        assertEquals(1, player.experienceLevel);
        Game.sneak(true);
        // Sneak-extract empties the book: 400 mB returns 20 points, back to the starting 27.
        Game.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0, stored(book));
        assertEquals(27, player.totalExperience);
    }

    @Test
    void storingFillsOnlyWholePointsAndExtractingDropsLessThanOnePoint() {
        // 19,990 mB leaves room for only 10 mB, half a point, and the full store still takes one
        // whole point, from 30 to 29.
        player.getInventory().setItem(0, book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 19_990));
        ExperienceUtils.setPlayerExperience(player, 30);
        Game.sneak(true);
        Game.useItem(InteractionHand.MAIN_HAND);
        assertEquals(20_000, stored(book));
        assertEquals(29, player.totalExperience);

        // 15 mB is less than one 20 mB point: extracting removes the component entirely and the
        // player gains nothing.
        player.getInventory().setItem(0, book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 15));
        book.set(ModDataComponents.BOOK_MODE.get(), 1);
        Game.useItem(InteractionHand.MAIN_HAND);
        assertNull(book.get(ModDataComponents.FLUID_CONTENT.get()));
        assertEquals(29, player.totalExperience);
    }

    @Test
    void sneakingWheelSwitchesTheModeAndAPlainWheelScrollsTheHotbar() {
        // Sneak plus wheel flips the held book to mode 1 and sends the action bar text first and
        // the click sound second, as the packet indexes expect.
        Game.sneak(true);
        Game.scroll(1);
        assertEquals(1, book.get(ModDataComponents.BOOK_MODE.get()));
        assertEquals("Book mode: Extract", ((ClientboundSetActionBarTextPacket) player.connection.sent.get(0)).text().getString());
        assertEquals(SoundEvents.UI_BUTTON_CLICK, ((ClientboundSoundPacket) player.connection.sent.get(1)).sound());

        // Without sneaking, the wheel moves the hotbar selection from 0 to 8 and leaves the mode
        // at 1.
        Game.sneak(false);
        Game.scroll(1);
        assertEquals(1, book.get(ModDataComponents.BOOK_MODE.get()));
        assertEquals(8, player.getInventory().selected);
    }

    @Test
    void autoStoreKeyFlipsTheHeldBook() {
        // V toggles AUTO_STORE on the held book and sends the message before the lever sound. A
        // second press turns it off.
        Game.pressKey(GLFW.GLFW_KEY_V);
        assertTrue(book.get(ModDataComponents.AUTO_STORE.get()));
        assertEquals("Auto-Store enabled", ((ClientboundSetActionBarTextPacket) player.connection.sent.get(0)).text().getString());
        assertEquals(SoundEvents.LEVER_CLICK, ((ClientboundSoundPacket) player.connection.sent.get(1)).sound().value());
        Game.pressKey(GLFW.GLFW_KEY_V);
        assertFalse(book.get(ModDataComponents.AUTO_STORE.get()));
    }

    @Test
    void touchedOrbsFillAutoStoreBooksInventoryFirstThenCurios() {
        // The book in slot 0 has room for 5 points (100 mB) and the worn book for 3 (60 mB).
        player.getInventory().setItem(0, book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 19_900));
        ItemStack worn = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 19_940);
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios().setStackInSlot(0, worn);
        book.set(ModDataComponents.AUTO_STORE.get(), true);
        worn.set(ModDataComponents.AUTO_STORE.get(), true);

        // A 4-point orb (80 mB) fits the inventory book alone: 19,980, the worn book untouched,
        // nothing to the player.
        ExperienceOrb orb = new ExperienceOrb(player.level(), 0, 64, 0, 4);
        Game.touchOrb(player, orb);
        assertTrue(orb.isRemoved());
        assertEquals(List.of(19_980, 19_940, 0), List.of(stored(book), stored(worn), player.totalExperience));

        // 10 points: 1 fills the first book, 3 fill the worn one, and the 6 left go to the player.
        Game.touchOrb(player, orb = new ExperienceOrb(player.level(), 0, 64, 0, 10));
        assertEquals(List.of(20_000, 20_000, 6), List.of(stored(book), stored(worn), player.totalExperience));

        // With Auto-Store off, the empty book is skipped and the full worn book takes nothing, so
        // all 5 points reach the player: 6 + 5 = 11.
        book.set(ModDataComponents.AUTO_STORE.get(), false);
        book.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.EMPTY);
        Game.touchOrb(player, new ExperienceOrb(player.level(), 0, 64, 0, 5));
        assertEquals(List.of(0, 11), List.of(stored(book), player.totalExperience));

        // A merged orb of 3 × 10 points is used one count per touch. The first 10 points fit the
        // 300 mB room. The second touch fills the last 100 mB with 5 points and gives the other 5
        // to the player, for 16. One count of 10 stays on the orb, which is not removed.
        book.set(ModDataComponents.AUTO_STORE.get(), true);
        book.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), 19_700)));
        orb = new ExperienceOrb(player.level(), 0, 64, 0, 10);
        orb.count = 3;
        Game.touchOrb(player, orb);
        Game.touchOrb(player, orb);
        assertEquals(List.of(20_000, 16, 1, 10, false), List.of(stored(book), player.totalExperience, orb.count, orb.getValue(), orb.isRemoved()));
    }

    @Test
    void tooltipAndBarShowTheBookAsThePlayerReadsIt() throws InterruptedException {
        // A half-full book in mode 1 with Auto-Store on. The first four tooltip lines show name,
        // amount, mode and Auto-Store, and the fifth is the Shift hint.
        book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 10_000);
        book.set(ModDataComponents.BOOK_MODE.get(), 1);
        book.set(ModDataComponents.AUTO_STORE.get(), true);
        List<String> head = List.of("Experience Storage Book I", "Stored: 10,000 / 20,000 mB", "Mode: Extract", "Auto-Store: On");
        assertEquals(head, Game.tooltip(book).subList(0, 4));
        assertEquals("Hold Shift for details", Game.tooltip(book).get(4));
        // Holding Shift shows the usage lines from index 4, and the finally block releases Shift
        // so later tooltips are unaffected.
        Game.holdShift(true);
        try {
            assertEquals(List.of("", "Right-click: store or extract one level", "Sneak + right-click: store or extract everything",
                    "Sneak + mouse wheel: switch between store and extract", "Toggle Auto-Store key (V): store picked-up experience"),
                    Game.tooltip(book).subList(4, 9));
        } finally {
            Game.holdShift(false);
        }
        // Half of the 20,000 mB capacity gives bar width 7, and a book with no FLUID_CONTENT shows
        // no bar.
        assertTrue(book.isBarVisible());
        assertEquals(List.of(7, 0x80FF20), List.of(book.getBarWidth(), book.getBarColor()));
        assertFalse(new ItemStack(ModItems.EXP_STORAGE_BOOK_LV1.get()).isBarVisible());
    }

    @Test
    void craftingAnUpgradeCarriesTheFirstBooksData() {
        book = book(ModItems.EXP_STORAGE_BOOK_LV1.get(), 5_000);
        book.set(ModDataComponents.BOOK_MODE.get(), 1);
        book.set(ModDataComponents.AUTO_STORE.get(), true);
        ItemStack result = Game.craft(player, book, new ItemStack(Items.IRON_BLOCK));
        assertEquals(ModItems.EXP_STORAGE_BOOK_LV2.get(), result.getItem());
        assertEquals(List.of(5_000, 1, true), List.of(stored(result), result.get(ModDataComponents.BOOK_MODE.get()),
                result.get(ModDataComponents.AUTO_STORE.get())));
    }

    @Test
    void otherModsFillAndDrainTheBookWithLiquidExperienceWithinItsTier() {
        // The item fluid handler rejects water outright, caps a 30,000 mB fill at the 20,000 mB
        // tier limit and drains the 5,000 asked for.
        var handler = book.getCapability(Capabilities.FluidHandler.ITEM, null);
        assertEquals(0, handler.fill(new FluidStack(Fluids.WATER, 1_000), FluidAction.EXECUTE));
        assertEquals(20_000, handler.fill(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), 30_000), FluidAction.EXECUTE));
        assertEquals(5_000, handler.drain(5_000, FluidAction.EXECUTE).getAmount());
        assertEquals(15_000, stored(book));
    }
}
