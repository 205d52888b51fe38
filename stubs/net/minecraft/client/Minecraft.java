// Stand-in for Minecraft's client: its GLFW window, user, level, player and screen, playing on the integrated server.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class Minecraft {
    /** The GUI size of the game's default 854 x 480 window at GUI scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public final long window;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Level level = new Level(true);
    public Player player;
    public Screen screen;
    /** The integrated server's player that this client plays as. */
    public ServerPlayer serverPlayer;
    private final User user;

    private Minecraft(User user) {
        this.user = user;
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no display (run under xvfb-run)");
        }
        // Hidden, unlike the game's visible window.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        if (window == 0) {
            throw new IllegalStateException("GLFW could not open the game window");
        }
        GLFW.glfwMakeContextCurrent(window);
    }

    /** Starts the client: opens its hidden window with a current GL context, as the game does. */
    public static Minecraft start(User user) {
        instance = new Minecraft(user);
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /** Plays as the server player; the client's player shares its slots. */
    public void join(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.player = new Player(level, serverPlayer.getInventory().items);
        this.screen = null;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Always 427 x 240 here; the game uses the window's scaled size.
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** The client's side of a menu opened on the server: its own copy of the menu, and the screen paired with it. */
    public void handleOpenScreen(ServerPlayer owner, AbstractContainerMenu serverMenu, Component title) {
        if (owner != serverPlayer) {
            return;
        }
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, player.getInventory());
        serverMenu.remote = menu;
        player.containerMenu = menu;
        setScreen(RegisterMenuScreensEvent.createScreen(menu, player.getInventory(), title));
    }

    public void stop() {
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }
}
