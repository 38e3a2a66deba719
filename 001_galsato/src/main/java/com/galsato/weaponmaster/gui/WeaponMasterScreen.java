/*
 * A settings screen with eleven toggle buttons, a button that opens DetailedSettingsScreen, and a
 * preview of the local player that can be rotated by dragging. Each toggle inverts one boolean in
 * ConfigHolder.COMMON.TOGGLE_SLOT_MODEL. Dragging works through static fields of
 * ClientOnlyForgeSetup. A press inside the preview area stores the start point in xPos/yPos and
 * the current angles in fakexRot/fakeyRot. Mouse moves then recompute xRot/yRot from those values,
 * and a release ends the drag. renderEntityInInventory reads xRot and yRot every frame, and
 * because those fields are static the angle persists beyond this screen instance.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class WeaponMasterScreen extends Screen {

    public static final ResourceLocation BG = new ResourceLocation("weaponmaster", "textures/gui/gui_page_version.png");
    public boolean draggingPlayerMode = false;

    public WeaponMasterScreen() {
        super(Component.m_237115_("weaponmaster.screen"));
    }

    @Override
    protected void m_7856_() {
        // Reads the eleven stored values once, so each button starts in the state that is saved
        // now.
        boolean[] toggleSlots = new boolean[]{
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get(),
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get()
        };

        // Nine 16-pixel buttons in one row, labelled 1 to 9. Slot i sits at x = width/2 - 111 +
        // 16i, so slot 8 starts at width/2 + 17.
        for (int i = 0; i < 9; i++) {
            // A lambda can only capture an effectively final local. i changes on each pass, so
            // each button gets its own copy.
            int slot = i;
            this.m_142416_(new ToggleButton(this.f_96543_ / 2 - 111 + slot * 16, this.f_96544_ / 2 - 50, 16, 20, Component.m_237115_(String.valueOf(slot + 1)), button -> {
                // changeData flips the stored value, and the local toggle is flipped to match it
                // without reading the config again.
                changeData(slot);
                button.toggle = !button.toggle;
            }, toggleSlots[slot], 0));
        }

        // Indices 9 and 10 share the second row, 20 pixels lower. The second button starts 40
        // pixels right, where the 40-pixel first button ends.
        this.m_142416_(new ToggleButton(this.f_96543_ / 2 - 111 + 0, this.f_96544_ / 2 - 30, 40, 20, Component.m_237115_("weaponmaster.screen.shield"), button -> {
            changeData(9);
            button.toggle = !button.toggle;
        }, toggleSlots[9], 0));

        this.m_142416_(new ToggleButton(this.f_96543_ / 2 - 111 + 40, this.f_96544_ / 2 - 30, 45, 20, Component.m_237115_("weaponmaster.screen.banner"), button -> {
            changeData(10);
            button.toggle = !button.toggle;
        }, toggleSlots[10], 0));

        // Opens DetailedSettingsScreen on the page held in its static selectedScreen.
        this.m_142416_(new Button(this.f_96543_ / 2 - 20, this.f_96544_ / 2 + 62, 45, 20, Component.m_237115_("weaponmaster.screen.other_settings"), button -> Minecraft.m_91087_().m_91152_(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen))));

        super.m_7856_();
    }

    /**
     * Inverts one stored flag. The index has to fall within TOGGLE_SLOT_MODEL, and the callers
     * pass 0 to 10.
     */
    private void changeData(int slot) {
        if (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].get()) {
            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(false);
        } else {
            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(true);
        }
    }

    @Override
    public void m_7379_() {
        int[] toggleSlots = new int[]{
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0
        };
        super.m_7379_();
    }


    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        int height = this.f_96544_;
        int width = this.f_96543_;
        Font font = this.f_96547_;


        guiGraphics.m_280168_().m_85836_();
        // Centres the 238x184 background. With width 400 its left edge is 400/2 - 119 = 81.
        guiGraphics.m_280218_(BG, width / 2 - (238 / 2), height / 2 - (184 / 2), 0, 0, 238, 184);

        String title = "Nemo's Weapon Master";
        // Subtracting half the text width centres the title on the screen's midline.
        guiGraphics.m_280056_(font, title, (this.f_96543_ / 2 - f_96547_.m_92895_(title) / 2), height / 2 - 80, Integer.parseInt("ffffff", 16), false);

        guiGraphics.m_280056_(font,  "Turn ON/OFF Model Slot:", (this.f_96543_ / 2 - 110), height / 2 - 65, Integer.parseInt("ffffff", 16), false);

        // The mouse arguments are 0, so atan gives 0 offsets and only the stored xRot/yRot set the
        // preview's angle.
        renderEntityInInventory(this.f_96543_ / 2 + 70, (this.f_96544_ / 2), 60, 0, 0, Minecraft.m_91087_().f_91074_);

        guiGraphics.m_280168_().m_85849_();

        // The superclass is called after the background and preview are drawn, so its widgets are
        // drawn over them.
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        // Pressing the key bound to OPEN_SCREEN runs m_7379_ and reports the key as handled
        // instead of passing it on.
        if (pKeyCode == KeyHandler.OPEN_SCREEN.getKey().m_84873_()) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(pKeyCode, pScanCode, pModifiers);
    }

    public static void renderEntityInInventory(int pPosX, int pPosY, int pScale, float pMouseX, float pMouseY, LivingEntity pLivingEntity) {
        // atan keeps the offsets bounded. mouseX 40 gives atan(1) ≈ 0.785, which becomes about
        // 15.7 degrees after the *20 below.
        float yawOffset = (float)Math.atan(pMouseX / 40.0F);
        float pitchOffset = (float)Math.atan(pMouseY / 40.0F);
        PoseStack modelViewStack = RenderSystem.getModelViewStack();
        // This shared stack is pushed here and popped at the end of the method. The push and pop
        // must stay paired, or later drawing inherits this translation and the flipped z scale.
        modelViewStack.m_85836_();
        modelViewStack.m_85837_(pPosX, pPosY, 1050.0D);
        modelViewStack.m_85841_(1.0F, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(0.0D, 0.0D, 1000.0D);
        poseStack.m_85841_(pScale, pScale, pScale);
        Quaternionf quaternion = Axis.f_252403_.m_252977_(180.0F);
        Quaternionf pitchRotation = Axis.f_252529_.m_252977_(ClientOnlyForgeSetup.yRot + pitchOffset * 20.0F);
        quaternion.mul(pitchRotation);
        poseStack.m_252781_(quaternion);
        // Saves the entity's body, head and view angles, then overwrites them for the pose. They
        // are restored after drawing, so the live entity keeps its own rotation.
        float oldBodyRot = pLivingEntity.f_20883_;
        float oldYRot = pLivingEntity.m_146908_();
        float oldXRot = pLivingEntity.m_146909_();
        float oldHeadRotO = pLivingEntity.f_20886_;
        float oldHeadRot = pLivingEntity.f_20885_;
        // Yaw comes from xRot (horizontal drag), with the offset weighted 20 for the body and 40
        // for the view. yRot (vertical drag) feeds only the pitch rotation above.
        pLivingEntity.f_20883_ = ClientOnlyForgeSetup.xRot + yawOffset * 20.0F;
        pLivingEntity.m_146922_(ClientOnlyForgeSetup.xRot + yawOffset * 40.0F);
        pLivingEntity.m_146926_(-pitchOffset * 20.0F);
        // Both head angles are set to the new yaw, so the head faces the same way as the view
        // direction.
        pLivingEntity.f_20885_ = pLivingEntity.m_146908_();
        pLivingEntity.f_20886_ = pLivingEntity.m_146908_();
        poseStack.m_85837_(0.0D, -0.9D, 0.0D);
        Lighting.m_166384_();
        EntityRenderDispatcher entityrenderdispatcher = Minecraft.m_91087_().m_91290_();
        pitchRotation.conjugate();
        entityrenderdispatcher.m_252923_(pitchRotation);
        // Turned off only around this draw and set back to true right after.
        entityrenderdispatcher.m_114468_(false);
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderSystem.runAsFancy(() -> {
            entityrenderdispatcher.m_114384_(pLivingEntity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, poseStack, bufferSource, 15728880);
        });
        bufferSource.m_109911_();
        entityrenderdispatcher.m_114468_(true);
        // The restore runs in reverse order of the overwrite and must stay after the buffer is
        // ended, so that drawing uses the posed angles.
        pLivingEntity.f_20883_ = oldBodyRot;
        pLivingEntity.m_146922_(oldYRot);
        pLivingEntity.m_146926_(oldXRot);
        pLivingEntity.f_20886_ = oldHeadRotO;
        pLivingEntity.f_20885_ = oldHeadRot;
        modelViewStack.m_85849_();
        RenderSystem.applyModelViewMatrix();
        Lighting.m_84931_();
    }


    @Override
    public void m_94757_(double pMouseX, double pMouseY) {
        if (this.draggingPlayerMode) {
            // The new angle is the angle saved at the press minus the distance moved since then.
            // With fakexRot 30, a press at x 200 and the mouse now at 250, this gives 30 - 50 =
            // -20.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (pMouseX - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (pMouseY - ClientOnlyForgeSetup.yPos);

            // One step of 360 is applied per move. This keeps the angle within (-360, 360) as long
            // as a single move does not jump past that range by another full turn.
            if (ClientOnlyForgeSetup.xRot >= 360)
                ClientOnlyForgeSetup.xRot -= 360;
            else if (ClientOnlyForgeSetup.xRot <= -360)
                ClientOnlyForgeSetup.xRot += 360;

            if (ClientOnlyForgeSetup.yRot >= 360)
                ClientOnlyForgeSetup.yRot -= 360;
            else if (ClientOnlyForgeSetup.yRot <= -360)
                ClientOnlyForgeSetup.yRot += 360;
        }

        super.m_94757_(pMouseX, pMouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int height = this.f_96544_;
        int width = this.f_96543_;

            // Start rotating the player preview when clicking inside its area
            if (this.isMouseOverArea(mouseX, mouseY, width / 2 + 10, height / 2 - 60, 115, 125)) {
                draggingPlayerMode = true;
                ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
                ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
                ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
                // The current angles become the base that mouse moves subtract from, so a new drag
                // continues from where the last one stopped.
                ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
            }

        // The click still reaches the superclass, so the buttons get it whether or not a drag
        // started.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (draggingPlayerMode) {
            // Releasing any mouse button ends the drag, and the angles keep their last values.
            draggingPlayerMode = false;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    private boolean isMouseOverArea(double mouseX, double mouseY, int x, int y, int width, int height) {
        // The ranges are half-open: the left and top edges count as inside, and x + width and y +
        // height count as outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
