/*
 * Client screen that lets the player switch eleven model slots on or off and shows a rotatable
 * preview of the local player. Building the widgets reads each slot's current value from
 * ConfigHolder.COMMON.TOGGLE_SLOT_MODEL. Each toggle click flips that config entry and copies all
 * eleven states, as 1 or 0, into the player's stats capability. m_7379_ sends the full set to the
 * server in one PacketToggleData, and pressing the open-screen key also calls it. A press inside
 * the preview area starts a drag whose mouse movement rewrites the shared rotation fields in
 * ClientOnlyForgeSetup, which the draw step then feeds into renderEntityInInventory.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.GuiHelper;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketToggleData;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class WeaponMasterScreen extends Screen {

    /**
     * Texture used as the panel background; only its top-left 238 by 184 region is drawn.
     */
    public static final ResourceLocation BG = new ResourceLocation("weaponmaster", "textures/gui/gui_page_version.png");
    public WeaponMasterScreen() {
        super(Component.m_237115_("weaponmaster.screen"));
    }

    /**
     * Set when a press lands inside the preview area and cleared on any mouse release; while true,
     * mouse movement rotates the preview.
     */
    public boolean draggingPlayerMode = false;

    @Override
    protected void m_7856_() {
        // Indices 0 to 8 are the numbered slots, 9 is the shield and 10 is the banner. The array
        // seeds each button's starting toggle state so the screen opens showing the stored config.
        boolean[] toggleslot = new boolean[11];
        toggleslot[0] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get();
        toggleslot[1] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get();
        toggleslot[2] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get();
        toggleslot[3] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get();
        toggleslot[4] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get();
        toggleslot[5] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get();
        toggleslot[6] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get();
        toggleslot[7] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get();
        toggleslot[8] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get();
        toggleslot[9] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get();
        toggleslot[10] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get();

        // Buttons are 16 wide and placed edge to edge from width/2 - 111, so the ninth (i = 8)
        // starts at width/2 + 17 and ends at width/2 + 33. Labels are i + 1, so the buttons read 1
        // to 9 while driving indices 0 to 8.
        for(int i = 0; i < 9; i++){
            // The lambda needs an effectively final copy of the loop counter, which ties each
            // button to its own index.
            int finalI = i;
            this.m_142416_(
                    new ToggleButton(this.f_96543_ / 2 - 111 + (i * 16), this.f_96544_ / 2 - 50, 16, 20, Component.m_237115_(String.valueOf(i + 1)), (button) -> {
                        changeData(finalI);
                        // Flipping the button's own flag after changeData keeps its look in step
                        // with the config value that was just inverted.
                        button.toggle = !button.toggle;
                    },toggleslot[i],0));
        }

        // The shield button spans width/2 - 111 to width/2 - 71, and the banner button starts
        // exactly there, so the two sit side by side on the second row.
        this.m_142416_(
                new ToggleButton(this.f_96543_ / 2 - 111 + (0), this.f_96544_ / 2 - 30, 40, 20, Component.m_237115_("weaponmaster.screen.shield"), (button) -> {
                    changeData(9);
                    button.toggle = !button.toggle;
                },toggleslot[9],0));

        this.m_142416_(
                new ToggleButton(this.f_96543_ / 2 - 111 + (40), this.f_96544_ / 2 - 30, 45, 20, Component.m_237115_("weaponmaster.screen.banner"), (button) -> {
                    changeData(10);
                    button.toggle = !button.toggle;
                },toggleslot[10],0));

        this.m_142416_(
                new Button(this.f_96543_ / 2 - 20, this.f_96544_ / 2 + 62, 45, 20, Component.m_237115_("weaponmaster.screen.other_settings"), (button) -> {
                    Minecraft.m_91087_().m_91152_(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
                }));

        super.m_7856_();
    }

    /**
     * Inverts one config entry and then mirrors the result into the capability. An index outside 0
     * to 10 would throw from the array access before anything changes.
     */
    private void changeData(int index){
        if (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[index].get()) {

            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[index].set(false);
            saveToggleSlotModelToNetwork(index, false);

        } else {

            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[index].set(true);
            saveToggleSlotModelToNetwork(index, true);
        }
    }

    /**
     * Builds an 11-element 1/0 snapshot of all slots and stores it through setToggleSlot; nothing
     * is sent to the server here. If the capability is absent, ifPresent skips the block and the
     * config change stands alone.
     */
    private void saveToggleSlotModelToNetwork(int index, boolean enabled){
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        //noinspection ConstantConditions
        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent( cap -> {

            IPlayerStats playerStats = cap;

            int[] toggleConverted = {ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0,
                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0};

            // The config was already set before this call, so this write repeats the same value;
            // whatever the reads returned, the changed slot carries the enabled flag.
            toggleConverted[index] = enabled ? 1 : 0;

            playerStats.setToggleSlot(toggleConverted);
        });
    }

    @Override
    public void m_7379_() {
        // Reads every slot fresh from config, so every toggle made while the screen was open is
        // included in the packet. The trailing comma is legal Java and adds no element.
        int[] toggle = {ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0,};
        Networking.sendToServer(new PacketToggleData(toggle));
        super.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        final int screenHeight = this.f_96544_;
        final int screenWidth = this.f_96543_;
        final Font font = this.f_96547_;
        PoseStack stack = graphics.m_280168_();
        // This push is matched by the pop before super's draw call, bracketing the custom drawing.
        stack.m_85836_();

        // Background
        graphics.m_280218_(BG,screenWidth / 2 - 119,screenHeight / 2 - 92,0,0,238,184);

        // Title
        GuiHelper.drawString(stack, font, "XYZ's Weapon Master", screenWidth / 2 - font.m_92895_("XYZ's Weapon Master") / 2, screenHeight / 2 - 80, Integer.parseInt("ffffff", 16), false);

        // Drawn left-aligned at width/2 - 110, just inside the first slot button's left edge;
        // "ffffff" parsed as hex gives white text.
        GuiHelper.drawString(stack, font, "Turn ON/OFF Model Slot:", screenWidth / 2 -110, screenHeight / 2 -65, Integer.parseInt("ffffff", 16), false);

        // Mouse offsets are passed as zero, so the preview's angle comes only from the drag-driven
        // ClientOnlyForgeSetup.xRot and yRot. The centre x of width/2 + 70 lies inside the click
        // area that starts a drag.
        renderEntityInInventory(screenWidth / 2 +70, screenHeight / 2 ,60,  0F,  0F, Minecraft.m_91087_().f_91074_);

        stack.m_85849_();

        // Called last, so the widgets added at setup draw over the background and the preview.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    // No default background is drawn behind this screen
    public void m_280273_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The same key that opens the screen closes it through m_7379_, which also sends the
        // toggle packet. Returning true reports the key as handled without passing it to super.
        if (keyCode == KeyHandler.OPEN_SCREEN.getKey().m_84873_()) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Draws a living entity at screen position x, y with the given scale, rotated by the shared
     * drag angles plus the mouse offsets. It temporarily overwrites five of the entity's body,
     * head and look angles and restores the saved values afterwards, so the entity's rotation is
     * the same once the call returns.
     */
    public static void renderEntityInInventory(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity){
        PoseStack modelViewStack = RenderSystem.getModelViewStack();
        modelViewStack.m_85836_();
        // Moves the shared model-view origin to x, y at depth 1050, and the next line flips the z
        // axis. The pop and re-apply at the end undo this for later drawing.
        modelViewStack.m_252880_(x, y, 1050.0F);
        modelViewStack.m_85841_(1.0f, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();


        PoseStack entityPoseStack = new PoseStack();
        entityPoseStack.m_252880_(0.0F, 0.0F, 1000.0F);
        entityPoseStack.m_85841_(scale, scale, scale);
        // A half turn about Z turns the model upright, because screen y grows downward.
        Quaternionf flipRotation = new Quaternionf().rotateZ((float)Math.PI);

        // Pitch in radians is yRot / PI * 0.1 plus mouseY * 20 converted from degrees. With yRot =
        // 90 and mouseY = 0, that gives 90 / 3.1416 * 0.1 ≈ 2.86 rad.
        Quaternionf pitchRotation = new Quaternionf().rotateX((float) (ClientOnlyForgeSetup.yRot / Math.PI * 0.1f + mouseY * 20.0F * ((float)Math.PI / 180F)));
        flipRotation.mul(pitchRotation);
        entityPoseStack.m_252781_(flipRotation);
        // The five current angles are saved before being overwritten so they can be put back after
        // the draw.
        float savedBodyYaw = entity.f_20883_;
        float savedYRot = entity.m_146908_();
        float savedXRot = entity.m_146909_();
        float savedYHeadRotO = entity.f_20886_;
        float savedYHeadRot = entity.f_20885_;
        // Body yaw is xRot plus 20 times mouseX, while the look yaw adds 40 times mouseX; with
        // mouseX = 0, both equal xRot.
        entity.f_20883_ = ClientOnlyForgeSetup.xRot + mouseX * 20.0F;
        entity.m_146922_(ClientOnlyForgeSetup.xRot + mouseX * 40.0F);
        entity.m_146926_(-mouseY * 20.0F);

        // Both head fields copy the new yaw so the head agrees with the yaw just set.
        entity.f_20885_ = entity.m_146908_();
        entity.f_20886_ = entity.m_146908_();

        // Applied after the scale and rotation, so the 0.90 shift is in the model's scaled,
        // rotated space.
        entityPoseStack.m_85837_(0.0D, -0.90D, 0.0D);
        Lighting.m_166384_();
        EntityRenderDispatcher entityRenderDispatcher = Minecraft.m_91087_().m_91290_();
        // Conjugating a unit quaternion inverts it, so the dispatcher is given the reverse of the
        // pitch applied to the model.
        pitchRotation.conjugate();
        entityRenderDispatcher.m_252923_(pitchRotation);
        // Set false for the draw and back to true right after it, so the change does not outlast
        // this preview.
        entityRenderDispatcher.m_114468_(false);
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderSystem.runAsFancy(() -> {
            entityRenderDispatcher.m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0f, entityPoseStack, bufferSource, 15728880);
        });
        bufferSource.m_109911_();
        entityRenderDispatcher.m_114468_(true);
        entity.f_20883_ = savedBodyYaw;
        entity.m_146922_(savedYRot);
        entity.m_146926_(savedXRot);
        entity.f_20886_ = savedYHeadRotO;
        entity.f_20885_ = savedYHeadRot;
        modelViewStack.m_85849_();
        RenderSystem.applyModelViewMatrix();
        Lighting.m_84931_();
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        if(draggingPlayerMode){
            // Rotation is the angle at press time minus the mouse travel since the press. Pressing
            // at x = 200 with xRot = 30 and moving to 250 gives 30 - 50 = -20; the cast truncates
            // fractional travel.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot-(int)(mouseX-ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot-(int)(mouseY-ClientOnlyForgeSetup.yPos);

            // Only one 360 step is applied per move, and only once a value reaches 360 or -360;
            // the -20 from the example is left as is.
            if (ClientOnlyForgeSetup.xRot >= 360){
                ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.xRot - 360;
            }else if (ClientOnlyForgeSetup.xRot <= -360){
                ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.xRot + 360;
            }
            if (ClientOnlyForgeSetup.yRot >= 360){
                ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.yRot - 360;
            }else if (ClientOnlyForgeSetup.yRot <= -360){
                ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.yRot + 360;
            }
        }
        
        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        final int screenHeight = this.f_96544_;
        final int screenWidth = this.f_96543_;

        // Start rotating the player preview when clicking on it
        if(isMouseOverArea(mouseX,mouseY, screenWidth / 2 +10, screenHeight / 2 -60,115,125)){
            draggingPlayerMode = true;
            // The press position and the angles at that moment are stored so the move handler
            // measures total travel from here instead of adding up small steps.
            ClientOnlyForgeSetup.xPos = (int)Math.floor(mouseX);
            ClientOnlyForgeSetup.yPos = (int)Math.floor(mouseY);

            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }

        // super still runs, so a widget under the press also gets the click.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends the drag, not only the one that started it.
        if(draggingPlayerMode){
            draggingPlayerMode = false;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Left and top edges are inclusive, and right and bottom edges exclusive. maxX and maxY are
     * added to the minimums, so they act as a width and a height.
     */
    private boolean isMouseOverArea(double x, double y, int minX, int minY, int maxX, int maxY) {
        return x >= minX && x < minX + maxX &&
                y >= minY && y < minY + maxY;
    }
}
