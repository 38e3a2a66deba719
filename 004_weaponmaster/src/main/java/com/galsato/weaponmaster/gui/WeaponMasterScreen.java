/*
 * Shows a client screen where the player switches fourteen model-display flags held in
 * ConfigHolder.COMMON.TOGGLE_SLOT_MODEL and views a rotatable preview of their own character. init
 * builds one ToggleButton per flag; each callback flips the config value through changeData and
 * then flips the button's own toggle field. render draws the panel texture, labels and preview,
 * whose angles come from static fields in ClientOnlyForgeSetup. A click inside the preview box
 * starts a drag, mouseMoved turns mouse travel into rotation, and mouseReleased ends it.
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

public class WeaponMasterScreen extends Screen
{

	public static final ResourceLocation BG = new ResourceLocation("weaponmaster_ydm", "textures/gui/gui_page_version.png");
	/**
	 * Set by mouseClicked inside the preview box and cleared by any mouse release; only while it
	 * is true does mouseMoved rewrite the preview angles.
	 */
	public boolean draggingPlayerMode = false;

	public WeaponMasterScreen()
	{
		super(Component.translatable("weaponmaster_ydm.screen"));
	}

	@Override
	protected void init()
	{
		int xcenter = this.width / 2;
		int ycenter = this.height / 2;

		// The flags are read once, when the screen opens, to set each button's starting state.
		// Indices 0 to 8 back the numbered slot buttons, and 9 to 13 back shield, banner, main
		// hand, off hand and quiver.
		boolean[] toggleSlots = {ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].get()
		,ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[12].get(),ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[13].get()};

		//Toggle buttons for each slots

		for(int i = 0; i<9;i++)
		{
            // The loop variable is copied so the lambda captures a fixed value. For i = 3 the
            // button sits 48 pixels right of the row start and is labelled "4".
            int slot = i;
            addRenderableWidget(new ToggleButton(width / 2 + -111 + slot*16, height / 2 + -50, 16, 20, Component.translatable(String.valueOf(slot+1)), b ->
            {
                changeData(slot);
                b.toggle = !b.toggle;
            }, toggleSlots[slot], 0));
		}

		// The five named buttons below the slot row use fixed pixel offsets chosen so that buttons
		// sharing a row do not overlap.
		addRenderableWidget(new ToggleButton(width / 2 + -111 +0, height / 2 + -30, 40, 20, Component.translatable("weaponmaster_ydm.screen.shield"), b ->
		{
			changeData(9);
			b.toggle = !b.toggle;
		}, toggleSlots[9], 0));

		addRenderableWidget(new ToggleButton(width / 2 + -111 +40, height / 2 + -30, 45, 20, Component.translatable("weaponmaster_ydm.screen.banner"), b ->
		{
			changeData(10);
			b.toggle = !b.toggle;
		}, toggleSlots[10], 0));

		addRenderableWidget(new ToggleButton(width / 2 + -111 +0, height / 2 + -10, 50, 20, Component.translatable("weaponmaster_ydm.screen.mainhand"), b ->
        {
            changeData(11);
            b.toggle = !b.toggle;
        }, toggleSlots[11], 0));

        addRenderableWidget(new ToggleButton(width / 2 + -111 +50, height / 2 + -10, 50, 20, Component.translatable("weaponmaster_ydm.screen.offhand"), b ->
        {
            changeData(12);
            b.toggle = !b.toggle;
        }, toggleSlots[12], 0));

        addRenderableWidget(new ToggleButton(width / 2 + -111 +0, height / 2 + 10, 130, 20, Component.translatable("weaponmaster_ydm.screen.quiver"), b ->
        {
            changeData(13);
            b.toggle = !b.toggle;
        }, toggleSlots[13], 0));

		this.addRenderableWidget(new Button(xcenter+-20, ycenter + 62, 45, 20, Component.translatable("weaponmaster_ydm.screen.other_settings"), button -> {
			// Opens DetailedSettingsScreen on whatever page its static selectedScreen currently
			// holds.
			Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
		}));

		super.init();
	}

	/**
	 * Flips one stored flag. Only indices 0 to 13 are passed from init.
	 */
	private void changeData(int slot)
	{
		if(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].get())
		{
			ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(false);
		}else{
			ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(true);
		}

	}

	@Override
	public void onClose()
	{
		super.onClose();
	}

	/**
	 * Draws nothing, so only the panel texture drawn in render appears behind the widgets.
	 */
	public void renderBackground(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick)
	{

	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick)
	{

		int heightDiv2 = this.height / 2;
		int widthDiv2 = this.width / 2;

		Font fontrenderer = this.font;

		guiGraphics.pose().pushPose();

		// The offsets -119 and -92 are half of the 238 by 184 texture size, which centres the
		// panel on the screen.
		guiGraphics.blit(BG, (widthDiv2 + -119), (heightDiv2 + -92), 0, 0, 238, 184);

		// Subtracting half the string width centres the title. The colour string parses to
		// 0xFFFFFF, which is white.
		guiGraphics.drawString(fontrenderer, "YDM's Weapon Master", widthDiv2 - fontrenderer.width("YDM's Weapon Master") / 2, heightDiv2 + -80, Integer.parseInt("ffffff", 16), false);

		guiGraphics.drawString(fontrenderer, "Turn ON/OFF Model Slot:", widthDiv2 + -110, heightDiv2 + -65, Integer.parseInt("ffffff", 16), false);


		// The preview sits 70 pixels right of centre at scale 60. Passing 0 for both mouse values
		// means the pose comes only from the drag angles.
		renderEntityInInventory(width / 2 + 70, height / 2, 60, 0, 0, Minecraft.getInstance().player);

		guiGraphics.pose().popPose();

		// Widgets are drawn after the panel, so the buttons appear on top of it.
		super.render(guiGraphics, mouseX, mouseY, partialTick);
	}


	@Override
	public boolean keyPressed(int pKeyCode, int pScanCode, int pModifiers)
	{
		// The key bound to open this screen also closes it. Every other key, Escape included, goes
		// to the default handling.
		if (pKeyCode == KeyHandler.OPEN_SCREEN.getKey().getValue())
		{
			this.onClose();
			return true;
		} else {
			return super.keyPressed(pKeyCode, pScanCode, pModifiers);
		}
	}


	public static void renderEntityInInventory(int pPosX, int pPosY, int pScale, float pMouseX, float pMouseY, LivingEntity pLivingEntity) {
		// With mouse offsets of 0, as render passes, yawOffset and pitchOffset are 0, so the pose
		// depends only on the drag angles held in ClientOnlyForgeSetup.
		float yawOffset = (float) Math.atan(pMouseX / 40.0F);
		float pitchOffset = (float) Math.atan(pMouseY / 40.0F);
		PoseStack modelViewStack = RenderSystem.getModelViewStack();
		modelViewStack.pushPose();
		// The model-view matrix is moved far along z and its depth flipped, so the entity draws in
		// front of the GUI layers.
		modelViewStack.translate(pPosX, pPosY, 1050.0D);
		modelViewStack.scale(1.0F, 1.0F, -1.0F);
		RenderSystem.applyModelViewMatrix();
		PoseStack poseStack = new PoseStack();
		poseStack.translate(0.0D, 0.0D, 1000.0D);
		poseStack.scale(pScale, pScale, pScale);
		// The 180 degree turn about Z sets the model upright in screen space; the X rotation then
		// tilts it by the vertical drag angle.
		Quaternionf quaternion = Axis.ZP.rotationDegrees(180.0F);
		Quaternionf pitchRotation = Axis.XP.rotationDegrees(ClientOnlyForgeSetup.yRot + pitchOffset * 20.0F);
		quaternion.mul(pitchRotation);
		poseStack.mulPose(quaternion);
		// These five rotations are saved because the preview writes drag angles straight onto the
		// live entity; they are put back after rendering.
		float oldBodyRot = pLivingEntity.yBodyRot;
		float oldYRot = pLivingEntity.getYRot();
		float oldXRot = pLivingEntity.getXRot();
		float oldHeadRotO = pLivingEntity.yHeadRotO;
		float oldHeadRot = pLivingEntity.yHeadRot;
		pLivingEntity.yBodyRot = ClientOnlyForgeSetup.xRot + yawOffset * 20.0F;
		pLivingEntity.setYRot(ClientOnlyForgeSetup.xRot + yawOffset * 40.0F);
		pLivingEntity.setXRot(-pitchOffset * 20.0F);
		pLivingEntity.yHeadRot = pLivingEntity.getYRot();
		pLivingEntity.yHeadRotO = pLivingEntity.getYRot();
		// This translation happens after scaling, so 0.9 units shifts the model by 54 pixels at
		// scale 60.
		poseStack.translate(0.0D, -0.9, 0.0D);
		Lighting.setupForEntityInInventory();
		EntityRenderDispatcher entityrenderdispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
		// Conjugating the unit pitch quaternion inverts it, so the camera orientation counters the
		// tilt just applied to the model.
		pitchRotation.conjugate();
		entityrenderdispatcher.overrideCameraOrientation(pitchRotation);
		entityrenderdispatcher.setRenderShadow(false);
		MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
		RenderSystem.runAsFancy(() -> {
			entityrenderdispatcher.render(pLivingEntity, 0.0D, 0.0D, 0.0D, 0.0F, 1f, poseStack, bufferSource, 15728880);
		});
		// The batch is flushed while the overridden rotations and matrices still apply; restoring
		// them first would change how the buffered model is drawn.
		bufferSource.endBatch();
		entityrenderdispatcher.setRenderShadow(true);
		pLivingEntity.yBodyRot = oldBodyRot;
		pLivingEntity.setYRot(oldYRot);
		pLivingEntity.setXRot(oldXRot);
		pLivingEntity.yHeadRotO = oldHeadRotO;
		pLivingEntity.yHeadRot = oldHeadRot;
		// Pops the model-view push made at the start and re-applies the matrix, then resets item
		// lighting for the rest of the GUI.
		modelViewStack.popPose();
		RenderSystem.applyModelViewMatrix();
		Lighting.setupFor3DItems();
	}

	@Override
	public void mouseMoved(double pMouseX, double pMouseY) {

		if (draggingPlayerMode) {
			// Rotation equals the angle at drag start minus the mouse travel. For example, with
			// fakexRot 30, drag started at x 200 and mouse now at 250, xRot becomes 30 - 50 = -20.
			ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (pMouseX - ClientOnlyForgeSetup.xPos);
			ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (pMouseY - ClientOnlyForgeSetup.yPos);

			// At most one full turn is removed per event, which brings the angle back inside
			// (-360, 360) whenever it lands less than one turn beyond.
			if (ClientOnlyForgeSetup.xRot >= 360) {
				ClientOnlyForgeSetup.xRot -= 360;
			} else if (ClientOnlyForgeSetup.xRot <= -360) {
				ClientOnlyForgeSetup.xRot += 360;
			}

			if (ClientOnlyForgeSetup.yRot >= 360) {
				ClientOnlyForgeSetup.yRot -= 360;
			} else if (ClientOnlyForgeSetup.yRot <= -360) {
				ClientOnlyForgeSetup.yRot += 360;
			}
		}
		super.mouseMoved(pMouseX, pMouseY);
	}

	@Override
	public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
		int screenWidth = this.width;
		int screenHeight = this.height;
		// The box starts 10 pixels right of centre and 60 above, 115 wide and 125 tall, enclosing
		// the preview. The super call still runs, so a click there also reaches any widget beneath
		// it.
		if (this.isMouseOverArea(pMouseX, pMouseY, screenWidth / 2 + 10, screenHeight / 2 - 60, 115, 125))
		{
			this.draggingPlayerMode = true;
			// The press point and current angles are stored so that mouseMoved measures every move
			// from the start of the drag.
			ClientOnlyForgeSetup.xPos = (int) Math.floor(pMouseX);
			ClientOnlyForgeSetup.yPos = (int) Math.floor(pMouseY);
			ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
			ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
		}
		return super.mouseClicked(pMouseX, pMouseY, pButton);
	}

	@Override
	public boolean mouseReleased(double pMouseX, double pMouseY, int pButton)
	{
		// Any mouse button's release ends the drag.
		if (draggingPlayerMode){
			draggingPlayerMode = false;
		}
		return super.mouseReleased(pMouseX, pMouseY, pButton);
	}

	private boolean isMouseOverArea(double pMouseX, double pMouseY, int pX, int pY,
									int pOffsetX, int pOffsetY) {
		// Left and top edges are inclusive and right and bottom exclusive. With a screen width of
		// 400, x is inside for 210 ≤ x < 325.
		return pMouseX >= pX && pMouseX < pX + pOffsetX
				&& pMouseY >= pY && pMouseY < pY + pOffsetY;
	}
}
