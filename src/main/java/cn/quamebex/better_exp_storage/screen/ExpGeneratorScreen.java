/*
 * Draws the generator's client screen with flat colour fills instead of a texture and removes the
 * widgets the base screen adds. It shows two bars, stored experience against Integer.MAX_VALUE and
 * energy against the configured maximum, with text for the experience amount, the energy and the
 * configured ratio. Both amounts are read from the menu's synced data on each draw.
 */
package cn.quamebex.better_exp_storage.screen;

import cn.quamebex.better_exp_storage.Config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * 经验发电机界面 — 经验进度条 + FE 进度条。
 */
public class ExpGeneratorScreen extends ExpHyperspaceScreen {

    // FE 进度条 Y
    private static final int ENG_Y = 58;

    public ExpGeneratorScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        // The panel is 176 by 204.
        super(menu, inventory, title, 176, 184 + 20);
        // 玩家背包标签 Y
        this.inventoryLabelY = 86 + 16;
    }

    @Override
    protected void init() {
        super.init();
        // 移除基类添加的控件（发电机不需要）
        clearWidgets();
    }

    @Override
    protected boolean shouldRenderDefaultBackground() { return false; }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // 手动绘制背景（不用纹理，纯色绘制）
        int x = this.leftPos;
        int y = this.topPos;
        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, 0xFFC6C6C6);
        graphics.fill(x + 4, y + 4, x + this.imageWidth - 4, y + this.imageHeight - 4, 0xFF8B8B8B);
        graphics.fill(x + 4, y + 4, x + this.imageWidth - 4, y + 18, 0xFF404040);
        // A lighter panel behind the player inventory starts 2 pixels above its label.
        graphics.fill(x + 7, y + this.inventoryLabelY - 2, x + this.imageWidth - 7, y + this.imageHeight - 8, 0xFFB0B0B0);
        graphics.fill(x + 7, y + this.imageHeight - 30, x + this.imageWidth - 7, y + this.imageHeight - 28, 0xFF8B8B8B);

        // 充能槽位背景
        int sx = x + 140;
        int sy = y + 100;
        // A translucent red square one pixel wider than the 16 by 16 charge slot, which sits at
        // (140, 100) in the menu.
        graphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xCCFF0000);

        // 调用父类渲染槽位等
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    private void drawBar(GuiGraphicsExtractor g, int by, int amount, int capacity, int color) {
        g.fill(BAR_X, by, BAR_X + BAR_W, by + BAR_H, 0xFF000000);
        // The capacity check avoids a division by zero if the configured maximum is 0.
        if (amount > 0 && capacity > 0) {
            // The product is computed in long because (BAR_W - 2) times an amount near
            // Integer.MAX_VALUE overflows int; an amount above capacity is capped at the full
            // inner width.
            int fillW = (int) Math.min(BAR_W - 2L, (BAR_W - 2L) * amount / capacity);
            if (fillW > 0) g.fill(BAR_X + 1, by + 1, BAR_X + 1 + fillW, by + BAR_H - 1, color);
        }
    }

    @Override
    public void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        ExpGeneratorMenu gm = (ExpGeneratorMenu) menu;
        // 经验条
        drawBar(graphics, BAR_Y,
                menu.getFluidAmount(), Integer.MAX_VALUE, 0xFF80FF20);
        // FE 进度条
        drawBar(graphics, ENG_Y,
                gm.getEnergyStored(), Config.MAX_ENERGY.get(), 0xFFE04040);
        // 标签
        graphics.text(font, this.title, this.titleLabelX, this.titleLabelY, 0xFFFFFFFF, false);

        int amount = menu.getFluidAmount();
        String mbText = Component.translatable("tooltip.better_exp_storage.stored_xp_simple",
                String.format("%,d", amount)).getString();
        graphics.text(font, mbText, (imageWidth - font.width(mbText)) / 2, TEXT_Y_TOTAL, 0xFFFFFFFF, false);

        String energyText = Component.translatable("gui.better_exp_storage.energy",
                String.format("%,d", gm.getEnergyStored()),
                String.format("%,d", Config.MAX_ENERGY.get())).getString();
        // The energy text is drawn at y 61, 3 pixels below ENG_Y.
        graphics.text(font, energyText, (imageWidth - font.width(energyText)) / 2, 61, 0xFFFFFFFF, false);

        String rateText = Component.translatable("gui.better_exp_storage.rate",
                Config.XP_TO_FE_RATIO.get()).getString();
        // Shows the configured XP-to-FE ratio as read from Config on each draw.
        graphics.text(font, rateText, (imageWidth - font.width(rateText)) / 2, 81, 0xFFFFFFFF, false);

        graphics.text(font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFF404040, false);
    }
}
