// Stand-in for NeoForge's FluidTank: one tank of a capacity that holds only fluids its validator accepts.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    private final int capacity;
    private final Predicate<FluidStack> validator;
    private FluidStack fluid = FluidStack.EMPTY;

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return fluid;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !validator.test(resource)
                || (!fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource))) {
            return 0;
        }
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (filled > 0 && action.execute()) {
            fluid = resource.copyWithAmount(fluid.getAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(fluid.getAmount(), maxDrain);
        if (drained <= 0) {
            return FluidStack.EMPTY;
        }
        FluidStack result = fluid.copyWithAmount(drained);
        if (action.execute()) {
            fluid = fluid.copyWithAmount(fluid.getAmount() - drained);
            onContentsChanged();
        }
        return result;
    }

    protected void onContentsChanged() {
    }

    /**
     * Writes only id and amount; NeoForge stores the whole stack, data components included.
     */
    public void serialize(ValueOutput output) {
        if (!fluid.isEmpty()) {
            output.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            output.putInt("amount", fluid.getAmount());
        }
    }

    public void deserialize(ValueInput input) {
        fluid = input.getString("id")
                .map(id -> new FluidStack(BuiltInRegistries.FLUID.getValue(Identifier.parse(id)), input.getInt("amount").orElse(0)))
                .orElse(FluidStack.EMPTY);
    }
}
