// Stand-in for the integrated game session: makes players, and acts as a player does, calling the mod as the game would.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public final class Game {
    /** The key code of left Shift in the X server's standard keymap. */
    private static final int X_KEYCODE_LEFT_SHIFT = 50;

    private Game() {
    }

    /** A server player in a new server level, whom the client plays as. */
    public static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        Minecraft.getInstance().join(player);
        return player;
    }

    /** Sneaking, as the client shows it and tells the server. */
    public static void sneak(boolean sneaking) {
        Minecraft.getInstance().player.setShiftKeyDown(sneaking);
        Minecraft.getInstance().serverPlayer.setShiftKeyDown(sneaking);
    }

    /** The client's player uses the item in its hand. */
    public static InteractionResult useItem(InteractionHand hand) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player.getItemInHand(hand).getItem().use(minecraft.level, minecraft.player, hand);
    }

    /** A turn of the mouse wheel; unless a listener cancels it, the hotbar selection moves one slot. */
    public static void scroll(double delta) {
        if (!NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent()).isCanceled()) {
            Minecraft minecraft = Minecraft.getInstance();
            int slot = Math.floorMod(minecraft.player.getInventory().selected - (int) Math.signum(delta), 9);
            minecraft.player.getInventory().selected = slot;
            minecraft.serverPlayer.getInventory().selected = slot;
        }
    }

    /** A key press: the key's mappings are clicked, then the next client tick runs. */
    public static void pressKey(int key) {
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Holds or lets go of left Shift in the game window, sending the key event through the X server. */
    public static void holdShift(boolean down) throws InterruptedException {
        long window = Minecraft.getInstance().window;
        long display = GLFWNativeX11.glfwGetX11Display();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            XEvent event = XEvent.calloc(stack);
            event.xkey().type(down ? X11.KeyPress : X11.KeyRelease).display(display)
                    .window(GLFWNativeX11.glfwGetX11Window(window)).keycode(X_KEYCODE_LEFT_SHIFT).same_screen(true);
            X11.XSendEvent(display, GLFWNativeX11.glfwGetX11Window(window), false,
                    down ? X11.KeyPressMask : X11.KeyReleaseMask, event);
        }
        int wanted = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        for (int i = 0; i < 200 && GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) != wanted; i++) {
            GLFW.glfwPollEvents();
            Thread.sleep(5);
        }
        if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) != wanted) {
            throw new IllegalStateException("The game window did not get the Shift key");
        }
    }

    /** The player touches the orb; unless a listener cancels that, the player gets one merged orb's XP and the orb loses it. */
    public static void touchOrb(Player player, ExperienceOrb orb) {
        if (!NeoForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, orb)).isCanceled()) {
            // The whole orb value goes straight in, with no pickup delay or Mending repair, unlike
            // the game.
            player.giveExperiencePoints(orb.getValue());
            if (--orb.count == 0) {
                orb.discard();
            }
        }
    }

    /** The stack's tooltip as the client's player reads it. */
    public static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, Minecraft.getInstance().player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    /**
     * Takes the result of the shapeless recipe that the grid holds: the crafted event fires while the grid
     * still holds the ingredients, which are then used up. EMPTY when no recipe matches.
     */
    public static ItemStack craft(Player player, ItemStack... grid) {
        SimpleContainer matrix = new SimpleContainer(9);
        for (int i = 0; i < grid.length; i++) {
            matrix.setItem(i, grid[i]);
        }
        List<String> held = Arrays.stream(grid).filter(stack -> !stack.isEmpty())
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).sorted().toList();
        // Only shapeless recipes whose ingredients are plain item ids can match here; tags and
        // shaped recipes never do, unlike the game.
        for (JsonObject recipe : Launcher.RECIPES) {
            List<String> ingredients = recipe.getAsJsonArray("ingredients").asList().stream().map(JsonElement::getAsString).sorted().toList();
            if (recipe.get("type").getAsString().equals("minecraft:crafting_shapeless") && ingredients.equals(held)) {
                JsonObject result = recipe.getAsJsonObject("result");
                ItemStack crafted = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(result.get("id").getAsString())),
                        result.has("count") ? result.get("count").getAsInt() : 1);
                NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, matrix));
                Arrays.stream(grid).forEach(stack -> stack.shrink(1));
                return crafted;
            }
        }
        return ItemStack.EMPTY;
    }

    /** The player uses the held item on the block at pos, on the server. */
    public static InteractionResult useItemOn(Player player, BlockPos pos) {
        Level level = player.level();
        // Only the block's useItemOn runs, with no interact event, no sneaking check and no
        // fallback to the item's useOn, unlike the game.
        return level.getBlockState(pos).useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }

    /** The player breaks the block: the block hears of it, then it is removed. */
    public static void destroyBlock(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        state.getBlock().playerWillDestroy(player.level(), pos, state, player);
        // For a survival player the game then also drops the block's loot; nothing drops here.
        player.level().removeBlock(pos, false);
    }

    /** The player places the block item held in the main hand at pos. */
    public static void placeBlock(Player player, BlockPos pos) {
        ItemStack stack = player.getMainHandItem();
        Block block = ((BlockItem) stack.getItem()).getBlock();
        // This is always the default state, with no check that the spot can take a block, unlike
        // the game's placement.
        player.level().setBlock(pos, block.defaultBlockState(), 3);
        block.setPlacedBy(player.level(), pos, block.defaultBlockState(), player, stack);
        if (!player.isCreative()) {
            stack.shrink(1);
        }
    }

    /** Pick block: the stack the game gives the player for the block at pos. */
    public static ItemStack pickBlock(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        return state.getBlock().getCloneItemStack(player.level(), pos, state, true, player);
    }

    /** Saves the block entity as the game saves its chunk, and loads that into a new one at the same place. */
    public static BlockEntity reload(BlockEntity blockEntity) {
        ValueOutput saved = new ValueOutput();
        blockEntity.saveWithoutMetadata(saved);
        BlockEntity loaded = blockEntity.getType().create(blockEntity.getBlockPos(), blockEntity.getBlockState());
        loaded.loadWithComponents(saved.toInput());
        return loaded;
    }

    /** A left click on the open screen at GUI position x, y. */
    public static void click(double x, double y) {
        Minecraft.getInstance().screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** Draws the open screen with the mouse at x, y and writes it to a PNG file, for a person to look at. */
    public static GuiGraphicsExtractor screenshot(Path file, int mouseX, int mouseY) throws IOException {
        Screen screen = Minecraft.getInstance().screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB));
        screen.extractContents(graphics, mouseX, mouseY, 0);
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(graphics.image, "png", file.toFile());
        return graphics;
    }
}
