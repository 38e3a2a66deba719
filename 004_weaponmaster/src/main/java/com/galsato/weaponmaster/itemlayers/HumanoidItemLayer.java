/*
 * Draws the local player's hotbar items, a hotbar shield, a hotbar banner and the offhand item on
 * the body of a humanoid model, as a render layer. render pushes a pose, may shrink it for young
 * models, and hands off to renderWithItems only for a LocalPlayer. renderWithItems reads the
 * strings and arrays held in ClientOnlyForgeSetup, then handles each item in turn. For each item
 * it picks a body part to follow, shifts the pose for the neighbouring items and worn armour, and
 * adds per-item overrides from uniqueSettings and getData. It then passes the item to a
 * type-specific helper that calls ItemInHandRenderer.renderItem. Every block pushes and pops the
 * pose stack, so no transform carries over to the next item.
 */
package com.galsato.weaponmaster.itemlayers;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.configs.WeaponsMasterMultiModConfig;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.Vanishable;
import net.neoforged.fml.ModList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * M must be both a HumanoidModel and an ArmedModel, so getParentModel exposes the head, body, arm
 * and leg parts that copyModelPartRotation anchors items to.
 */
public class HumanoidItemLayer<T extends LivingEntity, M extends HumanoidModel<T> & ArmedModel> extends RenderLayer<T, M> {

    public HumanoidItemLayer(RenderLayerParent<T, M> renderLayerParent) {
        super(renderLayerParent);
    }
    /**
     * Filters by entity type: only the LocalPlayer instance gets items drawn, so other players'
     * models show nothing from this layer.
     */
    protected void renderPlayerWithItems(LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                                         PoseStack poseStack, MultiBufferSource bufferSource, int light) {
        if(livingEntity instanceof LocalPlayer)
            renderWithItems(livingEntity, itemStack, arm, poseStack, bufferSource, light);
    }
    /**
     * Splits the comma-separated blacklist config and compares each entry with the item's name
     * after the namespace. A null config means nothing is blacklisted.
     */
    public boolean blackListed(Item item){
        if(WeaponsMasterMultiModConfig.blacklist.get() != null){
            String[] blacklist = WeaponsMasterMultiModConfig.blacklist.get().split(",");
            for(String bl: blacklist){
                // Item.toString gives a namespaced id, so "minecraft:iron_sword" is cut to
                // "iron_sword" before comparing.
                String itemname = item.toString();
                if(ModUtils.stringContains(itemname, ":"))
                    itemname = StringUtils.substringAfter(itemname, ":");

                // The match is exact and case-sensitive, and entries are not trimmed, so "
                // iron_sword" with a leading space never matches.
                if(itemname.equals(bl))
                    return true;
            }
        }

        return false;
    }
    /**
     * Same matching as blackListed, but against the whitelist config. renderWithItems only
     * consults it for items that are not a bow, crossbow, trident or weapon, which are otherwise
     * skipped.
     */
    public boolean whiteListed(Item item){
        if(WeaponsMasterMultiModConfig.whitelist.get() != null){
            String[] whitelist = WeaponsMasterMultiModConfig.whitelist.get().split(",");
            for(String bl: whitelist){
                String itemname = item.toString();
                if(ModUtils.stringContains(itemname, ":"))
                    itemname = StringUtils.substringAfter(itemname, ":");

                if(itemname.equals(bl))
                    return true;
            }
        }

        return false;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Balanced by the popPose below, so the young-model scaling is undone before later layers
        // draw.
        poseStack.pushPose();
        // Only the young-model branch depends on the "yearsc" mod. The render call and the popPose
        // after the braces run in every case.
        if(ModList.get().isLoaded("yearsc"))
            if(getParentModel().young){
                // The lift of 0.75 comes before the halving, so it is applied in unscaled units.
                poseStack.translate(0.0D, 0.75D, 0.0D);
                poseStack.scale(0.5F, 0.5F, 0.5F);
            }
            // The entity is cast to Player, and the stack in inventory slot 0 plus the right arm
            // are passed along.
            renderPlayerWithItems(entity, ((Player) entity).getInventory().items.get(0), HumanoidArm.RIGHT, poseStack, bufferSource, light);
            poseStack.popPose();
    }

