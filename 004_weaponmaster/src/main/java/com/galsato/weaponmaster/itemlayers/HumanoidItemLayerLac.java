/*
 * Draws the local player's hotbar and offhand items as models attached to parts of a LAC humanoid
 * model, so that items not in hand appear carried on the body. The static render entry requires
 * the lac mod, optionally shrinks the pose for young models, and passes control to
 * renderWithItems. That method reads slot layout strings and position, rotation and scale arrays
 * from ClientOnlyForgeSetup, and toggles and blacklists from the config holders. For each drawn
 * slot it picks a model part by name, adds offsets from hasItems, hasEquipments and
 * uniqueSettings, then calls a per-type renderer. Each item is drawn between a pushPose and its
 * matching popPose, so the caller's PoseStack is restored afterwards.
 */
package com.galsato.weaponmaster.itemlayers;

import com.galsato.lac.models.AbstractLACModel;
import com.galsato.lac.util.Races;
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
 * Render layer for humanoid models with arms; the real drawing is done by the static methods
 * below, which take an AbstractLACModel directly rather than going through the layer's parent
 * model.
 */
public class HumanoidItemLayerLac<T extends LivingEntity, M extends HumanoidModel<T> & ArmedModel> extends RenderLayer<T, M> {
    public HumanoidItemLayerLac(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    /**
     * Intentionally draws nothing when the layer pipeline calls it; items appear only when the
     * static render(int, AbstractLACModel, ...) is invoked.
     */
    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    /**
     * Gate that only draws for the client-side LocalPlayer; other living entities, including other
     * players, get nothing even if the caller passes them in.
     */
    public static void renderPlayerWithItems(int modelType,AbstractLACModel parentmodel, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight) {
        if (livingEntity instanceof LocalPlayer) {
            renderWithItems(modelType, parentmodel,livingEntity, stack, arm, matrixStack, bufIn, combinedLight);
        }
    }

    /**
     * Matches the item's toString exactly against each comma-separated entry of the config
     * blacklist; entries are not trimmed, so a list written as "a, b" never matches "b" because of
     * the leading space.
     */
    public static boolean blackListed(Item item){
        if (WeaponsMasterMultiModConfig.blacklist.get() != null) {
            String[] blacklist = WeaponsMasterMultiModConfig.blacklist.get().split(",");
            for (String bl : blacklist) {
                if (item.toString().equals(bl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same exact-match check, but against a caller-supplied list and the stack's own toString; a
     * null list or null stack returns false.
     */
    public static boolean blackListed(ItemStack item,String txt){
        if (txt != null) {
            if(item==null){
                return false;
            }
            String[] blacklist = txt.split(",");
            for (String bl : blacklist) {
                if (item.toString().equals(bl)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Mirror of the stack blacklist check: true only if the stack's toString equals one
     * comma-separated entry of txt, false for null txt or null stack.
     */
    public static boolean whiteListed(ItemStack item,String txt){
        if (txt != null) {
            if(item==null){
                return false;
            }
            String[] whitelist = txt.split(",");
            for (String wl : whitelist) {
                if (item.toString().equals(wl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whitelist for items that fit no weapon branch in renderWithItems; only items listed here are
     * drawn through renderNormalItem, while other unmatched items are not drawn at all.
     */
    public static boolean whiteListed(Item item){
        if (WeaponsMasterMultiModConfig.whitelist.get() != null) {
            String[] whitelist = WeaponsMasterMultiModConfig.whitelist.get().split(",");
            for (String bl : whitelist) {
                if (item.toString().equals(bl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry point that callers use instead of the empty layer render; entitylivingbaseIn must be a
     * Player, because it is cast without a check before the hotbar is read.
     */
    public static void render(int modelType, AbstractLACModel parentmodel, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (ModList.get().isLoaded("lac")) {
            matrixStackIn.pushPose();
            // With the yearsc mod present and a young model, the items are shifted up 0.75 and
            // scaled to half so they follow the smaller body; this lives inside the push/pop pair,
            // so the caller's stack is unaffected.
            if (ModList.get().isLoaded("yearsc")) {
                if (parentmodel.young) {
                    matrixStackIn.translate(0.0D, 0.75D, 0.0D);
                    matrixStackIn.scale(0.5F, 0.5F, 0.5F);
                }
            }
            // The stack and arm arguments passed here (hotbar slot 0, right arm) only fill the
            // signature; renderWithItems reads every slot itself.
            HumanoidItemLayerLac.renderPlayerWithItems(modelType, parentmodel, entitylivingbaseIn, ((Player) entitylivingbaseIn).getInventory().items.get(0), HumanoidArm.RIGHT, matrixStackIn, bufferIn, packedLightIn);
            matrixStackIn.popPose();
        }
    }
    /**
     * Applies one offset along the axis named in moveTypes[slot][1], negated when
     * moveTypes[slot][2] is "-"; any other axis text leaves the stack untouched. Example: axis
     * "y", sign "-", translation 0.084 gives translate(0, -0.084, 0).
     */
    private static void move(PoseStack matrixStack, String[][] moveTypes, int slot, float translation){
        if (moveTypes[slot][2].equals("-")) {
            translation = -translation;
        }
        if (moveTypes[slot][1].equals("x")) {
            matrixStack.translate(translation, 0.0F, 0.0F);
        } else if (moveTypes[slot][1].equals("y")) {
            matrixStack.translate(0.0F, translation, 0.0F);
        } else if (moveTypes[slot][1].equals("z")) {
            matrixStack.translate(0.0F, 0.0F, translation);
        }
    }
    /**
     * Counts how many other carried items share this slot's space, so later items can be pushed
     * aside. A hotbar index j counts when the slot's trigger text contains the digit j+1, the
     * stack is non-empty, it is not the selected slot and its toggle is on; shield and banner add
     * one each under the same rules. Because contains is a substring test, a trigger such as "12"
     * counts both hotbar 1 and hotbar 2.
     */
    private static int hasItems(ItemStack[] items, Player player, String[][] moveTypes, int slot, int selected, int shieldSlot, int bannerSlot, int[] toggleSlots) {
        int i = 0;
        for (int j = 0; j < 9; j++) {
            if (moveTypes[slot][0].contains(String.valueOf(j + 1))) {
                if ( items[j] != null && !items[j].isEmpty() && selected != j) {
                    if (toggleSlots[j] == 1) {
                        i++;
                    }
                }
            }
        }
        if(moveTypes[slot][0].contains("shield")) {
            if (shieldSlot > -1 && selected != shieldSlot) {
                if (toggleSlots[9] == 1) {
                    i++;
                }
            }
        }
        if(moveTypes[slot][0].contains("banner")) {
            if (bannerSlot > -1 && selected != bannerSlot) {
                if (toggleSlots[10] == 1) {
                    i++;
                }
            }
        }
      return i;
    }
    /**
     * True when any armor piece named in the slot's trigger text is worn. Armor index 3 is checked
     * for "helm", 2 for "chest", 1 for "legs" and 0 for "boots"; several matches still yield a
     * single true, so the caller adds at most one 0.038 offset.
     */
    private static boolean hasEquipments(Player player, String[][] moveTypes, int slot) {
        boolean move = false;
        if (moveTypes[slot][0].contains("helm")) {
            if (!player.getInventory().getArmor(3).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("chest")) {
            if (!player.getInventory().getArmor(2).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("legs")) {
            if (!player.getInventory().getArmor(1).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("boots")) {
            if (!player.getInventory().getArmor(0).isEmpty()) {
                move = true;
            }
        }
        return move;
    }
    /**
     * Builds the full carried-item picture for one frame. It first parses the configuration
     * strings, then draws the banner, the shield, the remaining hotbar items, and finally the
     * offhand item, each in its own pose scope.
     */
    private static void renderWithItems(int modelType, AbstractLACModel parentmodel, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight) {
        String slotMover = ClientOnlyForgeSetup.slotMover;
        // slotMover must split on "_" into at least 13 groups, one per configurable slot; each
        // group splits on ";" into trigger text, axis and sign, read by hasItems, hasEquipments
        // and move.
        String[] moveSlots = slotMover.split("_");
        String[][] moveTypes = new String[][]{moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), moveSlots[12].split(";")};
        Player p = (Player) livingEntity;
        int selected = p.getInventory().selected;
        // Blacklisted stacks are swapped for ItemStack.EMPTY here, so every later check treats
        // them like an empty slot, and the shield and banner searches skip them as well.
        ItemStack stack1 = blackListed(p.getInventory().getItem(0).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(0);
        ItemStack stack2 = blackListed(p.getInventory().getItem(1).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(1);
        ItemStack stack3 = blackListed(p.getInventory().getItem(2).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(2);
        ItemStack stack4 = blackListed(p.getInventory().getItem(3).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(3);
        ItemStack stack5 = blackListed(p.getInventory().getItem(4).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(4);
        ItemStack stack6 = blackListed(p.getInventory().getItem(5).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(5);
        ItemStack stack7 = blackListed(p.getInventory().getItem(6).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(6);
        ItemStack stack8 = blackListed(p.getInventory().getItem(7).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(7);
        ItemStack stack9 = blackListed(p.getInventory().getItem(8).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(8);
        ItemStack offhand = blackListed(p.getOffhandItem().getItem()) ? ItemStack.EMPTY : p.getOffhandItem();
        // Indices 0 to 8 are the hotbar and index 9 is the offhand; the shield and banner searches
        // below only look at 0 to 8.
        ItemStack[] items = new ItemStack[]{stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9, offhand};
        int shieldAt;
        int[] toggleSlots = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};//same order as toggle config list, not same as slot numbers
        String[] bodyattachments;
        String[][] bodyattachment;
        // For any player other than the LocalPlayer these stay all-zero arrays, so positions and
        // rotations fall back to the offsets added later; slot s uses entries s*3, s*3+1 and s*3+2
        // for x, y and z.
        int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
        int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
        int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
        // slotAttachment is a comma list with at least maxDisplaySlotNum entries, each shaped like
        // "something-part"; the part after the dash is the body part name used by
        // copyModelPartRotation.
        bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
        bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            bodyattachment[i][0] = bodyattachments[i].split("-")[0];
            bodyattachment[i][1] = bodyattachments[i].split("-")[1];
        }
        if (p instanceof LocalPlayer) {
            // Toggle indices 0 to 8 are hotbar slots, 9 the shield, 10 the banner and 12 the
            // offhand item; index 11 is not read from this array in this method.
            toggleSlots = new int[]{(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[12].get()) ? (1) : 0, (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[13].get()) ? (1) : 0};
            slotPositions = ClientOnlyForgeSetup.slotPositions;
            slotRotations = ClientOnlyForgeSetup.slotRotations;
            scale = ClientOnlyForgeSetup.scale;
        }
        // Once the main-hand hit counter reaches hideTick and the toggle is on, selected becomes
        // -1, so no hotbar slot is treated as held and the held item is drawn on the body too.
        if (ClientOnlyForgeSetup.lastMainhandHit >= ClientOnlyForgeSetup.hideTick) {
            if (WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[11].get()) {
                selected = -1;//hide
            }
        }
        shieldAt=-1;
        // Only the first shield in the hotbar gets the dedicated shield placement; a second shield
        // is drawn, if at all, through the normal slot loop.
        for (int i=0;i<9;i++) {
            if (items[i].getItem() instanceof ShieldItem) {
                shieldAt = i;
                break;
            }
        }
        int bannerAt=-1;
        for (int i=0;i<9;i++) {
            if (items[i].getItem() instanceof BannerItem) {
                bannerAt = i;
                break;
            }
        }
        float multiplier;
        // Banner pass, which uses configuration index 10: slotPositions and slotRotations entries
        // 30 to 32 and scale[10].
        if (bannerAt != -1) {
            if (selected != bannerAt) {
                if (toggleSlots[10] == 1) {
                    matrixStack.pushPose();
                    multiplier = 0.01f;
                    float maxRotateChanger = 1.0f;
                    ModelPart part = copyModelPartRotation(modelType, parentmodel,matrixStack, 10, bodyattachment, multiplier, maxRotateChanger);
                    translateToHand(part,arm,matrixStack);
                    // Parts attached to the body get an extra race-specific offset. The tables are
                    // indexed by modelType / 100000 - 1, so modelType 200000 reads index 1 and
                    // modelType must be at least 100000.
                    if(part.equals(parentmodel.realBody())) {
                        int selectedModel = modelType / 100000 - 1;
                        matrixStack.translate(0.0f, Races.weaponmasterLayerYPos[selectedModel], Races.weaponmasterLayerZPos[selectedModel]);
                    }
                    float moveBy=0.0f;
                    int equippedItems = hasItems(items, p, moveTypes, 10, selected, shieldAt, bannerAt, toggleSlots);
                    // Each other item sharing this space pushes the banner 0.042 along the
                    // configured axis; with three such items the shift is 0.126.
                    moveBy = equippedItems * 0.042f;
                    move(matrixStack,moveTypes,10,moveBy);
                    moveBy=0.0f;
                    boolean hasEquipment = hasEquipments(p,moveTypes,10);
                    moveBy = (hasEquipment)?0.038f:0.0f;
                    move(matrixStack,moveTypes,10,moveBy);

                    int[] add=uniqueSettings(items[bannerAt],10);

                    // Config positions are in hundredths of a block: a position of 5 plus a unique
                    // offset of 3 moves 0.08.
                    matrixStack.translate((slotPositions[30] + add[0]) / 100.0f, (slotPositions[31] + add[1]) / 100.0f, (slotPositions[32] + add[2]) / 100.0f);//original spot before rotations
                    matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[30] + add[3]));//added back original rotations + content
                    matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[31] + add[4]));
                    matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[32] + add[5]));

                    matrixStack.mulPose(Axis.YP.rotationDegrees(180.0f));
                    matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
                    matrixStack.translate(0.0, 0.6, -0.3);
                    // Scale config is a percentage added to the 0.75 base; scale 10 with no unique
                    // offset gives 0.10001, so the final factor is 0.85001.
                    float scalePlus = (scale[10] + 0.001f + add[6]) / 100.0f;
                    matrixStack.scale(0.75f + scalePlus, 0.75f + scalePlus, 0.75f + scalePlus);
                    Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, items[bannerAt], ItemDisplayContext.NONE, false, matrixStack, bufIn, combinedLight);
                    matrixStack.popPose();
                }
            }
        }
        // Outer pose scope for the shield, hotbar and offhand passes, closed by the final popPose
        // of the method.
        matrixStack.pushPose();
        if (shieldAt != -1) {
            if (selected != shieldAt) {
                // Shield pass, using configuration index 9, that is position and rotation entries
                // 27 to 29 and scale[9].
                if (toggleSlots[9] == 1) {
                    matrixStack.pushPose();
                    multiplier = 1.0f;
                    float maxRotateChanger = 1.0f;
                    ModelPart part = copyModelPartRotation(modelType, parentmodel,matrixStack, 9, bodyattachment, multiplier, maxRotateChanger);
                    translateToHand(part,arm,matrixStack);
                    if(part.equals(parentmodel.realBody())) {
                        int selectedModel = modelType / 100000 - 1;
                        matrixStack.translate(0.0f, Races.weaponmasterLayerYPos[selectedModel], Races.weaponmasterLayerZPos[selectedModel]);
                    }
                    float moveBy=0.0f;
                    int equippedItems = hasItems(items, p, moveTypes, 9, selected, shieldAt, bannerAt, toggleSlots);
                    moveBy = equippedItems * 0.042f;
                    move(matrixStack,moveTypes,9,moveBy);
                    moveBy=0.0f;
                    boolean hasEquipment = hasEquipments(p,moveTypes,9);
                    moveBy = (hasEquipment)?0.038f:0.0f;
                    move(matrixStack,moveTypes,9,moveBy);
                    int[] add=uniqueSettings(items[shieldAt],9);
                    matrixStack.translate((slotPositions[27] + add[0]) / 100.0f, (slotPositions[28] + add[1]) / 100.0f, (slotPositions[29] + add[2]) / 100.0f);//original spot before rotations
                    // Small extra push along z for the shield, applied before the configured
                    // rotations so that it is not rotated with them.
                    matrixStack.translate(0.0, 0.0, 0.015);
                    matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[27] + add[3]));//added back original rotations + content
                    matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[28] + add[4]));
                    matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[29] + add[5]));
                    matrixStack.translate(0.3f,0.7,0.5);

                    // Shield base scale is 0.6, with the configured percentage added just as for
                    // the banner.
                    float scalePlus=(scale[9]+0.001f + add[6])/100.0f;
                    matrixStack.scale(0.6f+scalePlus,0.6f+scalePlus,0.6f+scalePlus);
                    matrixStack.translate(-0.25,-0.375,-0.625);
                    matrixStack.mulPose(Axis.YP.rotationDegrees(-90f));
                    Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, items[shieldAt], ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, matrixStack, bufIn, combinedLight);
                    matrixStack.popPose();
                }
            }
        }
        // Hotbar pass: a slot is drawn only when it is non-empty, not the held slot, not the
        // shield or banner already drawn above, and toggled on.
        for (int slot = 0; slot < 9; slot++) {
            if (!items[slot].isEmpty()) {
                if (selected != slot) {
                    if (shieldAt != slot) {//if this is not the shield
                        if (bannerAt != slot) {//if this is not the banner
                            if (toggleSlots[slot] == 1) {
                                multiplier = 1.0f;
                                float maxRotateChanger = 1.0f;
                                matrixStack.pushPose();
                                // The part is chosen from this slot's body attachment, and its
                                // transform is applied before the slot offsets, so the item
                                // follows that limb's animation.
                                ModelPart part = copyModelPartRotation(modelType, parentmodel,matrixStack, slot, bodyattachment, multiplier, maxRotateChanger);
                                translateToHand(part,arm,matrixStack);
                                if(part.equals(parentmodel.realBody())) {
                                    int selectedModel = modelType / 100000 - 1;
                                    matrixStack.translate(0.0f, Races.weaponmasterLayerYPos[selectedModel], Races.weaponmasterLayerZPos[selectedModel]);
                                }
                                int[] add=uniqueSettings(items[slot],slot);
                                matrixStack.translate((slotPositions[slot * 3] + add[0]) / 100.0f, (slotPositions[slot * 3 + 1] + add[1]) / 100.0f, (slotPositions[slot * 3 + 2] + add[2]) / 100.0f);
                                float moveBy=0.0f;
                                int equippedItems = hasItems(items, p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots);
                                moveBy = equippedItems * 0.042f;
                                // Here the crowding and armor shifts come after the configured
                                // position but before the rotations, so they move along unrotated
                                // axes.
                                move(matrixStack,moveTypes,slot,moveBy);
                                moveBy=0.0f;
                                boolean hasEquipment = hasEquipments(p,moveTypes,slot);
                                moveBy = (hasEquipment)?0.038f:0.0f;
                                move(matrixStack,moveTypes,slot,moveBy);
                                matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                                matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1] + add[4]));
                                matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2] + add[5]));
                                ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                                boolean rightHanded = livingEntity.getMainArm() == HumanoidArm.RIGHT;
                                if (slot == 11) {//offhand
                                    ctx = rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                                }
                                float scalePlus = (scale[slot] + 0.001f + add[6]) / 100.0f;
                                matrixStack.scale(1.0f + scalePlus, 1.0f + scalePlus, 1.0f + scalePlus);
                                // Type dispatch order matters: bows and crossbows are tested
                                // first, and TridentItem only matches its exact class, so
                                // subclasses fall through to the tiered check. Items that are
                                // TieredItem or Vanishable but also Equipable are skipped unless
                                // whitelisted, and anything not matched is not drawn.
                                if (items[slot].getItem() instanceof BowItem) {
                                    renderBowItem(slot, livingEntity, items[slot], arm, matrixStack, bufIn, combinedLight, ctx);
                                } else if (items[slot].getItem() instanceof CrossbowItem) {
                                    renderCrossbowItem(slot, livingEntity, items[slot], arm, matrixStack, bufIn, combinedLight, ctx);
                                } else if (items[slot].getItem().getClass() == TridentItem.class) {
                                    renderTridentItem(slot, livingEntity, items[slot], arm, matrixStack, bufIn, combinedLight, ctx);
                                } else if (((items[slot].getItem()) instanceof TieredItem || items[slot].getItem() instanceof Vanishable) && !(items[slot].getItem() instanceof Equipable)) {
                                    renderTieredItem(slot, livingEntity, items[slot], arm, matrixStack, bufIn, combinedLight, ctx);
                                } else if (whiteListed(items[slot].getItem())) {
                                    // Whitelisted generic items are lifted 0.7 and flipped about Z
                                    // before renderNormalItem applies its own placement.
                                    matrixStack.translate(0.0d, 0.7d, 0.0d);
                                    matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
                                    renderNormalItem(slot, livingEntity, items[slot], arm, matrixStack, bufIn, combinedLight, ctx);
                                }
                                matrixStack.popPose();
                            }
                        }
                    }
                }
            }
        }
        // The offhand stack lives at items index 9, but its placement uses configuration slot 11
        // and toggle index 12.
        int itemslot=9;//use offhand slot as shield
        int slot=11;//change bodyAttachment position
            if (!items[itemslot].isEmpty()) {
                if (toggleSlots[slot+1] == 1) {//check toggle for offhand/shield slot
                    // The offhand item is shown on the body only while the offhand hit counter is
                    // at or above hideTick.
                    if (ClientOnlyForgeSetup.lastOffhandHit >= ClientOnlyForgeSetup.hideTick) {
                        // A shield in the offhand gets the shield placement: base scale 0.6, extra
                        // yaw -90 and pitch -35.
                        if (items[itemslot].getItem() != null && items[itemslot].getItem() instanceof ShieldItem) {//if shield in offhand slot
                            matrixStack.pushPose();
                            multiplier = 1.0f;
                            float maxRotateChanger = 1.0f;
                            ModelPart part = copyModelPartRotation(modelType, parentmodel,matrixStack, slot, bodyattachment, multiplier, maxRotateChanger);
                            translateToHand(part,arm,matrixStack);
                            if(part.equals(parentmodel.realBody())) {
                                int selectedModel = modelType / 100000 - 1;
                                matrixStack.translate(0.0f, Races.weaponmasterLayerYPos[selectedModel], Races.weaponmasterLayerZPos[selectedModel]);
                            }
                            float moveBy=0.0f;
                            int equippedItems = hasItems(items, p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots);
                            moveBy = equippedItems * 0.042f;
                            move(matrixStack,moveTypes,slot,moveBy);
                            moveBy=0.0f;
                            boolean hasEquipment = hasEquipments(p,moveTypes,slot);
                            moveBy = (hasEquipment)?0.038f:0.0f;
                            move(matrixStack,moveTypes,slot,moveBy);
                            int[] add=uniqueSettings(items[itemslot],slot);
                            matrixStack.translate((slotPositions[slot * 3] + add[0]) / 100.0f, (slotPositions[slot * 3 + 1] + add[1]) / 100.0f, (slotPositions[slot * 3 + 2] + add[2]) / 100.0f);
                            matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                            matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1] + add[4]));
                            matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2] + add[5]));
                            ItemDisplayContext ctx=ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                            matrixStack.translate(0.3f,0.35d,0.38d);
                            float scalePlus = (scale[slot] + 0.001f + add[6]) / 100.0f;
                            matrixStack.scale(0.6f + scalePlus, 0.6f + scalePlus, 0.6f + scalePlus);
                            matrixStack.translate(-0.25,-0.375,-0.625);
                            matrixStack.mulPose(Axis.YP.rotationDegrees(-90.0f));
                            matrixStack.mulPose(Axis.XP.rotationDegrees(-35.0f));
                            Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, items[itemslot], ctx, false, matrixStack, bufIn, combinedLight);
                            matrixStack.popPose();
                        } else {
                            matrixStack.pushPose();
                            multiplier = 1.0f;
                            float maxRotateChanger = 1.0f;
                            ModelPart part = copyModelPartRotation(modelType, parentmodel,matrixStack, slot, bodyattachment, multiplier, maxRotateChanger);
                            translateToHand(part,arm,matrixStack);
                            if(part.equals(parentmodel.realBody())) {
                                int selectedModel = modelType / 100000 - 1;
                                matrixStack.translate(0.0f, Races.weaponmasterLayerYPos[selectedModel], Races.weaponmasterLayerZPos[selectedModel]);
                            }
                            float moveBy=0.0f;
                            int equippedItems = hasItems(items, p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots);
                            moveBy = equippedItems * 0.042f;
                            move(matrixStack,moveTypes,slot,moveBy);
                            moveBy=0.0f;
                            boolean hasEquipment = hasEquipments(p,moveTypes,slot);
                            moveBy = (hasEquipment)?0.038f:0.0f;
                            move(matrixStack,moveTypes,slot,moveBy);
                            int[] add=uniqueSettings(items[itemslot],slot);
                            matrixStack.translate((slotPositions[slot * 3] + add[0]) / 100.0f, (slotPositions[slot * 3 + 1] + add[1]) / 100.0f, (slotPositions[slot * 3 + 2] + add[2]) / 100.0f);
                            matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                            matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[slot * 3 + 1] + add[4]));
                            matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[slot * 3 + 2] + add[5]));
                            ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                            float scalePlus = (scale[slot] + 0.001f + add[6]) / 100.0f;
                            matrixStack.scale(1.0f + scalePlus, 1.0f + scalePlus, 1.0f + scalePlus);
                            if (items[itemslot].getItem() instanceof BowItem) {
                                renderBowItem(itemslot, livingEntity, items[itemslot], arm, matrixStack, bufIn, combinedLight, ctx);
                            } else if (items[itemslot].getItem() instanceof CrossbowItem) {
                                renderCrossbowItem(itemslot, livingEntity, items[itemslot], arm, matrixStack, bufIn, combinedLight, ctx);
                            } else if (items[itemslot].getItem().getClass() == TridentItem.class) {
                                renderTridentItem(itemslot, livingEntity, items[itemslot], arm, matrixStack, bufIn, combinedLight, ctx);
                            } else if (((items[itemslot].getItem()) instanceof TieredItem || items[itemslot].getItem() instanceof Vanishable) && !(items[itemslot].getItem() instanceof Equipable)) {
                                renderTieredItem(itemslot, livingEntity, items[itemslot], arm, matrixStack, bufIn, combinedLight, ctx);
                            } else if (whiteListed(items[itemslot].getItem())) {
                                matrixStack.translate(0.0d, 0.7d, 0.0d);
                                matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
                                renderNormalItem(itemslot, livingEntity, items[itemslot], arm, matrixStack, bufIn, combinedLight, ctx);
                            }
                            matrixStack.popPose();
                        }
                    }
                }
            }
        matrixStack.popPose();
    }
    /**
     * Moves the pose into the given part's space by applying that part's own translate-and-rotate,
     * so later offsets are relative to the limb.
     */
    public static void translateToHand(ModelPart part, HumanoidArm arm, PoseStack poseStack) {
        part.translateAndRotate(poseStack);
    }
    /**
     * Positions are given in sixteenths of a block (x 8 means 0.5). Rotations are in radians and
     * applied Z, then Y, then X, with zero angles skipped; scaling is skipped when all three
     * factors are 1.
     */
    public static void translateAndRotate(PoseStack poseStack, float x, float y, float z, float xRot, float yRot, float zRot, float xScale, float yScale, float zScale)
    {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (zRot != 0.0F)
        {
            poseStack.mulPose(Axis.ZP.rotation(zRot));
        }

        if (yRot != 0.0F)
        {
            poseStack.mulPose(Axis.YP.rotation(yRot));
        }

        if (xRot != 0.0F)
        {
            poseStack.mulPose(Axis.XP.rotation(xRot));
        }

        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F)
        {
            poseStack.scale(xScale, yScale, zScale);
        }
    }
    /**
     * Maps the attachment name to a model part: head, body, rarm, larm, rleg or lleg. Any other
     * name, including an empty one, falls back to the real body.
     */
    public static ModelPart copyModelPartRotation(int modelType, AbstractLACModel parentmodel, PoseStack poseStack,int slot,String[][] bodyattachment,float multiplier,float maxRotateChanger){
        ModelPart part = parentmodel.realBody();
        if(bodyattachment[slot][1].equals("head")){
            part = parentmodel.head();
        }else if(bodyattachment[slot][1].equals("body")){
            part = parentmodel.realBody();
        }else if(bodyattachment[slot][1].equals("rarm")){
            part = parentmodel.rightArm();
        }else if(bodyattachment[slot][1].equals("larm")){
            part = parentmodel.leftArm();
        }else if(bodyattachment[slot][1].equals("rleg")) {
            part = parentmodel.rightLeg();
        }else if(bodyattachment[slot][1].equals("lleg")) {
            part = parentmodel.leftLeg();
        }
        return part;
    }
    /**
     * Trident placement: tilted 140 degrees about Z, scaled to 0.9 and yawed -60 degrees, all in a
     * local scope so the caller's slot transform is kept.
     */
    private static void renderTridentItem(int slot, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.mulPose(Axis.ZP.rotationDegrees(140.0f));
        matrixStack.translate(0.7f,0.9d,0.61d);
        matrixStack.scale(0.9f,0.9f,0.9f);
        matrixStack.translate(-0.45F, -1.07F, -0.535F);
        matrixStack.mulPose(Axis.YP.rotationDegrees(-60.0f));
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, stack, ctx, false, matrixStack, bufIn, combinedLight);
        matrixStack.popPose();//end of matrix render
    }
    /**
     * Crossbow placement; the negative y and z scale mirrors the model, and the later 60-degree Z
     * and 90-degree X turns orient it against the body.
     */
    private static void renderCrossbowItem(int slot, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(-0.05d,0.35d,0.16d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(270.0f));
        matrixStack.scale(0.8f,-0.8f,-0.8f);
        matrixStack.translate(0.1F, -0.2F,0.0F);
        matrixStack.mulPose(Axis.YP.rotationDegrees(0.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(60.0f));
        matrixStack.mulPose(Axis.XP.rotationDegrees(90.0f));
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, stack, ctx, false, matrixStack, bufIn, combinedLight);
        matrixStack.popPose();//end of matrix render
    }

    /**
     * Bow placement shares the flip-and-mirror start of the generic renderer, then yaws 97
     * degrees, rolls -6 and pitches 40.
     */
    private static void renderBowItem(int slot, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(0.0d,0.35d,0.16d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
        matrixStack.scale(0.8f,-0.8f,-0.8f);
        matrixStack.translate(-0.05d, 0.2d,-0.07d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(97.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(-6.0f));
        matrixStack.mulPose(Axis.XP.rotationDegrees(40.0f));
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, stack, ctx, false, matrixStack, bufIn, combinedLight);
        matrixStack.popPose();//end of matrix render
    }
    /**
     * Generic placement for whitelisted items: a flip about Y and Z with a mirrored 0.8 scale and
     * a small offset, and no further rotation.
     */
    private static void renderNormalItem(int slot, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(0.0d,0.35d,0.16d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
        matrixStack.scale(0.8f,-0.8f,-0.8f);
        matrixStack.translate(0.1F, -0.1F,-0.08F);
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, stack, ctx, false, matrixStack, bufIn, combinedLight);
        matrixStack.popPose();//end of matrix render
    }
    /**
     * Placement for tools and weapons: the same flip and mirror, then a 90-degree yaw and a
     * 55-degree pitch so the blade lies along the body.
     */
    private static void renderTieredItem(int slot, LivingEntity livingEntity, ItemStack stack, HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufIn, int combinedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(-0.05d,0.3d,0.16d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180.0f));
        matrixStack.scale(0.8f,-0.8f,-0.8f);
       matrixStack.translate(-0.20d, -0.10d,-0.0d);
        matrixStack.mulPose(Axis.YP.rotationDegrees(90.0f));

        matrixStack.mulPose(Axis.XP.rotationDegrees(55.0f));
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(livingEntity, stack, ctx, false, matrixStack, bufIn, combinedLight);
        matrixStack.popPose();
    }
    /**
     * Looks up per-item overrides in uniqueItemDisplay, returning seven ints: x, y, z, x rotation,
     * y rotation, z rotation and scale, or all zeros. Hotbar indices 0 to 8 map to labels "1" to
     * "9", 9 to "shield", 10 to "banner", 11 to "offhand", and anything else to "0".
     */
    public static int[] uniqueSettings(ItemStack stack,int slotNumber){
        String selectedSlotNumber="0";
        if(slotNumber<9){
            selectedSlotNumber=String.valueOf(slotNumber+1);
        }else if(slotNumber==9){
            selectedSlotNumber="shield";
        }else if(slotNumber==10){
            selectedSlotNumber="banner";
        }else if(slotNumber==11){
            selectedSlotNumber="offhand";
        }
        // Overrides are only searched when the setting contains a comma; entries are separated by
        // spaces, and each one must name the item's toString first and the slot label as field
        // index 8.
        if(stack!=null && stack.getItem()!=null && ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay,",")) {
            if(ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay," ")) {//multiple items
                String[] allData = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");
                // The first entry whose name and slot label both match wins. For example, an entry
                // with the item name followed by 2,0,-1,0,90,0,5,3 applies to hotbar index 2 and
                // yields {2,0,-1,0,90,0,5}.
                for (int i = 0; i < allData.length; i++) {
                    if(ModUtils.stringContains(allData[i],",")) {
                        String name = StringUtils.substringBefore(allData[i], ",");
                        String[] data = allData[i].split(",");
                        if(ModUtils.arrayExist(data,9)){
                            if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
                                if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                                    return getData(allData[i]);
                                }
                            }
                        }}}
            } else {//single item
                    // With no space, the whole setting is treated as one entry and checked the
                    // same way.
                    String name = StringUtils.substringBefore(ClientOnlyForgeSetup.uniqueItemDisplay, ",");
                    String[] data = ClientOnlyForgeSetup.uniqueItemDisplay.split(",");
                if(ModUtils.arrayExist(data,9)) {
                    if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
                        if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                            return getData(ClientOnlyForgeSetup.uniqueItemDisplay);
                        }
                    }
                }
            }
        }
        return new int[]{0,0,0,0,0,0,0};
    }
    /**
     * Parses fields 1 to 7 of one comma entry into ints; field 0, the name, and field 8, the slot
     * label, are ignored. Each field that NumberUtils cannot read stays 0, and decimals are
     * truncated by intValue, so "2.7" gives 2.
     */
    public static int[] getData(String s){
        String[] txtArray = s.split(",");
        // An entry that fails the ModUtils.arrayExist check for 8 fields yields all zeros, which
        // makes it a neutral offset.
        if(ModUtils.arrayExist(txtArray,8)){
            int x = 0;
            if(NumberUtils.isCreatable(txtArray[1])) {
                x = NumberUtils.createNumber(txtArray[1]).intValue();
            }
            int y = 0;
            if(NumberUtils.isCreatable(txtArray[2])) {
                y = NumberUtils.createNumber(txtArray[2]).intValue();
            }
            int z = 0;
            if(NumberUtils.isCreatable(txtArray[3])) {
                z = NumberUtils.createNumber(txtArray[3]).intValue();
            }
            int xrot = 0;
            if(NumberUtils.isCreatable(txtArray[4])) {
                xrot = NumberUtils.createNumber(txtArray[4]).intValue();
            }
            int yrot = 0;
            if(NumberUtils.isCreatable(txtArray[5])) {
                yrot = NumberUtils.createNumber(txtArray[5]).intValue();
            }
            int zrot = 0;
            if(NumberUtils.isCreatable(txtArray[6])) {
                zrot = NumberUtils.createNumber(txtArray[6]).intValue();
            }
            int scale = 0;
            if(NumberUtils.isCreatable(txtArray[7])) {
                scale = NumberUtils.createNumber(txtArray[7]).intValue();
            }
            return new int[]{x,y,z,xrot,yrot,zrot,scale};

        }
        return new int[]{0,0,0,0,0,0,0};
    }
}
