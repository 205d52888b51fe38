/*
 * Draws the collector's client screen: a textured background, a redstone toggle, radius minus and
 * plus buttons, store and extract buttons, a stored-experience bar and text labels. Each button
 * sends an id through handleInventoryButtonClick to the server menu's clickMenuButton: 6 toggles
 * redstone, 7 lowers the radius and 8 raises it. Every shown value is read from the menu's synced
 * data at draw time, so the screen keeps no state beyond its widgets. Two inner widget classes cut
 * their sprites from the same 256 by 256 texture as the background.
 */
package cn.quamebex.better_exp_storage.screen;

import cn.quamebex.better_exp_storage.block.entity.ExpCollectorBlockEntity;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * 经验采集器界面 — 在虚空之眼基础上增加吸取半径调节。
 */
public class ExpCollectorScreen extends ExpHyperspaceScreen {

    /**
     * The background is taken from the top-left imageWidth by imageHeight region, and the button
     * sprites from columns 176 and beyond.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "better_exp_storage", "textures/gui/exp_collector.png");

    // 半径控制行 Y
    private static final int RADIUS_Y = 62;

    public ExpCollectorScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        // A 175 by 244 panel; inventoryLabelY 146 puts the inventory label above the player slots,
        // which the menu starts at y 160.
        super(menu, inventory, title, 175, 244);
        this.inventoryLabelY = 146;
    }

    @Override
    protected void init() {
        super.init();
        // Removes every widget super.init added, so the screen rebuilds its own set below,
        // including the store and extract buttons at this screen's rows.
        clearWidgets();
        // The toggle sits 24 pixels in from the right edge; the lambda ignores the mode argument
        // and always sends id 6.
        addRenderableWidget(new ToggleTextureButton(
                leftPos + imageWidth - 24, topPos + 4, 18, 18,
                () -> ((ExpCollectorMenu) menu).getRedstoneMode(),
                mode -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 6)) {
            // Mode REDSTONE_ALWAYS uses the sprite at u 176 and any other mode uses u 194, both 18
            // by 18 at v 17.
            @Override protected int getU(int mode) { return mode == ExpCollectorBlockEntity.REDSTONE_ALWAYS ? 176 : 194; }
            @Override protected int getV(int mode) { return 17; }
            @Override protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
                int mode = ((ExpCollectorMenu) menu).getRedstoneMode();
                // The tooltip is rebuilt on each draw so that it follows the mode as it syncs from
                // the server.
                setTooltip(Tooltip.create(Component.translatable(
                        mode == ExpCollectorBlockEntity.REDSTONE_ALWAYS ? "tooltip.better_exp_storage.redstone.always"
                                                                        : "tooltip.better_exp_storage.redstone.signal")));
                super.extractWidgetRenderState(g, mx, my, pt);
            }
        });

        // 半径 - / +
        addRadiusRow(RADIUS_Y);

        // 存入/提取按钮
        addStoreButtons(88);
        addExtractButtons(114);
    }

    private void addRadiusRow(int y) {
        // The minus button sits at x 49 and sends id 7; its hover sprite is at u 208, 32 to the
        // right of its normal sprite.
        addRenderableWidget(new TextureButton(leftPos + 49, topPos + y, 16, 16,
                176, 0, 208, 0, 16, 16,
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 7)));
        // The plus button sits at x 112 and sends id 8, with its hover sprite at u 224.
        addRenderableWidget(new TextureButton(leftPos + 112, topPos + y, 16, 16,
                192, 0, 224, 0, 16, 16,
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 8)));
    }

    @Override
    protected boolean shouldRenderDefaultBackground() { return false; }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so that the slots and widgets drawn by super appear over
        // it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                this.leftPos, this.topPos,
                0, 0, this.imageWidth, this.imageHeight, 256, 256);
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // 进度条
        graphics.fill(BAR_X, BAR_Y, BAR_X + BAR_W, BAR_Y + BAR_H, 0xFF000000);
        int amount = menu.getFluidAmount();
        if (amount > 0) {
            // The bar is scaled against Integer.MAX_VALUE, the same ceiling the menu uses when
            // storing; for example, amount 1,073,741,823 gives a progress of about 0.5, filling
            // about half of the inner width BAR_W - 2.
            float barProgress = amount / (float) Integer.MAX_VALUE;
            int fillW = (int)(barProgress * (BAR_W - 2));
            // Small amounts truncate to zero width, so nothing is drawn over the black frame until
            // the amount reaches about Integer.MAX_VALUE / (BAR_W - 2).
            if (fillW > 0) {
                // Keeps the fill inside the one-pixel border even if float rounding reaches the
                // full width.
                fillW = Math.min(fillW, BAR_W - 2);
                graphics.fill(BAR_X + 1, BAR_Y + 1, BAR_X + 1 + fillW, BAR_Y + BAR_H - 1, 0xFF80FF20);
            }
        }

        // 标题 & MB 文字
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF000000, false);
        // The second argument is a fixed capacity string that matches the Integer.MAX_VALUE scale
        // of the bar.
        String totalText = Component.translatable("tooltip.better_exp_storage.stored_xp",
                String.format("%,d", amount), "2,147,483,647").getString();
        int tw = font.width(totalText);
        // Centred across the panel width, which is the same for any label length.
        graphics.text(font, totalText, (imageWidth - tw) / 2, TEXT_Y_TOTAL, 0xFF000000, false);

        // 半径显示
        ExpCollectorMenu cm = (ExpCollectorMenu) menu;
        String radiusText = Component.translatable("gui.better_exp_storage.radius", cm.getCollectionRadius()).getString();
        int rw = font.width(radiusText);
        // Centred on x 88, midway between the minus button (49 to 65) and the plus button (112 to
        // 128), and 5 pixels below RADIUS_Y.
        graphics.text(font, radiusText, 88 - rw / 2, 67, 0xFF000000, false);

        // 玩家背包标题
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF000000, false);
    }

    // ==================== 内部按钮（独立实现，未继承 ExpHyperspaceScreen） ====================

    private class TextureButton extends AbstractWidget {
        /**
         * u and v are the normal sprite origin and hoverU and hoverV the hovered one; srcW by srcH
         * is the texture region stretched into the widget's width by height.
         */
        private final int u, v, hoverU, hoverV, srcW, srcH;
        private final Runnable onClick;