    /**
     * moveTypes[slot] is a triple of trigger list, axis and sign. A sign of "-" flips the offset,
     * and an axis other than "x", "y" or "z" leaves the pose unchanged. For example, {"1;2", "z",
     * "-"} with translation 0.084 moves the pose by -0.084 on z.
     */
    private void move(PoseStack matrixStack, String[][] moveTypes, int slot, float translation){
        if(moveTypes[slot][2].equals("-"))
            translation = -translation;
        if(moveTypes[slot][1].equals("x"))
            matrixStack.translate(translation, 0, 0);
        else  if(moveTypes[slot][1].equals("y"))
            matrixStack.translate(0, translation, 0);
        else  if(moveTypes[slot][1].equals("z"))
            matrixStack.translate(0, 0, translation);
    }

    /**
     * Counts the items whose presence should push this slot's item aside. A hotbar slot j counts
     * when its 1-based number appears in the trigger text, it is not empty, it is not the selected
     * slot, and its toggle is on. The shield and banner count under the same rules, using toggle
     * indices 9 and 10.
     */
    private int hasItems(Player player, String[][] moveTypes, int slot, int selected, int shieldSlot, int bannerSlot, int[] toggleSlots){
        int i = 0;

        for (int j = 0; j < 9; ++j) {
            // This is a substring test, so a trigger text such as "shield1" matches slot 1. Raw
            // inventory stacks are counted here, so a blacklisted item still pushes its
            // neighbours.
            if(moveTypes[slot][0].contains(String.valueOf(j+1)))
                if (!player.getInventory().getItem(j).isEmpty() && selected != j && toggleSlots[j] == 1)
                    i++;
            
        }

        //shield position too
        if(moveTypes[slot][0].contains("shield")) {
            // shieldSlot is -1 when no hotbar shield was found, so the shield adds nothing then.
            if (shieldSlot > -1 && selected != shieldSlot && toggleSlots[9] == 1)
                i++;
        }
        
        //banner position too
        if(moveTypes[slot][0].contains("banner")) {
            if (bannerSlot > -1 && selected != bannerSlot && toggleSlots[10] == 1)
                i++;
        }

        return i;
    }

    /**
     * Returns a single flag: any listed armour piece being worn is enough. Two worn pieces still
     * give the same fixed 0.038 shift in renderWithItems.
     */
    private boolean hasEquipments(Player player, String[][] moveTypes, int slot){
        boolean move = false;

        // Armour indices run from feet to head: 3 is the helmet, 2 the chestplate, 1 the leggings
        // and 0 the boots.
        if(moveTypes[slot][0].contains("helm"))
            if(!player.getInventory().getArmor(3).isEmpty())
                move = true;

        if(moveTypes[slot][0].contains("chest"))
            if(!player.getInventory().getArmor(2).isEmpty())
                move = true;

        if(moveTypes[slot][0].contains("legs"))
            if(!player.getInventory().getArmor(1).isEmpty())
                move = true;

        if(moveTypes[slot][0].contains("boots"))
            if(!player.getInventory().getArmor(0).isEmpty())
                move = true;

        return move;
    }

