// Stand-in for NeoForge's FluidHandlerItemStack: a fluid handler over an item's fluid data component.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidHandlerItemStack implements IFluidHandler {
    private final Supplier<DataComponentType<SimpleFluidContent>> componentType;
    private final ItemStack container;
    private final int capacity;

    public FluidHandlerItemStack(Supplier<DataComponentType<SimpleFluidContent>> componentType, ItemStack container, int capacity) {
        this.componentType = componentType;
        this.container = container;
        this.capacity = capacity;
    }

    public FluidStack getFluid() {
        return container.getOrDefault(componentType.get(), SimpleFluidContent.EMPTY).copy();
    }

    public boolean canFillFluidType(FluidStack fluid) {
        return true;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return getFluid();
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        FluidStack contained = getFluid();
        if (container.getCount() != 1 || resource.isEmpty() || !canFillFluidType(resource)
                || (!contained.isEmpty() && !FluidStack.isSameFluidSameComponents(contained, resource))) {
            return 0;
        }
        int filled = Math.max(0, Math.min(capacity - contained.getAmount(), resource.getAmount()));
        if (filled > 0 && action.execute()) {
            container.set(componentType.get(), SimpleFluidContent.copyOf(resource.copyWithAmount(contained.getAmount() + filled)));
        }
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack contained = getFluid();
        int drained = Math.min(contained.getAmount(), maxDrain);
        // No canDrainFluidType check here, unlike NeoForge's, where a subclass can refuse
        // draining.
        if (container.getCount() != 1 || drained <= 0) {
            return FluidStack.EMPTY;
        }
        if (action.execute()) {
            if (drained == contained.getAmount()) {
                container.remove(componentType.get());
            } else {
                container.set(componentType.get(), SimpleFluidContent.copyOf(contained.copyWithAmount(contained.getAmount() - drained)));
            }
        }
        return contained.copyWithAmount(drained);
    }
}
