/*
 * Client-side container screen that draws a textured panel, a horizontal bar with a centred count
 * for the menu's stored amount, and two rows of three buttons. Each button click forwards a
 * numeric id (0–5) together with the menu's containerId through the game mode's inventory-button
 * call, so the action itself happens wherever that id is handled. All placement depends on leftPos
 * and topPos, which super.init() sets before any button is created. Subclasses can pass their own
 * panel size, reuse makeButton and the row helpers, and turn off the default background through
 * shouldRenderDefaultBackground.
 */
package cn.quamebex.better_exp_storage.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * 经验挂机空间 GUI 屏幕
 * <p>
 * 显示经验条和存入/提取按钮。
 */
public class ExpHyperspaceScreen extends AbstractContainerScreen<ExpHyperspaceMenu> {

    /**
     * The blit below treats this texture as a 256×256 sheet and takes the panel from its top-left
     * corner.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("better_exp_storage", "textures/gui/exp_hyperspace.png");

    /** 经验条坐标常量 */
    protected static final int BAR_X = 14;
    protected static final int BAR_Y = 40;
    /**
     * Inside the black frame the fill is at most BAR_W - 2 = 146 pixels wide, leaving a 1-pixel
     * border on each side.
     */
    protected static final int BAR_W = 148;
    protected static final int BAR_H = 14;

    /** 按钮尺寸 */
    private static final int BTN_W = 48;
    private static final int BTN_H = 20;

    /** 存储经验数量显示文字的 Y 坐标 */
    protected static final int TEXT_Y_TOTAL = 29;

    public ExpHyperspaceScreen(AbstractContainerMenu menu, Inventory playerInventory, Component title) {
        // Delegating first sets inventoryLabelY to 207 - 94 = 113, and the next line overrides it
        // to 111, so that assignment must stay after this call.
        this(menu, playerInventory, title, 175, 207);
        this.inventoryLabelY = 111;
    }

    protected ExpHyperspaceScreen(AbstractContainerMenu menu, Inventory playerInventory, Component title, int width, int height) {
        super((ExpHyperspaceMenu) menu, playerInventory, title, width, height);
        // For subclasses the inventory label sits 94 pixels above the bottom edge, for example 113
        // for a height of 207.
        this.inventoryLabelY = height - 94;
    }

    @Override
    protected void init() {
        // super.init() computes leftPos and topPos from the screen and image sizes, and every
        // button below is positioned from them.
        super.init();

        // 存储按钮 — 一排
        addRenderableWidget(makeButton(this.leftPos + 11, this.topPos + 62, Component.translatable("button.better_exp_storage.store_1"), 0));
        // The columns start at 11, 64 and 117, so 48-pixel-wide buttons leave 5-pixel gaps between
        // them.
        addRenderableWidget(makeButton(this.leftPos + 11 + 53, this.topPos + 62, Component.translatable("button.better_exp_storage.store_10"), 1));
        addRenderableWidget(makeButton(this.leftPos + 11 + 106, this.topPos + 62, Component.translatable("button.better_exp_storage.store_100"), 2));

        // 提取按钮 — 一排
        addRenderableWidget(makeButton(this.leftPos + 11, this.topPos + 88, Component.translatable("button.better_exp_storage.extract_1"), 3));
        addRenderableWidget(makeButton(this.leftPos + 11 + 53, this.topPos + 88, Component.translatable("button.better_exp_storage.extract_10"), 4));
        addRenderableWidget(makeButton(this.leftPos + 11 + 106, this.topPos + 88, Component.translatable("button.better_exp_storage.extract_100"), 5));
    }

    /**
     * 创建一个经验操作按钮
     *
     * @param x        按钮x
     * @param y        按钮y
     * @param message  按钮文字
     * @param buttonId 传递给服务端的按钮ID
     */
    protected Button makeButton(int x, int y, Component message, int buttonId) {
        // The click changes no local state; it only sends containerId and buttonId through the
        // game mode.
        return Button.builder(message,
            btn -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId))
            .pos(x, y).size(BTN_W, BTN_H).build();
    }

    /**
     * 添加存储按钮行
     *
     * @param y 存储按钮行的 Y 坐标
     */
    protected void addStoreButtons(int y) {
        // This uses the same column layout as the rows in init, but at a caller-chosen y offset
        // from topPos.
        addRenderableWidget(makeButton(this.leftPos + 11, this.topPos + y, Component.translatable("button.better_exp_storage.store_1"), 0));
        addRenderableWidget(makeButton(this.leftPos + 11 + 53, this.topPos + y, Component.translatable("button.better_exp_storage.store_10"), 1));
        addRenderableWidget(makeButton(this.leftPos + 11 + 106, this.topPos + y, Component.translatable("button.better_exp_storage.store_100"), 2));
    }

    /**
     * 添加提取按钮行
     *
     * @param y 提取按钮行的 Y 坐标
     */
    protected void addExtractButtons(int y) {
        addRenderableWidget(makeButton(this.leftPos + 11, this.topPos + y, Component.translatable("button.better_exp_storage.extract_1"), 3));
        addRenderableWidget(makeButton(this.leftPos + 11 + 53, this.topPos + y, Component.translatable("button.better_exp_storage.extract_10"), 4));
        addRenderableWidget(makeButton(this.leftPos + 11 + 106, this.topPos + y, Component.translatable("button.better_exp_storage.extract_100"), 5));
    }

    /**
     * 是否使用默认背景。子类可覆写以添加自定义背景。
     *
     * @return 如果使用默认背景则返回 true
     */
    protected boolean shouldRenderDefaultBackground() {
        return true;
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The background is blitted before super.extractContents, so whatever the superclass draws
        // lands on top of it.
        if (this.shouldRenderDefaultBackground()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        }
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Coordinates here are panel-relative, in the same space as titleLabelX and inventoryLabelX.
     */
    public void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // 经验条背景（黑色边框）
        graphics.fill(BAR_X, BAR_Y, BAR_X + BAR_W, BAR_Y + BAR_H, 0xFF000000);

        // 经验条填充（绿色）
        int storedMb = this.menu.getFluidAmount();
        // The amount is scaled against Integer.MAX_VALUE: for example, 1,073,741,823 gives about
        // 0.5, and (int)(0.5 × 146) = 73 pixels filled.
        if (storedMb > 0) {
            float percentage = (float) storedMb / (float) Integer.MAX_VALUE;
            int progressWidth = (int) (percentage * (BAR_W - 2));
            // Small amounts round down to zero width and draw no fill, while the min call keeps
            // the fill within the 146-pixel interior.
            if (progressWidth > 0) {
                progressWidth = Math.min(progressWidth, BAR_W - 2);
                graphics.fill(BAR_X + 1, BAR_Y + 1, BAR_X + 1 + progressWidth, BAR_Y + BAR_H - 1, 0xFF80FF20);
            }
        }

        // 标题
        graphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFF000000, false);

        // 存储经验数量文字
        String totalText = Component.translatable("tooltip.better_exp_storage.stored_xp", String.format("%,d", storedMb), "2,147,483,647").getString();
        int totalWidth = this.font.width(totalText);
        // The text is centred across the panel: with an imageWidth of 175 and a string 100 pixels
        // wide, x = (175 - 100) / 2 = 37 after integer division.
        graphics.text(this.font, totalText, (imageWidth - totalWidth) / 2, TEXT_Y_TOTAL, 0xFF000000, false);

        // 玩家背包标签
        graphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFF000000, false);
    }
}