    /**
     * Works in this order: banner first, then the shield, then hotbar slots 1 to 9, then the
     * offhand. Each item goes through part anchoring, neighbour and armour shifts, the configured
     * position, the configured rotation, scaling, and then its type-specific transform.
     */
    private void renderWithItems(LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                                 PoseStack poseStack, MultiBufferSource bufferSource, int light) {

        // slotMover must hold at least 13 groups separated by "_", each a ";"-separated triple for
        // move. Rows 0-8 are the hotbar, 9 the shield, 10 the banner and 11 the offhand.
        String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
        String[][] moveTypes = new String[][] {moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"),
        moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), moveSlots[6].split(";"),
        moveSlots[7].split(";"), moveSlots[8].split(";"), moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), moveSlots[12].split(";")};

        final Player p = (Player) livingEntity;
        int selected = p.getInventory().selected;
        // A blacklisted item is swapped for EMPTY, so it is neither drawn nor found by the shield
        // or banner search below.
        final ItemStack stack1 = blackListed(p.getInventory().getItem(0).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(0);
        final ItemStack stack2 = blackListed(p.getInventory().getItem(1).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(1);
        final ItemStack stack3 = blackListed(p.getInventory().getItem(2).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(2);
        final ItemStack stack4 = blackListed(p.getInventory().getItem(3).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(3);
        final ItemStack stack5 = blackListed(p.getInventory().getItem(4).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(4);
        final ItemStack stack6 = blackListed(p.getInventory().getItem(5).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(5);
        final ItemStack stack7 = blackListed(p.getInventory().getItem(6).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(6);
        final ItemStack stack8 = blackListed(p.getInventory().getItem(7).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(7);
        final ItemStack stack9 = blackListed(p.getInventory().getItem(8).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(8);
        final ItemStack offhand = blackListed(p.getOffhandItem().getItem()) ? ItemStack.EMPTY : p.getOffhandItem();

        // Indices 0-8 hold the hotbar and index 9 the offhand.
        final ItemStack[] items = {stack1, stack2, stack3, stack4, stack5, stack6, stack7,
                stack8, stack9, offhand};

        // Toggle indices 0-8 are hotbar slots, 9 the shield, 10 the banner and 12 the offhand. All
        // default to on until config values replace them for a LocalPlayer.
        int[] toggleSlots = {1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        // Positions and rotations hold three ints per display slot at slot*3, slot*3+1 and
        // slot*3+2. Positions are in hundredths of a block and rotations in degrees.
        int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum*3];
        int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum*3];
        int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
        // slotAttachment needs at least maxDisplaySlotNum comma-separated entries, and each must
        // contain "-". The text after the first "-" names the body part that copyModelPartRotation
        // follows.
        String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
        final String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];

        for(int i=0; i< WeaponMasterMod.maxDisplaySlotNum; i++){
            bodyattachment[i][0] = bodyattachments[i].split("-")[0];
            bodyattachment[i][1] = bodyattachments[i].split("-")[1];
        }
        
        // For the local player, the defaults are replaced by config toggles and by the shared
        // position, rotation and scale arrays from ClientOnlyForgeSetup. These are the arrays
        // themselves, not copies.
        if (p instanceof LocalPlayer) {
            toggleSlots = new int[]{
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
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[12].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[13].get() ? 1 : 0,
            };
            slotPositions = ClientOnlyForgeSetup.slotPositions;
            slotRotations = ClientOnlyForgeSetup.slotRotations;
            scale = ClientOnlyForgeSetup.scale;
        }

        // Setting selected to -1 makes no hotbar slot count as selected. The held item is then
        // also drawn on the body and counted by hasItems once lastMainhandHit reaches hideTick.
        if (ClientOnlyForgeSetup.lastMainhandHit >= ClientOnlyForgeSetup.hideTick && WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[11].get()){
            selected = -1;
        }

        // Only the first shield in the hotbar gets the shield placement. A second shield fails the
        // shieldAt test in the slot loop and is drawn like an ordinary item.
        int shieldAt = -1;
        for(int i=0; i < 9; i++) {
            if (items[i].getItem() instanceof ShieldItem) {
                shieldAt = i;
                break;
            }
        }

        int bannerAt = -1;
        for(int i=0; i < 9; i++) {
            if (items[i].getItem() instanceof BannerItem) {
                bannerAt = i;
                break;
            }
        }

        // The banner is drawn before the outer pushPose, but it has its own push and pop, so the
        // result is the same.
        if(bannerAt != -1) {
            if (selected != bannerAt && toggleSlots[10] == 1) {
                poseStack.pushPose();
                copyModelPartRotation(poseStack, 10, bodyattachment, 0.01F, 1);
                // Each counted neighbour adds 0.042, so three matching items shift the banner by
                // 0.126 along the configured axis.
                float moveBy = hasItems(p, moveTypes, 10, selected, shieldAt, bannerAt, toggleSlots)*0.042F;
                move(poseStack, moveTypes, 10, moveBy);
                float moveByArmor = hasEquipments(p, moveTypes, 10) ? 0.038F : 0F;
                move(poseStack, moveTypes, 10, moveByArmor);
                // add holds seven per-item overrides from uniqueSettings: x, y, z, xrot, yrot,
                // zrot and scale. All are zero when no entry matches.
                final int[] add = uniqueSettings(items[bannerAt], 10);
                // The banner uses display slot 10, at position indices 30-32. A config value of 20
                // plus an override of 5 gives a 0.25 block shift.
                poseStack.translate((slotPositions[30]+add[0]) / 100F, (slotPositions[31]+add[1]) / 100F, (slotPositions[32]+add[2]) / 100F);
                poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[30]+add[3]));
                poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[31]+add[4]));
                poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[32]+add[5]));
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                poseStack.mulPose(Axis.ZP.rotationDegrees(180));
                poseStack.translate(0,0.6, -0.3);
                // With scale[10] at 10 and no override, scalePlus is 0.10001 and the banner is
                // drawn at 0.85001. The 0.001 keeps the factor off an exact round value.
                float scalePlus = (scale[10]+ 0.001F + add[6]) / 100F;
                poseStack.scale(0.75F+scalePlus, 0.75F+scalePlus, 0.75F+scalePlus);

                // The NONE display context draws the banner with none of the hand-held transforms.
                Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                        items[bannerAt],
                        ItemDisplayContext.NONE, false,
                        poseStack, bufferSource, light);

                poseStack.popPose();
            }
        }
        // This outer pose wraps the shield, the hotbar loop and the offhand, and is popped at the
        // end of the method.
        poseStack.pushPose();

        // The shield uses display slot 9 and its position indices 27-29. It is skipped while it is
        // the selected slot, unless selected was cleared to -1 above.
        if(shieldAt != -1) {
            if (selected != shieldAt && toggleSlots[9] == 1) {
                poseStack.pushPose();
                copyModelPartRotation(poseStack, 9, bodyattachment, 1F, 1);
                float moveBy = hasItems(p, moveTypes, 9, selected, shieldAt, bannerAt, toggleSlots)*0.042F;
                move(poseStack, moveTypes, 9, moveBy);
                float moveByArmor = hasEquipments(p, moveTypes, 9) ? 0.038F : 0F;
                move(poseStack, moveTypes, 9, moveByArmor);

                final int[] add = uniqueSettings(items[shieldAt], 9);

                poseStack.translate((slotPositions[27]+add[0]) / 100F, (slotPositions[28]+add[1]) / 100F, (slotPositions[29]+add[2]) / 100F);

                // After the configured position, a further 0.015 block along z is added before the
                // rotations.
                poseStack.translate(0,0,0.015);

                poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[27]+add[3]));
                poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[28]+add[4]));
                poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[29]+add[5]));

                poseStack.translate(0.3F,0.7,0.5);
                float scalePlus = (scale[9]+ 0.001F + add[6]) / 100F;
                // The base factor here is 0.6 rather than 1, so a configured scale of 0 draws the
                // shield at about 0.6 size.
                poseStack.scale(.6F+scalePlus, .6F+scalePlus, .6F+scalePlus);

                poseStack.translate(-0.25, -0.375, -0.625);

                poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));


                Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                        items[shieldAt],
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false,
                        poseStack, bufferSource, light);


                poseStack.popPose();
            }
        }

        // Hotbar slot numbers double as display-slot numbers here, so slot 2 reads positions 6-8,
        // rotations 6-8 and scale[2].
        for(int slot=0; slot<9; slot++) {

            // The shield and banner slots are excluded here because they were already drawn above
            // with their own placement.
            if (!items[slot].isEmpty() && selected != slot && shieldAt != slot && bannerAt != slot && toggleSlots[slot] == 1) {
                poseStack.pushPose();

                // The pose first takes on the chosen body part's transform, so the item follows
                // that part as it animates.
                copyModelPartRotation(poseStack, slot, bodyattachment, 1F, 1);

                final int[] add = uniqueSettings(items[slot], slot);
                poseStack.translate((slotPositions[slot * 3]+add[0]) / 100F, (slotPositions[slot * 3 + 1]+add[1]) / 100F, (slotPositions[slot * 3 + 2]+add[2]) / 100F);


                // The neighbour and armour shifts come after the configured position but before
                // the rotations. Their axis is therefore the axis of the attached part, not of the
                // rotated item.
                float moveBy = hasItems(p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots)*0.042F;
                move(poseStack, moveTypes, slot, moveBy);
                float moveByArmor = hasEquipments(p, moveTypes, slot) ? 0.038F : 0F;
                move(poseStack, moveTypes, slot, moveByArmor);


                // Rotations are applied in X, Y, Z order, and each is the configured angle plus
                // the item's override.
                poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3]+add[3]));
                poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1]+add[4]));
                poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2]+add[5]));


                // Hotbar items always use the right-hand third-person transform, whichever arm is
                // the main arm.
                ItemDisplayContext cameratransform = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                boolean rightHanded = livingEntity.getMainArm() == HumanoidArm.RIGHT;

                if (slot == 11) {
                    cameratransform = rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                }

                // With scale[slot] at 0 and no override, the factor is 1.00001, which is
                // effectively full size.
                float scalePlus = (scale[slot]+ 0.001F + add[6]) / 100F;
                poseStack.scale(1F+scalePlus, 1F+scalePlus, 1F+scalePlus);

                //begin render
                if (items[slot].getItem() instanceof BowItem) {
                    // Checks run in order: bow, then crossbow, then a trident. The trident check
                    // needs the exact TridentItem class, so a subclass falls through to the later
                    // checks. Next come weapons, meaning tiered or Vanishable items that are not
                    // Equipable, and last everything else.
                    renderBowItem(slot, livingEntity, items[slot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if (items[slot].getItem() instanceof CrossbowItem) {
                    renderCrossbowItem(slot, livingEntity, items[slot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if (items[slot].getItem().getClass().equals(TridentItem.class)) {
                    //trident
                    renderTridentItem(slot, livingEntity, items[slot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if ((items[slot].getItem() instanceof TieredItem || items[slot].getItem() instanceof Vanishable) && !(items[slot].getItem() instanceof Equipable)) {
                    //weapon
                    renderTieredItem(slot, livingEntity, items[slot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else {
                    // Items of no recognised kind are drawn only when whitelisted, and otherwise
                    // left off the body.
                    if(whiteListed(items[slot].getItem())) {
                        // This flip and lift are applied before renderNormalItem's own transforms.
                        poseStack.translate(0, 0.7, 0);
                        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
                        //other items
                        renderNormalItem(slot, livingEntity, items[slot], arm, poseStack,
                                bufferSource, light, cameratransform);
                    }
                }

                // Restores the outer pose so the next slot starts from the same base.
                poseStack.popPose();
            }
        }

        // The offhand stack sits at index 9 of items but uses display slot 11. It therefore reads
        // positions and rotations 33-35, scale[11] and toggle index 12.
        int itemslot = 9;
        int slot = 11;
        // Unlike the hotbar, the offhand is drawn only once lastOffhandHit reaches hideTick.
        if (!items[itemslot].isEmpty() && toggleSlots[slot+1] == 1 && ClientOnlyForgeSetup.lastOffhandHit >= ClientOnlyForgeSetup.hideTick) {

            // An offhand shield gets a fixed set of extra transforms. Any other offhand item goes
            // through the same dispatch as the hotbar.
            if (items[itemslot].getItem() != null && items[itemslot].getItem() instanceof ShieldItem) {
                poseStack.pushPose();
                // The offhand shield applies the move shifts after the configured position, like
                // the hotbar loop and unlike the hotbar shield block. Because both are
                // translations before any rotation, the resulting pose is the same.
                copyModelPartRotation(poseStack, slot, bodyattachment, 1F, 1);

                final int[] add = uniqueSettings(items[itemslot], 11);
                poseStack.translate((slotPositions[slot * 3]+add[0]) / 100F, (slotPositions[slot * 3 + 1]+add[1]) / 100F, (slotPositions[slot * 3 + 2]+add[2]) / 100F);

                float moveBy = hasItems(p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots)*0.042F;
                move(poseStack, moveTypes, slot, moveBy);
                float moveByArmor = hasEquipments(p, moveTypes, slot) ? 0.038F : 0F;
                move(poseStack, moveTypes, slot, moveByArmor);

                poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3]+add[3]));
                poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1]+add[4]));
                poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2]+add[5]));

                ItemDisplayContext cameratransform = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

                poseStack.translate(0.3F,0.35,0.38);
                float scalePlus = (scale[slot]+ 0.001F + add[6]) / 100F;
                poseStack.scale(.6F+scalePlus, .6F+scalePlus, .6F+scalePlus);
                poseStack.translate(-0.25, -0.375, -0.625);
                poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
                // The final 35 degree tilt on X is what sets the offhand shield apart from the
                // hotbar shield's last steps.
                poseStack.mulPose(Axis.XP.rotationDegrees(-35.0F));

                Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                        items[itemslot],
                        cameratransform, false,
                        poseStack, bufferSource, light);
                poseStack.popPose();
            }else {
                // Any offhand item that is not a shield goes through the same steps as a hotbar
                // slot, using display slot 11.
                poseStack.pushPose();
                copyModelPartRotation(poseStack, slot, bodyattachment, 1F, 1);

                final int[] add = uniqueSettings(items[itemslot], 11);
                poseStack.translate((slotPositions[slot * 3]+add[0]) / 100F, (slotPositions[slot * 3 + 1]+add[1]) / 100F, (slotPositions[slot * 3 + 2]+add[2]) / 100F);

                float moveBy = hasItems(p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots)*0.042F;
                move(poseStack, moveTypes, slot, moveBy);
                float moveByArmor = hasEquipments(p, moveTypes, slot) ? 0.038F : 0F;
                move(poseStack, moveTypes, slot, moveByArmor);

                poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3]+add[3]));
                poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1]+add[4]));
                poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2]+add[5]));

                ItemDisplayContext cameratransform = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

                float scalePlus = (scale[slot]+ 0.001F + add[6]) / 100F;
                // The base factor of 1 matches the hotbar loop, not the 0.6 used for shields.
                poseStack.scale(1F+scalePlus, 1F+scalePlus, 1F+scalePlus);


                //begin render
                if (items[itemslot].getItem() instanceof BowItem) {
                    // The stack index 9 is passed as the slot number, and the arm argument is
                    // passed on, but the helpers do not read either value.
                    renderBowItem(itemslot, livingEntity, items[itemslot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if (items[itemslot].getItem() instanceof CrossbowItem) {
                    renderCrossbowItem(itemslot, livingEntity, items[itemslot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if (items[itemslot].getItem().getClass().equals(TridentItem.class)) {
                    //trident
                    renderTridentItem(itemslot, livingEntity, items[itemslot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else if ((items[itemslot].getItem() instanceof TieredItem || items[itemslot].getItem() instanceof Vanishable) && !(items[itemslot].getItem() instanceof Equipable)) {
                    //weapon
                    renderTieredItem(itemslot, livingEntity, items[itemslot], arm, poseStack, bufferSource,
                            light, cameratransform);
                } else {
                    // As in the hotbar, an offhand item of no recognised kind is drawn only when
                    // whitelisted.
                    if(whiteListed(items[itemslot].getItem())) {
                        poseStack.translate(0, 0.7, 0);
                        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
                        //other items
                        renderNormalItem(itemslot, livingEntity, items[itemslot], arm, poseStack,
                                bufferSource, light, cameratransform);
                    }
                }

                poseStack.popPose();
            }
        }

        // Closes the pose pushed before the shield block.
        poseStack.popPose();
    }

    /**
     * Applies the part's own pose to the stack; the arm argument is not read.
     */
    public void translateToHand(ModelPart part, HumanoidArm arm, PoseStack poseStack) {
        part.translateAndRotate(poseStack);
    }

    /**
     * Applies a model-part style transform by hand. Offsets are in model pixels and the angles are
     * in radians.
     */
    public void translateAndRotate(PoseStack poseStack, float cubeX, float cubeY, float cubeZ, float xrot, float yrot, float zrot, float xScale, float yScale, float zScale) {
        // Sixteen pixels make one block, so a cubeX of 8 moves the pose by 0.5.
        poseStack.translate(cubeX / 16.0F, cubeY / 16.0F, cubeZ / 16.0F);

        // Rotations are applied in Z, Y, X order, and a zero angle skips its multiply.
        if (zrot != 0.0F) {
            poseStack.mulPose(Axis.ZP.rotation(zrot));
        }

        if (yrot != 0.0F) {
            poseStack.mulPose(Axis.YP.rotation(yrot));
        }

        if (xrot != 0.0F) {
            poseStack.mulPose(Axis.XP.rotation(xrot));
        }

        // Scaling is skipped when all three factors are exactly 1.
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }

    }

    /**
     * Picks the model part named in the second field of the slot's slotAttachment entry and
     * applies its current pose. The names are "head", "body", "rarm", "larm", "rleg" and "lleg".
     */
    public void copyModelPartRotation(PoseStack ps, int slot, String[][] bodyattachment, float multiplier, float maxRotateChanger) {


        // Any name not in the list leaves the body as the anchor.
        ModelPart part = this.getParentModel().body;

        if(bodyattachment[slot][1].equals("head")) {
            part = this.getParentModel().getHead();
        }
        else if (bodyattachment[slot][1].equals("body"))
            part = this.getParentModel().body;
        else if (bodyattachment[slot][1].equals("rarm"))
            part = this.getParentModel().rightArm;
        else if (bodyattachment[slot][1].equals("larm"))
            part = this.getParentModel().leftArm;
        else if (bodyattachment[slot][1].equals("rleg"))
            part = this.getParentModel().rightLeg;
        else if (bodyattachment[slot][1].equals("lleg"))
            part = this.getParentModel().leftLeg;

        // translateAndRotate on the part applies its live pivot and rotation, so items on an arm
        // or leg swing with that limb.
        part.translateAndRotate(ps);
    }

    /**
     * Draws a trident with fixed transforms: a 140 degree roll on Z, an offset, a 0.9 scale, a
     * second offset, then a -60 degree turn on Y. The push and pop keep these transforms local to
     * this item.
     */
    private void renderTridentItem(int slot, LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                                   PoseStack poseStack, MultiBufferSource bufferSource, int light, ItemDisplayContext cameratransform){
        poseStack.pushPose();
        poseStack.mulPose(Axis.ZP.rotationDegrees(140));
        poseStack.translate(0.7F,0.9,0.61);
        poseStack.scale(0.9F, 0.9F, 0.9F);
        poseStack.translate(-0.45F, -1.07F, -0.535F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-60.0F));
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                itemStack,
                cameratransform, false,
                poseStack, bufferSource, light);
        poseStack.popPose();
    }
    /**
     * Draws a crossbow with fixed transforms. The 270 degree Z turn and the later 60 and 90 degree
     * turns on Z and X set its angle on the body.
     */
    private void renderCrossbowItem(int slot, LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                                    PoseStack poseStack, MultiBufferSource bufferSource, int light, ItemDisplayContext cameratransform){
        poseStack.pushPose();
        poseStack.translate(-0.05, 0.35, 0.16);
        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.mulPose(Axis.ZP.rotationDegrees(270));
        // Negative y and z factors mirror those two axes while shrinking the crossbow to 0.8.
        // Together with the 180 degree Y turn, this flips the item's facing.
        poseStack.scale(0.8F, -0.8F, -0.8F);
        poseStack.translate(0.1F, -0.2F, 0);

        // A turn of zero degrees leaves the pose unchanged.
        poseStack.mulPose(Axis.YP.rotationDegrees(0));
        poseStack.mulPose(Axis.ZP.rotationDegrees(60.0f));
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0f));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                itemStack,
                cameratransform, false,
                poseStack, bufferSource, light);
        poseStack.popPose();
    }

    /**
     * Draws a bow with the same mirrored 0.8 scale as the crossbow. It then applies its own offset
     * and 97, -6 and 40 degree turns.
     */
    private void renderBowItem(int slot, LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                               PoseStack poseStack, MultiBufferSource bufferSource, int light, ItemDisplayContext cameratransform){
        poseStack.pushPose();
        poseStack.translate(0.0, 0.35, 0.16);
        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
        poseStack.scale(0.8F, -0.8F, -0.8F);
        poseStack.translate(-0.05, 0.2, -0.07);
        poseStack.mulPose(Axis.YP.rotationDegrees(97));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-6.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(40.0F));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                itemStack,
                cameratransform, false,
                poseStack, bufferSource, light);
        poseStack.popPose();
    }

    /**
     * Draws other whitelisted items with the shared base steps: offset, 180 degree turns on Y and
     * Z, and a mirrored 0.8 scale. It then applies a small final offset.
     */
    private void renderNormalItem(int slot, LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm, PoseStack poseStack,
                                  MultiBufferSource bufferSource, int light, ItemDisplayContext cameratransform){
        poseStack.pushPose();
        poseStack.translate(0, 0.35, 0.16);

        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.mulPose(Axis.ZP.rotationDegrees(180));

        poseStack.scale(0.8F, -0.8F, -0.8F);
        poseStack.translate(0.1F, -0.1F, -0.08F);

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                itemStack,
                cameratransform, false,
                poseStack, bufferSource, light);
        poseStack.popPose();
    }

    /**
     * Draws weapons with the shared base steps. A 90 degree Y turn then stands the item sideways,
     * and a 55 degree X tilt angles it on the body.
     */
    private void renderTieredItem(int slot, LivingEntity livingEntity, ItemStack itemStack, HumanoidArm arm,
                                  PoseStack poseStack, MultiBufferSource bufferSource, int light,
                                  ItemDisplayContext cameratransform){
        poseStack.pushPose();
        poseStack.translate(-0.05, 0.3, 0.16);

        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
        poseStack.scale(0.8F, -0.8F, -0.8F);
        poseStack.translate(-0.2, -0.1, -0);

        poseStack.mulPose(Axis.YP.rotationDegrees(90.0f));
        poseStack.mulPose(Axis.XP.rotationDegrees(55.0f));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity,
                itemStack,
                cameratransform, false,
                poseStack, bufferSource, light);
        poseStack.popPose();
    }

    /**
     * Finds the override entry in ClientOnlyForgeSetup.uniqueItemDisplay for this item and display
     * slot. Each entry has the form "name,x,y,z,xrot,yrot,zrot,scale,slot", and entries are
     * separated by spaces. The first entry whose name and slot label both match wins.
     */
    public static int[] uniqueSettings(ItemStack stack, final int slotNumber) {
        // Slot labels are "1"-"9" for hotbar slots 0-8, then "shield", "banner" and "offhand" for
        // 9-11. Any other number keeps "0".
        String selectedSlotNumber = "0";

        if (slotNumber < 9) {
            selectedSlotNumber = String.valueOf(slotNumber + 1);
        } else if (slotNumber == 9) {
            selectedSlotNumber = "shield";
        } else if (slotNumber == 10) {
            selectedSlotNumber = "banner";
        } else if (slotNumber == 11) {
            selectedSlotNumber = "offhand";
        }

        // Without at least one comma, the string cannot hold an entry, and all seven overrides are
        // zero.
        if (stack != null && stack.getItem() != null && ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, ",")) {
            if (ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, " ")) {

                // For example, "iron_sword,0,5,0,0,90,0,10,3 bow,1,1,1,0,0,0,0,offhand" gives two
                // entries. An iron sword in hotbar index 2 has label "3", so it matches the first
                // entry and receives {0,5,0,0,90,0,10}.
                String allData[] = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");
                for (int i = 0; i < allData.length; i++) {

                    if (ModUtils.stringContains(allData[i], ",")) {
                        String name = StringUtils.substringBefore(allData[i], ",");
                        String[] data = allData[i].split(",");
                        // An entry is used only when ModUtils.arrayExist accepts the split fields
                        // at 9. Its name must equal the item's id after the namespace.
                        if (ModUtils.arrayExist(data, 9)) {
                            String itemname = stack.getItem().toString();
                            if(ModUtils.stringContains(itemname, ":"))
                                itemname = StringUtils.substringAfter(itemname, ":");

                            if (itemname != null && itemname.equals(name)) {
                                // The ninth field is the slot label, so the same item can have
                                // different overrides per slot.
                                if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                                    return getData(allData[i]);
                                }
                            }
                        }
                    }
                }
            } else {
                // With no space, the whole string is treated as a single entry.
                String name = StringUtils.substringBefore(ClientOnlyForgeSetup.uniqueItemDisplay, ",");
                String[] data = ClientOnlyForgeSetup.uniqueItemDisplay.split(",");

                if (ModUtils.arrayExist(data, 9)) {
                    String itemname = stack.getItem().toString();
                    if(ModUtils.stringContains(itemname, ":"))
                        itemname = StringUtils.substringAfter(itemname, ":");

                    if (itemname != null && itemname.equals(name)) {
                        if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                            return getData(ClientOnlyForgeSetup.uniqueItemDisplay);
                        }

                    }
                }
            }
        }

        // No matching entry leaves the item with zero offsets, zero extra rotation and no extra
        // scale.
        return new int[]{0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Any field that is not a number becomes 0. Numbers are read with NumberUtils.createNumber and
     * cut to whole numbers, so a leading 0x is read as hexadecimal and 1.5 as 1. The slot field is
     * ignored here.
     */
    public static int[] getData(String s) {

        // name,x,y,z,xrot,yrot,zrot,scale,slot
        String[] txtArray = s.split(",");
        // When ModUtils.arrayExist rejects the split at 8, all seven values are returned as zero.
        if (ModUtils.arrayExist(txtArray, 8)) {
            int x = 0;
            if (NumberUtils.isCreatable(txtArray[1]))
                x = NumberUtils.createNumber(txtArray[1]).intValue();

            int y = 0;
            if (NumberUtils.isCreatable(txtArray[2]))
                y = NumberUtils.createNumber(txtArray[2]).intValue();

            int z = 0;
            if (NumberUtils.isCreatable(txtArray[3]))
                z = NumberUtils.createNumber(txtArray[3]).intValue();

            int xrot = 0;
            if (NumberUtils.isCreatable(txtArray[4]))
                xrot = NumberUtils.createNumber(txtArray[4]).intValue();

            int yrot = 0;
            if (NumberUtils.isCreatable(txtArray[5]))
                yrot = NumberUtils.createNumber(txtArray[5]).intValue();

            int zrot = 0;
            if (NumberUtils.isCreatable(txtArray[6]))
                zrot = NumberUtils.createNumber(txtArray[6]).intValue();

            int scale = 0;
            if (NumberUtils.isCreatable(txtArray[7]))
                scale = NumberUtils.createNumber(txtArray[7]).intValue();

            // The order matches add[0] to add[6] in renderWithItems. Offsets and scale are read
            // there in hundredths, and rotations in degrees.
            return new int[]{x,y,z,xrot,yrot,zrot,scale};
        }

        return new int[]{0,0,0,0,0,0,0};
    }
}
