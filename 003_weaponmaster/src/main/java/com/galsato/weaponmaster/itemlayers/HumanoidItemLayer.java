/*
 * Each render call builds one merged set of slot settings from scratch. The config values come
 * first, and any arrays or strings in the player's capability then replace them. After that, every
 * hotbar item gets a display slot, and each item that qualifies is drawn inside its own pushed
 * pose. listed and isWeapon decide which items qualify, while part and move supply each item's
 * transform. doRenderLayer sends an outside renderer call down the same m_6494_ path, and nothing
 * carries over between frames, so a changed config or capability shows on the next draw.
 */
package com.galsato.weaponmaster.itemlayers;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;

import org.joml.Quaternionf;

/**
 * Draws a player's hotbar items on its body: every hotbar item but the selected one, the first
 * shield in the shield slot (9) and the first banner in the banner slot (10). Each sits on the
 * body part its attachment names, moved by its position (hundredths of a block) and rotation
 * (degrees), and pushed along its mover axis by 0.042 for each other shown item its mover lists.
 * The player's own data comes from its IPlayerStats; what it lacks comes from ConfigHolder.
 */
public class HumanoidItemLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    public HumanoidItemLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    /**
     * The 1.7.10 entry (RenderItems): draws the layer for that player on the renderer's model.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void doRenderLayer(net.minecraft.client.renderer.entity.RenderPlayer renderer, net.minecraft.entity.player.EntityPlayer player) {
        // The player is drawn with a new, empty pose stack, the fixed packed light 15728880,
        // partialTick 1 and the player's tick counter as ageInTicks.
        Player p = (Player) player;
        new HumanoidItemLayer(renderer).m_6494_(new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 15728880, p, 0, 0, 1, p.f_19797_, 0, 0);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only players have a hotbar and the capability, so any other living entity is skipped.
        if (!(entity instanceof Player player)) {
            return;
        }
        // A null cap means the player has no stats attached, and every setting then comes from the
        // config.
        IPlayerStats cap = player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).orElse(null);

        int[] toggles = new int[11];
        // There are 11 slots with three axes each: slot k keeps x, y and z at 3k, 3k+1 and 3k+2.
        // For example, the shield (slot 9) uses indices 27 to 29.
        int[] positions = new int[33];
        int[] rotations = new int[33];
        for (int i = 0; i < 33; i++) {
            if (i < 11) {
                toggles[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
            }
            positions[i] = ConfigHolder.COMMON.positions[i].get();
            rotations[i] = ConfigHolder.COMMON.rotations[i].get();
        }
        String attachment = ConfigHolder.COMMON.slot_attachment.get();
        String mover = ConfigHolder.COMMON.slotMover.get();
        String blacklist = ConfigHolder.COMMON.blacklist.get();
        String whitelist = ConfigHolder.COMMON.whitelist.get();
        ItemStack[] items = new ItemStack[9];
        // By default the selected slot and the items are read live from the player's own
        // inventory.
        int selected = player.m_150109_().f_35977_;
        for (int i = 0; i < 9; i++) {
            items[i] = player.m_150109_().m_8020_(i);
        }

        if (cap != null) {
            // The capability's toggle array replaces the whole config array, but only when it has
            // all 11 entries, because toggles[slot] is later read up to index 10.
            if (cap.getToggleSlot() != null && cap.getToggleSlot().length >= 11) {
                toggles = cap.getToggleSlot();
            }
            int[][] pos = {cap.getHotbarSlot1Position(), cap.getHotbarSlot2Position(), cap.getHotbarSlot3Position(),
                    cap.getHotbarSlot4Position(), cap.getHotbarSlot5Position(), cap.getHotbarSlot6Position(),
                    cap.getHotbarSlot7Position(), cap.getHotbarSlot8Position(), cap.getHotbarSlot9Position(),
                    cap.getHotbarSlotShieldPosition(), cap.getHotbarSlotBannerPosition()};
            int[][] rot = {cap.getHotbarSlot1Rotation(), cap.getHotbarSlot2Rotation(), cap.getHotbarSlot3Rotation(),
                    cap.getHotbarSlot4Rotation(), cap.getHotbarSlot5Rotation(), cap.getHotbarSlot6Rotation(),
                    cap.getHotbarSlot7Rotation(), cap.getHotbarSlot8Rotation(), cap.getHotbarSlot9Rotation(),
                    cap.getHotbarSlotShieldRotation(), cap.getHotbarSlotBannerRotation()};
            for (int slot = 0; slot < 11; slot++) {
                // Values are copied one slot at a time, so a slot whose stored array is null or
                // shorter than 3 keeps its config position or rotation.
                if (pos[slot] != null && pos[slot].length >= 3) System.arraycopy(pos[slot], 0, positions, slot * 3, 3);
                if (rot[slot] != null && rot[slot].length >= 3) System.arraycopy(rot[slot], 0, rotations, slot * 3, 3);
            }
            ItemStack[] stored = {cap.getHotbarSlot1(), cap.getHotbarSlot2(), cap.getHotbarSlot3(), cap.getHotbarSlot4(),
                    cap.getHotbarSlot5(), cap.getHotbarSlot6(), cap.getHotbarSlot7(), cap.getHotbarSlot8(), cap.getHotbarSlot9()};
            // Other players' inventories are not known on a client: the hotbar the server sent is used.
            if (player != Minecraft.m_91087_().f_91074_) {
                for (int i = 0; i < 9; i++) {
                    if (stored[i] != null) items[i] = stored[i];
                }
                // For other players the selected slot comes from the capability as well. An int
                // field that was never set reads 0, which hides the first hotbar slot.
                selected = cap.getSelectedSlot();
            }
            // A null string keeps the config value, so each of the four strings falls back on its
            // own.
            if (cap.getSlotAttachments() != null) attachment = cap.getSlotAttachments();
            if (cap.getMover() != null) mover = cap.getMover();
            if (cap.getBlacklist() != null) blacklist = cap.getBlacklist();
            if (cap.getWhitelist() != null) whitelist = cap.getWhitelist();
        }

        for (int i = 0; i < 9; i++) {
            // A blacklisted item becomes the empty stack before the shield and banner search, so a
            // blacklisted shield or banner cannot take slot 9 or 10.
            if (listed(blacklist, items[i].m_41720_())) items[i] = ItemStack.f_41583_;
        }
        int shieldAt = -1;
        int bannerAt = -1;
        // The loop counts down, so the lowest hotbar index holding a shield or banner is the one
        // kept. Any other shields or banners keep their own hotbar slot and show only if
        // whitelisted.
        for (int i = 8; i >= 0; i--) {
            if (items[i].m_41720_() instanceof ShieldItem) shieldAt = i;
            if (items[i].m_41720_() instanceof BannerItem) bannerAt = i;
        }

        // Display slot of each hotbar slot, or -1 when it is not drawn.
        int[] shownAs = new int[9];
        for (int i = 0; i < 9; i++) {
            // If the chosen shield or banner sits in the selected slot, it stays hidden, and no
            // other stack moves into slot 9 or 10.
            int slot = i == shieldAt ? 9 : i == bannerAt ? 10 : i;
            boolean kind = slot > 8 || isWeapon(items[i].m_41720_()) || listed(whitelist, items[i].m_41720_());
            // An item is shown only if it is not empty, not in the selected slot, has its display
            // slot toggled to 1, and is a shield, a banner, a weapon or whitelisted.
            shownAs[i] = !items[i].m_41619_() && i != selected && toggles[slot] == 1 && kind ? slot : -1;
        }

        // An attachment entry is used from the text after its first '-'. If there is no '-',
        // indexOf returns -1 and the whole entry is used. A slot with no entry goes on the body.
        String[] attachments = attachment.split(",");
        // Movers are separated by '_', one for each display slot in order, and each mover splits
        // into its parts on ';'.
        String[] movers = mover.split("_");
        for (int i = 0; i < 9; i++) {
            int slot = shownAs[i];
            if (slot < 0) {
                continue;
            }
            // Each item's transforms are pushed and then popped at the end, so no offset leaks
            // into the next item.
            poseStack.m_85836_();
            ModelPart part = part(attachments.length > slot ? attachments[slot].substring(attachments[slot].indexOf('-') + 1) : "body");
            part.m_104299_(poseStack);
            // Position values are in hundredths of a block, so a value of 25 moves the item 0.25
            // along that axis, inside the attached part's space.
            poseStack.m_252880_(positions[slot * 3] / 100F, positions[slot * 3 + 1] / 100F, positions[slot * 3 + 2] / 100F);
            if (movers.length > slot) {
                move(poseStack, movers[slot].split(";"), shownAs, player);
            }
            // The rotation is applied last, after both offsets, so it turns the item in place and
            // does not swing the translations.
            poseStack.m_252781_(new Quaternionf().rotationXYZ((float) Math.toRadians(rotations[slot * 3]),
                    (float) Math.toRadians(rotations[slot * 3 + 1]), (float) Math.toRadians(rotations[slot * 3 + 2])));
            Minecraft.m_91087_().m_91290_().m_234586_().m_269530_(entity, items[i],
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, poseStack, buffers, light);
            poseStack.m_85849_();
        }
    }

    /**
     * A mover is "slots;axis;sign": for every shown item whose slot (1-9, shield, banner) the list
     * names, the item moves 0.042 along the axis, towards the sign, and once more by 0.038 when
     * the player wears any armour piece (helm, chest, legs, boots) the list names.
     */
    private void move(PoseStack poseStack, String[] mover, int[] shownAs, Player player) {
        // A mover with fewer than three parts has no axis or sign, so it moves nothing.
        if (mover.length < 3) {
            return;
        }
        int count = 0;
        // Each token is checked against every shown slot, so a token listed twice counts twice. A
        // display slot may also match its own name. For example, with "1,shield;y;-" and both
        // hotbar slot 1 and the shield shown, count is 2.
        for (String token : mover[0].split(",")) {
            for (int slot : shownAs) {
                String name = slot == 9 ? "shield" : slot == 10 ? "banner" : String.valueOf(slot + 1);
                // The slot >= 0 check comes first in effect, so hidden hotbar items, which turn
                // into the name "0", never count.
                if (slot >= 0 && token.equals(name)) count++;
            }
        }
        String[] armour = {"boots", "legs", "chest", "helm"};
        boolean worn = false;
        for (int i = 0; i < 4; i++) {
            // Armour slot i pairs with armour[i], and contains() matches anywhere in the list, so
            // "helmet" also counts as "helm".
            worn |= mover[0].contains(armour[i]) && !player.m_150109_().m_36052_(i).m_41619_();
        }
        // Continuing the example: if "helm" were listed and worn, by = -(2 * 0.042 + 0.038) =
        // -0.122. Any sign other than "-" gives a positive move.
        float by = (count * 0.042F + (worn ? 0.038F : 0)) * (mover[2].equals("-") ? -1 : 1);
        // Only an axis of "x", "y" or "z" moves the item. Any other text gives a zero translation.
        poseStack.m_252880_(mover[1].equals("x") ? by : 0, mover[1].equals("y") ? by : 0, mover[1].equals("z") ? by : 0);
    }

    private ModelPart part(String name) {
        HumanoidModel<T> model = m_117386_();
        switch (name) {
            case "head": return model.f_102808_;
            case "rarm": return model.f_102811_;
            case "larm": return model.f_102812_;
            case "rleg": return model.f_102813_;
            case "lleg": return model.f_102814_;
            // Unknown names, and the "body" fallback above, resolve to the model's f_102810_ part.
            default: return model.f_102810_;
        }
    }

    private static boolean isWeapon(Item item) {
        // Tiered items, bows, crossbows and tridents are shown without needing the whitelist.
        return item instanceof TieredItem || item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem;
    }

    /**
     * Whether a comma-separated list names the item, by its id without the namespace.
     */
    private static boolean listed(String list, Item item) {
        // Only the text after the first ':' of the item's string is compared. When there is no
        // ':', the whole string is used.
        String name = item.toString().substring(item.toString().indexOf(':') + 1);
        for (String entry : list.split(",")) {
            // Entries are trimmed, so "stick, bow" matches both items. The match is exact and
            // case-sensitive.
            if (entry.trim().equals(name)) return true;
        }
        return false;
    }
}
