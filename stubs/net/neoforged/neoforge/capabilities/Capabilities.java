// Stand-in for NeoForge's Capabilities: the item capabilities the mod uses.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;

public final class Capabilities {
    public static final class Energy {
        public static final ItemCapability<EnergyHandler, Void> ITEM = new ItemCapability<>();
    }

    public static final class FluidHandler {
        public static final ItemCapability<IFluidHandler, Void> ITEM = new ItemCapability<>();
    }
}
