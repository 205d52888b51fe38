// Stand-in for NeoForge's Transaction: what is done in it is undone on close unless it was committed; a closed one refuses use.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements AutoCloseable {
    private final List<Runnable> undo = new ArrayList<>();
    private boolean closed;

    /**
     * Allows nested roots; NeoForge throws if one is already open.
     */
    public static Transaction openRoot() {
        return new Transaction();
    }

    /** Records how to undo a change made in this transaction. */
    public void onAbort(Runnable action) {
        ensureOpen();
        undo.add(0, action);
    }

    public void commit() {
        ensureOpen();
        undo.clear();
        closed = true;
    }

    @Override
    public void close() {
        if (!closed) {
            undo.forEach(Runnable::run);
            closed = true;
        }
    }

    private void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Transaction is already closed");
        }
    }
}
