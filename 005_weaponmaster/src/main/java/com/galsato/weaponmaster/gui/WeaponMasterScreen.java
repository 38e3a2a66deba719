/*
 * Builds a settings panel with eleven toggle buttons, one for each hotbar slot 1-9 plus shield and
 * banner, each flipping a matching boolean in ModConfigs through changeData. When the panel
 * closes, method_25419 packs those eleven flags as 0/1 ints in slot order. It hands them to the
 * local player extension and sends them in a packet, then saves the config. Rendering draws a
 * background texture, two labels and a scaled player model turned by ClientInit.xRot and
 * ClientInit.yRot. A click over the model stores the pointer start and rotation in ClientInit,
 * method_16014 turns pointer travel into new rotation while draggingPlayerMode is set, and
 * method_25406 clears it.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.ClientInit;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.normalbutton.OldButton;
import com.galsato.weaponmaster.gui.toggleButton.ToggleButton;
import com.galsato.weaponmaster.setup.GuiHelper;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1309;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.joml.Quaternionf;

public class WeaponMasterScreen extends class_437
{
    /**
     * Drawn as a 238x184 region from the texture's top-left corner, centered on screen in
     * method_25394.
     */
    public static final class_2960 BG = new class_2960("weaponmaster", "textures/gui/gui_page_version.png");

    public WeaponMasterScreen()
    {
        super(class_2561.method_43471("weaponmaster.screen"));
    }

    /**
     * Set by method_25402 when the pointer is over the model area and cleared by method_25406;
     * while true, method_16014 rewrites the shared rotation in ClientInit.
     */
    public boolean draggingPlayerMode = false;

    @Override
    protected void method_25426()
    {
        // Indexes 0-8 are slots 1-9, 9 is shield and 10 is banner; changeData and method_25419 use
        // the same order, so all three must stay aligned.
        boolean[] toggleSlots = new boolean[]
        {
                ModConfigs.SLOT1,
                ModConfigs.SLOT2,
                ModConfigs.SLOT3,
                ModConfigs.SLOT4,
                ModConfigs.SLOT5,
                ModConfigs.SLOT6,
                ModConfigs.SLOT7,
                ModConfigs.SLOT8,
                ModConfigs.SLOT9,
                ModConfigs.SHIELD,
                ModConfigs.BANNER
        };

        // Slot buttons sit 16 pixels apart from 111 left of center; e.g. index 3 is placed at
        // width/2 - 63.
        for (int i = 0; i < 9; i++)
        {
            // Copied into an effectively final local so each lambda captures its own index rather
            // than the loop variable.
            int slot = i;
            method_37063(new ToggleButton(field_22789 / 2 - 111 + (slot * 16), field_22790 / 2 - 50, 16, 20, class_2561.method_43471(String.valueOf(slot + 1)), (button) ->
            {
                // Each click inverts both the config flag and the button's toggle field together.
                changeData(slot);
                button.toggle = !button.toggle;
            }, toggleSlots[slot], 0));
        }

        // The shield and banner row sits 20 pixels below the slot row; the banner starts at offset
        // 40, where the 40-wide shield button ends.
        method_37063(new ToggleButton(field_22789 / 2 - 111 + (0), field_22790 / 2 - 30, 40, 20, class_2561.method_43471("weaponmaster.screen.shield"), (button) ->
        {
            changeData(9);
            button.toggle = !button.toggle;
        }, toggleSlots[9], 0));

        method_37063(new ToggleButton(field_22789 / 2 - 111 + (40), field_22790 / 2 - 30, 45, 20, class_2561.method_43471("weaponmaster.screen.banner"), (button) ->
        {
            changeData(10);
            button.toggle = !button.toggle;
        }, toggleSlots[10], 0));

        method_37063(new OldButton( field_22789 / 2 - 20, field_22790 / 2 + 62, 45, 20, class_2561.method_43471("weaponmaster.screen.other_settings"), (button) ->
        {
            // Replaces this screen with a DetailedSettingsScreen built from its static
            // selectedScreen value.
            class_310.method_1551().method_1507(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
        }));

        super.method_25426();
    }

    /**
     * Inverts the ModConfigs flag for an index laid out as in method_25426; any index outside 0-10
     * changes nothing.
     */
    private void changeData(int slot)
    {
        if(slot == 0)
            ModConfigs.SLOT1 = !ModConfigs.SLOT1;
        else if (slot == 1)
            ModConfigs.SLOT2 = !ModConfigs.SLOT2;
        else if (slot == 2)
            ModConfigs.SLOT3 = !ModConfigs.SLOT3;
        else if (slot == 3)
            ModConfigs.SLOT4 = !ModConfigs.SLOT4;
        else if (slot == 4)
            ModConfigs.SLOT5 = !ModConfigs.SLOT5;
        else if (slot == 5)
            ModConfigs.SLOT6 = !ModConfigs.SLOT6;
        else if (slot == 6)
            ModConfigs.SLOT7 = !ModConfigs.SLOT7;
        else if (slot == 7)
            ModConfigs.SLOT8 = !ModConfigs.SLOT8;
        else if (slot == 8)
            ModConfigs.SLOT9 = !ModConfigs.SLOT9;
        else if (slot == 9)
            ModConfigs.SHIELD = !ModConfigs.SHIELD;
        else if (slot == 10)
            ModConfigs.BANNER = !ModConfigs.BANNER;
    }


    @Override
    public void method_25419()
    {
        // Encodes each flag as 1 or 0 in the fixed order of slots 1-9, shield, banner; the cast
        // requires the client player object to implement PlayerEntityExtension.
        int[] toggleSlots = new int[]
                {
                        ModConfigs.SLOT1 ? 1 : 0,
                        ModConfigs.SLOT2 ? 1 : 0,
                        ModConfigs.SLOT3 ? 1 : 0,
                        ModConfigs.SLOT4 ? 1 : 0,
                        ModConfigs.SLOT5 ? 1 : 0,
                        ModConfigs.SLOT6 ? 1 : 0,
                        ModConfigs.SLOT7 ? 1 : 0,
                        ModConfigs.SLOT8 ? 1 : 0,
                        ModConfigs.SLOT9 ? 1 : 0,
                        ModConfigs.SHIELD ? 1 : 0,
                        ModConfigs.BANNER ? 1 : 0
                };
        ((PlayerEntityExtension)class_310.method_1551().field_1724).setToggleSlot(toggleSlots);

        // The packet carries the same eleven ints in the same order, so whatever handles
        // CLIENT_PACKET_TOGGLE_SLOTS must read eleven ints in this sequence.
        class_2540 passedData = PacketByteBufs.create();
        passedData.writeInt(ModConfigs.SLOT1 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT2 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT3 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT4 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT5 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT6 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT7 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT8 ? 1 : 0);
        passedData.writeInt(ModConfigs.SLOT9 ? 1 : 0);
        passedData.writeInt(ModConfigs.SHIELD ? 1 : 0);
        passedData.writeInt(ModConfigs.BANNER ? 1 : 0);
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_TOGGLE_SLOTS, passedData);
        // Saving runs after the packet is sent; an IOException is only printed, and the screen
        // still closes.
        try
        {
            ModConfigs.changeConfig();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        super.method_25419();
    }

    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks)
    {
        int screenHeight = field_22790;
        int screenWidth = field_22789;
        class_327 fontrenderer = field_22793;

        // The push here is matched by the pop before the superclass draws the widgets.
        matrixStack.method_22903();
        RenderSystem.setShaderTexture(0, BG);
        // The background's left edge is 119 left of center and its top is 92 above center, which
        // centers a 238x184 image.
        method_25302(matrixStack, screenWidth / 2 - 119, screenHeight / 2 - 92, 0, 0, 238, 184);
        // The title is centered by subtracting half its measured pixel width from the screen
        // center.
        GuiHelper.drawString(matrixStack, fontrenderer, "Kestrel's Weapon Master", screenWidth / 2 - fontrenderer.method_1727( "Kestrel's Weapon Master") / 2, screenHeight / 2 - 80, Integer.parseInt("ffffff", 16), false);
        GuiHelper.drawString(matrixStack, fontrenderer, "Turn ON/OFF Model Slot:", screenWidth / 2 - 110, screenHeight / 2 - 65, Integer.parseInt("ffffff", 16), false);

        // Zero mouse offsets are passed, so the model's pose depends only on the dragged rotation
        // held in ClientInit.
        renderEntityInInventory(screenWidth/2 + 70, screenHeight/2, 60, 0, 0, class_310.method_1551().field_1724);

        matrixStack.method_22909();
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        // The same key binding that opens the screen closes it through method_25419, so flags are
        // sent and saved as on any close, and the key counts as handled.
        if (ClientInit.OPEN_SCREEN.method_1417(keyCode, scanCode))
        {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Overrides the entity's body, yaw, pitch and head rotation fields, renders once, then
     * restores the saved values so the entity keeps its real pose.
     */
    public static void renderEntityInInventory(int x, int y, int scale, float mouseX, float mouseY, class_1309 entity)
    {
        // atan keeps these offsets bounded; with zero input, as from method_25394, both are 0.
        float yawOffset = (float)Math.atan(mouseX / 40.0F);
        float pitchOffset = (float)Math.atan(mouseY / 40.0F);
        class_4587 modelViewStack = RenderSystem.getModelViewStack();
        modelViewStack.method_22903();
        // The model-view change only takes effect once applyModelViewMatrix runs; the -1 z scale
        // flips depth.
        modelViewStack.method_22904(x, y, 1050.0D);
        modelViewStack.method_22905(1.0F, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();
        class_4587 posestack = new class_4587();
        posestack.method_22904(0.0D, 0.0D, 1000.0D);
        posestack.method_22905(scale, scale, scale);
        // A half-turn about Z, then a further Z turn of ClientInit.yRot / PI * 0.1 plus the pitch
        // offset in radians; e.g. yRot 90 adds about 2.86 radians.
        Quaternionf quaternion = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf pitchRotation = new Quaternionf().rotateZ((float) (ClientInit.yRot / Math.PI * 0.1F + pitchOffset * 20.0F * ((float)Math.PI / 180F)));
        quaternion.mul(pitchRotation);
        posestack.method_22907(quaternion);
        // Saves every field the pose below overwrites so it can be put back after drawing.
        float oldBodyRot = entity.field_6283;
        float oldYRot = entity.method_36454();
        float oldXRot = entity.method_36455();
        float oldHeadRotO = entity.field_6259;
        float oldHeadRot = entity.field_6241;
        // Body and yaw both follow ClientInit.xRot, and both head fields copy the new yaw so the
        // head faces the same way as the body.
        entity.field_6283 = ClientInit.xRot + yawOffset * 20.0F;
        entity.method_36456( ClientInit.xRot + yawOffset * 40.0F);
        entity.method_36457(-pitchOffset * 20.0F);
        entity.field_6241 = entity.method_36454();
        entity.field_6259 = entity.method_36454();
        class_308.method_34742();
        posestack.method_22904(0.0d, -0.9d, 0.0d);
        class_898 entityrenderdispatcher = class_310.method_1551().method_1561();
        // The inverse of the extra Z turn is handed to the dispatcher through method_24196.
        pitchRotation.conjugate();
        entityrenderdispatcher.method_24196(pitchRotation);
        entityrenderdispatcher.method_3948(false);
        class_4597.class_4598 bufferSource = class_310.method_1551().method_22940().method_23000();
        RenderSystem.runAsFancy(() ->
        {
            entityrenderdispatcher.method_3954(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, posestack, bufferSource, 15728880);
        });
        // The buffer is flushed before the entity fields are restored, while the overridden pose
        // is still in place.
        bufferSource.method_22993();
        entityrenderdispatcher.method_3948(true);
        entity.field_6283 = oldBodyRot;
        entity.method_36456(oldYRot);
        entity.method_36457(oldXRot);
        entity.field_6259 = oldHeadRotO;
        entity.field_6241 = oldHeadRot;
        // Pops the model-view push and reapplies it so later GUI drawing is not shifted.
        modelViewStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24211();
    }

    @Override
    public void method_16014(double mouseX, double mouseY)
    {
        if(this.draggingPlayerMode)
        {
            // Rotation is the value at click time minus the whole-pixel pointer travel since the
            // click; e.g. xRot 30, click at x 200, pointer at 250 gives -20.
            ClientInit.xRot = ClientInit.fakexRot - (int) (mouseX - ClientInit.xPos);
            ClientInit.yRot = ClientInit.fakeyRot - (int) (mouseY - ClientInit.yPos);

            // Only one 360 is removed or added per move, and the reference values fakexRot and
            // fakeyRot are left unwrapped.
            if (ClientInit.xRot >= 360)
                ClientInit.xRot -= 360;
            else if (ClientInit.xRot <= -360)
                ClientInit.xRot += 360;
            if (ClientInit.yRot >= 360)
                ClientInit.yRot -= 360;
            else if (ClientInit.yRot <= -360)
                ClientInit.yRot += 360;
        }
        super.method_16014(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        int screenHeight = field_22790;
        int screenWidth = field_22789;
        // The hit area is 115 by 125 pixels starting 10 right of center and 60 above it; the
        // superclass still receives every click.
        if(isMouseOverArea(mouseX, mouseY, screenWidth/2 + 10,screenHeight/2 - 60, 115, 125))
        {
            draggingPlayerMode = true;
            ClientInit.xPos = (int)Math.floor(mouseX);
            ClientInit.yPos = (int)Math.floor(mouseY);
            ClientInit.fakexRot = ClientInit.xRot;
            ClientInit.fakeyRot = ClientInit.yRot;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        if(draggingPlayerMode)
            draggingPlayerMode = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    private boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY)
    {
        // Left and top edges count as inside, right and bottom edges as outside.
        return  (mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY);
    }
}
