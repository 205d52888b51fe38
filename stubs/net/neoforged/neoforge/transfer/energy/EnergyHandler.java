// Stand-in for NeoForge's EnergyHandler: stored FE that can be inserted and extracted in a transaction.
package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.Transaction;

public interface EnergyHandler {
    int insert(int amount, Transaction transaction);

    int extract(int amount, Transaction transaction);

    int getAmountAsInt();

    int getCapacityAsInt();
}