        TextureButton(int x, int y, int w, int h, int u, int v, int hoverU, int hoverV,
                      int srcW, int srcH, Runnable onClick) {
            super(x, y, w, h, Component.empty());
            this.u = u; this.v = v; this.hoverU = hoverU; this.hoverV = hoverV;
            this.srcW = srcW; this.srcH = srcH; this.onClick = onClick;
        }

        /**
         * Runs the callback for any click, whatever the mouse button and whether or not it was a
         * double click.
         */
        @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { onClick.run(); }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
            boolean hover = isHovered();
            // Switches to the hover sprite while the pointer is over the widget.
            g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, getX(), getY(),
                    hover ? hoverU : u, hover ? hoverV : v, width, height, srcW, srcH, 256, 256);
        }
        /**
         * These buttons add nothing to narration.
         */
        @Override protected void updateWidgetNarration(NarrationElementOutput e) {}
    }

    /**
     * A button whose sprite depends on an int mode: the mode is read from modeSupplier on every
     * draw and every click, and subclasses map it to texture coordinates through getU and getV.
     */
    private abstract class ToggleTextureButton extends AbstractWidget {
        private final IntSupplier modeSupplier;
        private final IntConsumer onClick;

        ToggleTextureButton(int x, int y, int w, int h,
                           IntSupplier modeSupplier,
                           IntConsumer onClick) {
            super(x, y, w, h, Component.empty());
            this.modeSupplier = modeSupplier;
            this.onClick = onClick;
        }

        protected abstract int getU(int mode);
        protected abstract int getV(int mode);

        /**
         * Passes the current mode to the callback at the moment of the click.
         */
        @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { onClick.accept(modeSupplier.getAsInt()); }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
            int mode = modeSupplier.getAsInt();
            // The source region is the widget's own size, so the sprite is drawn unscaled.
            g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, getX(), getY(),
                    getU(mode), getV(mode), width, height, width, height, 256, 256);
        }
        @Override protected void updateWidgetNarration(NarrationElementOutput e) {}
    }
}
