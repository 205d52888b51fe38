// Stand-in for NeoForge's SimpleEnergyHandler: FE up to a capacity, moved at most maxInsert or maxExtract per call.
package net.neoforged.neoforge.transfer.energy;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class SimpleEnergyHandler implements EnergyHandler {
    private final int capacity;
    private final int maxInsert;
    private final int maxExtract;
    private int energy;

    public SimpleEnergyHandler(int capacity, int maxInsert, int maxExtract) {
        this.capacity = capacity;
        this.maxInsert = maxInsert;
        this.maxExtract = maxExtract;
    }

    @Override
    public int insert(int amount, Transaction transaction) {
        // A negative amount moves nothing and gives 0 here, whereas NeoForge's SimpleEnergyHandler
        // throws for a negative amount.
        int inserted = Math.max(0, Math.min(amount, Math.min(maxInsert, capacity - energy)));
        change(inserted, transaction);
        return inserted;
    }

    @Override
    public int extract(int amount, Transaction transaction) {
        int extracted = Math.max(0, Math.min(amount, Math.min(maxExtract, energy)));
        change(-extracted, transaction);
        return extracted;
    }

    private void change(int delta, Transaction transaction) {
        transaction.onAbort(() -> energy -= delta);
        energy += delta;
    }

    @Override
    public int getAmountAsInt() {
        return energy;
    }

    @Override
    public int getCapacityAsInt() {
        return capacity;
    }

    public void set(int amount) {
        energy = amount;
    }

    public void serialize(ValueOutput output) {
        output.putInt("energy", energy);
    }

    public void deserialize(ValueInput input) {
        energy = input.getInt("energy").orElse(0);
    }
}
