// Stand-in for NeoForge's DeferredRegister: a mod's entries for one registry, created when registration reaches it.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Entry<T>> entries = new ArrayList<>();

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name)), factory);
    }

    protected <H extends DeferredHolder<T, ?>> H add(H holder, Supplier<? extends T> factory) {
        // Accepts entries after registration has run without ever creating them; NeoForge throws
        // instead.
        entries.add(new Entry<>(holder, factory));
        return holder;
    }

    /** Creates the entries when the mod bus fires registration for this register's registry. */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) {
                for (Entry<T> entry : entries) {
                    entry.holder.bind(registry.register(entry.holder.getId(), entry.factory.get()));
                }
            }
        });
    }

    private record Entry<T>(DeferredHolder<T, ?> holder, Supplier<? extends T> factory) {
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                                                             Supplier<Item.Properties> properties) {
            // Passes the properties as given; NeoForge first sets the item's id on them, which the
            // game requires.
            return add(new DeferredItem<>(Identifier.fromNamespaceAndPath(super.namespace, name)), () -> factory.apply(properties.get()));
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(BuiltInRegistries.BLOCK, namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory,
                                                                Supplier<BlockBehaviour.Properties> properties) {
            // Also leaves the block id unset, which NeoForge sets on the properties.
            return add(new DeferredBlock<>(Identifier.fromNamespaceAndPath(super.namespace, name)), () -> factory.apply(properties.get()));
        }
    }
}
