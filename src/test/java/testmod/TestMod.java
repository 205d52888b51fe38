package testmod;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * A test-only mod, found by the loader like any mod: what other mods bring to the jobs.
 */
@Mod("testmod")
public class TestMod {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("testmod");
    /** In the item tag c:tools/wrench. */
    public static final DeferredItem<Item> WRENCH = ITEMS.registerItem("wrench", Item::new, Item.Properties::new);

    public TestMod(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
