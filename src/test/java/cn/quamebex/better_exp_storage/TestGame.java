package cn.quamebex.better_exp_storage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.Launcher;

/**
 * Boots the stand-in game once per JVM, as its launcher does, and keeps what the loading logged.
 */
final class TestGame {
    static String bootLog;

    static synchronized void boot() {
        // Only the first call boots; if booting throws, bootLog stays null and a later call tries
        // again.
        if (bootLog != null) {
            return;
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Launcher.boot();
        } finally {
            System.setErr(err);
        }
        bootLog = log.toString();
        // Echoed so the output still reaches the console.
        err.print(bootLog);
    }
}
