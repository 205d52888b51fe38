/*
 * Boots the game once for the class, then checks that loading the mod put exactly the expected
 * ids, in order, into each registry it fills, registered its three serverbound payloads and three
 * menu screens, loaded the XP-to-FE ratio as 512 and logged its client setup lines. A second test
 * checks that the creative tab has its translated title and lists the five books before the three
 * blocks. Both tests read the state left by that single boot, so neither can see a fresh load.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.item.ModCreativeTabs;
import cn.quamebex.better_exp_storage.network.ExpBookUsePayload;
import cn.quamebex.better_exp_storage.network.SwitchBookModePayload;
import cn.quamebex.better_exp_storage.network.ToggleAutoStorePayload;
import cn.quamebex.better_exp_storage.screen.ModMenuTypes;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadTest {

    @BeforeAll
    static void boot() {
        // TestGame boots only on its first call and keeps the captured stderr in bootLog, so every
        // test class that calls it shares one loaded game.
        TestGame.boot();
    }

    /**
     * Keeps the paths of the ids in the mod's namespace, in the key set's iteration order, so the
     * list comparisons below check order as well as membership.
     */
    private static List<String> modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.namespace().equals(BetterExpStorage.MODID)).map(id -> id.path()).toList();
    }

    @Test
    void loadingRegistersEveryEntryHandlerScreenAndConfig() {
        // Each block also has a block entity type and a menu of the same name, so one list serves
        // all three registries.
        List<String> blocks = List.of("exp_hyperspace", "exp_collector", "exp_generator");
        assertEquals(blocks, modEntries(BuiltInRegistries.BLOCK));
        assertEquals(List.of("exp_storage_book_lv1", "exp_storage_book_lv2", "exp_storage_book_lv3", "exp_storage_book_lv4",
                "exp_storage_book_lv5", "exp_hyperspace", "exp_collector", "exp_generator"), modEntries(BuiltInRegistries.ITEM));
        // The block entity type and menu registries must hold exactly the three names, in the same
        // order as the blocks.
        assertEquals(blocks, modEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(blocks, modEntries(BuiltInRegistries.MENU));
        assertEquals(List.of("liquid_experience"), modEntries(NeoForgeRegistries.FLUID_TYPES));
        assertEquals(List.of("liquid_experience", "liquid_experience_flowing"), modEntries(BuiltInRegistries.FLUID));
        assertEquals(List.of("better_experience_tab"), modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(List.of("fluid_content", "book_mode", "auto_store", "energy_stored"), modEntries(BuiltInRegistries.DATA_COMPONENT_TYPE));

        // containsAll lets other mods' payloads and screens be registered too; only these three
        // must be present.
        assertTrue(PayloadRegistrar.SERVERBOUND.keySet().containsAll(
                List.of(ExpBookUsePayload.TYPE, SwitchBookModePayload.TYPE, ToggleAutoStorePayload.TYPE)));
        assertTrue(RegisterMenuScreensEvent.SCREENS.keySet().containsAll(
                List.of(ModMenuTypes.EXP_HYPERSPACE.get(), ModMenuTypes.EXP_COLLECTOR.get(), ModMenuTypes.EXP_GENERATOR.get())));
        assertEquals(512, Config.XP_TO_FE_RATIO.get());
        // Passing the whole log as the failure message prints it when a line is missing.
        assertTrue(TestGame.bootLog.contains("HELLO FROM CLIENT SETUP"), TestGame.bootLog);
        assertTrue(TestGame.bootLog.contains("MINECRAFT NAME >> Dev"), TestGame.bootLog);
    }

    @Test
    void creativeTabListsTheBooksThenTheBlocksUnderItsTranslatedTitle() {
        var tab = ModCreativeTabs.BETTER_EXPERIENCE_TAB.get();
        assertEquals("Better Exp Storage", tab.getDisplayName().getString());
        // The display items are mapped back to their item ids, so both the contents and the order
        // of the tab are checked.
        assertEquals(List.of("exp_storage_book_lv1", "exp_storage_book_lv2", "exp_storage_book_lv3", "exp_storage_book_lv4",
                        "exp_storage_book_lv5", "exp_hyperspace", "exp_collector", "exp_generator"),
                tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).path()).toList());
    }
}
