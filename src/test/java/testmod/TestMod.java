/*
 * Registers a wrench item and a single-stack battery item under the testmod namespace, plus an
 * integer energy data component, through two deferred registers that the constructor attaches to
 * the mod event bus. The battery gets an item energy capability whose handler wraps the stack and
 * keeps its charge in that component, so the charge travels with the stack and is saved through
 * the INT codec. Insertion is capped per call and by capacity, and extraction always gives
 * nothing.
 */
package testmod;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * A test-only mod, found by the loader like any mod: what other mods bring to the jobs.
 */
@Mod("testmod")
public class TestMod {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("testmod");
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "testmod");
    /** In the item tag c:tools/wrench. */
    public static final DeferredItem<Item> WRENCH = ITEMS.registerItem("wrench", Item::new, Item.Properties::new);
    /** Holds up to 50,000 FE and takes at most 5,000 FE a call, through its energy capability. */
    public static final DeferredItem<Item> BATTERY = ITEMS.registerItem("battery", Item::new, () -> new Item.Properties().stacksTo(1));
    /**
     * Persistent with Codec.INT, so the charge is saved with the stack.
     */
    public static final Supplier<DataComponentType<Integer>> ENERGY = COMPONENTS.register("energy",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    public TestMod(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        COMPONENTS.register(modEventBus);
        // Each capability query wraps the stack in a new Battery, so the handler itself holds no
        // charge; the charge lives only in the stack's ENERGY component.
        modEventBus.addListener(RegisterCapabilitiesEvent.class,
                event -> event.registerItem(Capabilities.Energy.ITEM, (stack, context) -> new Battery(stack), BATTERY.get()));
    }

    private record Battery(ItemStack stack) implements EnergyHandler {
        @Override
        public int insert(int amount, Transaction transaction) {
            int stored = getAmountAsInt();
            // The insert is limited by the request, by 5,000 per call and by the free space. For
            // example, with 48,000 stored and 10,000 asked: min(10,000, min(5,000, 2,000)) =
            // 2,000. A negative request clamps to 0.
            int inserted = Math.max(0, Math.min(amount, Math.min(5_000, getCapacityAsInt() - stored)));
            // The amount read before the write is restored if the transaction aborts, so a
            // rolled-back insert leaves the charge as it was.
            transaction.onAbort(() -> stack.set(ENERGY.get(), stored));
            stack.set(ENERGY.get(), stored + inserted);
            return inserted;
        }

        @Override
        public int extract(int amount, Transaction transaction) {
            // Nothing can be drawn out, so the battery only ever fills.
            return 0;
        }

        @Override
        public int getAmountAsInt() {
            // A stack without the component reads as empty.
            return stack.getOrDefault(ENERGY.get(), 0);
        }

        @Override
        public int getCapacityAsInt() {
            return 50_000;
        }
    }
}
