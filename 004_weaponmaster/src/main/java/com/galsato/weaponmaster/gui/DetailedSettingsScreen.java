package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.slider.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButton.SmallButton;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.Helper;
import com.galsato.weaponmaster.setup.KeyHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * Settings screen for the display slots (hotbar 1-9, then shield 9, banner 10, off hand 11 and
 * quiver 12): position, rotation and scale sliders, the body part the item is attached to, and
 * the mover (which other slots and armour push this slot's item, along which axis and which way).
 * Edits go into the statics of ClientOnlyForgeSetup; closing writes them to the config.
 */
public class DetailedSettingsScreen extends Screen {

    /**
     * Static, so the selected slot survives reopening the screen, also from the list screens. The
     * constructor overwrites it.
     */
    public static int selectedScreen = 0;
    /**
     * Zoom of the player preview, added to its size of 60. The list screens change it by
     * scrolling.
     */
    public static int scale = 0;
    /**
     * Set only by a press inside the preview box and cleared by any release. While set, mouse
     * moves turn the preview.
     */
    public boolean draggingPlayerMode = false;

    /** A slot's token in the attachment and mover strings. */
    private static final String[] SLOT_NAMES = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "shield", "banner", "offhand", "quiver"};
    /**
     * Order matches the attachment button columns and the part half of each slotAttachment entry.
     */
    private static final String[] BODY_PARTS = {"head", "body", "rarm", "larm", "rleg", "lleg"};
    private static final String[] ARMOR = {"helm", "chest", "legs", "boots"};
    /**
     * Indices 0-2 are axes, stored in mover field 1. Indices 3-4 are signs, stored in field 2.
     * changeMover and the axis loop rely on this split.
     */
    private static final String[] AXES = {"x", "y", "z", "+", "-"};

    /**
     * One row per slot: the two halves of its "slot-part" entry in slotAttachment.
     */
    private final String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][];
    /**
     * One row per "_" section of slotMover: [0] the slot and armour tokens, [1] the axis, [2] the
     * sign.
     */
    private String[][] moveTypes;

    /** Per slot: position x, y, z, rotation x, y, z and scale. */
    private final NewForgeSlider[][] sliders = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum][7];
    private final ToggleButton[] slotButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];
    private final ToggleButton[][] attachmentButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum][6];
    private final ToggleButton[] slotMoverSlots = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];
    private final ToggleButton[] slotMoverArmor = new ToggleButton[4];
    /** x, y, z, then + and -. */
    private final ToggleButton[] slotMoverAxis = new ToggleButton[5];

    public DetailedSettingsScreen(int selectedScreen) {
        super(Component.translatable("weaponmaster_ydm.screen2"));
        DetailedSettingsScreen.selectedScreen = selectedScreen;
    }

    @Override
    protected void init() {
        // Precondition: at least 13 comma entries, each "slot-part". Index 1 of every split is
        // read below.
        String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
        // Must run before openOtherScreen at the end of init, which reads moveTypes.
        readMover();
        int x0 = this.width / 2 - 111;
        int y0 = this.height / 2;
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            int finalI = i;
            bodyattachment[i] = bodyattachments[i].split("-");

            // Numbered tabs are 16 px wide; the four named slots sit in a second row.
            Component text = i < 9 ? Component.literal(SLOT_NAMES[i]) : Component.translatable("gui.weaponmaster_ydm.slot." + SLOT_NAMES[i]);
            // Example: slot 9's tab ends at x0+128+16, so the shield tab starts at x0+144, the
            // banner at x0+164 and the quiver at x0+204.
            int tabX = i < 9 ? x0 + i * 16 : x0 + 144 + (i - 9) * 20;
            slotButton[i] = this.addRenderableWidget(new ToggleButton(tabX - 1, y0 - 112, i < 9 ? 16 : 20, 20, text,
                    b -> openOtherScreen(finalI), i == selectedScreen, 0));

            // Position sliders span 100 each way around the saved value, rotation -180..180 and
            // scale -100..100, as the config allows.
            for (int axis = 0; axis < 7; axis++) {
                // Slot i keeps its three values at i*3 to i*3+2. The shield (slot 9) uses 27, 28
                // and 29.
                int value = axis < 3 ? ClientOnlyForgeSetup.slotPositions[i * 3 + axis]
                        : axis < 6 ? ClientOnlyForgeSetup.slotRotations[i * 3 + axis - 3] : ClientOnlyForgeSetup.scale[i];
                // The position range recentres on the saved value at every init: a saved 40 gives
                // -60..140.
                double min = axis < 3 ? value - 100 : axis < 6 ? -180 : -100;
                double max = axis < 3 ? value + 100 : axis < 6 ? 180 : 100;
                // Rows are 14 px apart, with a 3 px gap after the three position rows. Rotation x
                // sits at y0-83+42+3.
                sliders[i][axis] = this.addRenderableWidget(new NewForgeSlider(this.width / 2 - 97, y0 - 83 + axis * 14 + (axis > 2 ? 3 : 0), 100, 13,
                        Component.translatable("gui.weaponmaster_ydm.slot." + (axis < 6 ? (axis < 3 ? "pos" : "rot") + "xyz".charAt(axis % 3) : "scale")),
                        Component.literal(""), min, max, value, true));
            }

            int partX = this.width / 2 - 119;
            for (int part = 0; part < 6; part++) {
                String name = BODY_PARTS[part];
                // Six 39 px buttons fill 234 px from width/2-119.
                attachmentButton[i][part] = this.addRenderableWidget(new ToggleButton(partX + part * 39, y0 + 83, 39, 20,
                        Component.translatable("gui.weaponmaster_ydm.attach." + name), b -> setAttachment(finalI, name),
                        bodyattachment[i][1].equals(name), 1));
            }

            // The mover's slot buttons: a slot cannot push itself, so the selected one is hidden.
            slotMoverSlots[i] = this.addRenderableWidget(new ToggleButton(x0 - 1 + i * 12, y0 + 17, 12, 20,
                    Component.literal(i < 9 ? SLOT_NAMES[i] : ""), b -> changeSlotMover(0, SLOT_NAMES[finalI]), false, 0));
        }
        for (int a = 0; a < 4; a++) {
            String name = ARMOR[a];
            slotMoverArmor[a] = this.addRenderableWidget(new ToggleButton(x0 - 1 + a * 14, y0 + 37, 14, 20, Component.literal(""),
                    b -> changeSlotMover(0, name), false, 0));
        }
        for (int a = 0; a < 5; a++) {
            String name = AXES[a];
            // Type 1 writes mover field 1 (axis) and type 2 writes field 2 (sign).
            int type = a < 3 ? 1 : 2;
            slotMoverAxis[a] = this.addRenderableWidget(new ToggleButton(this.width / 2 - 41 + a * 12 + (a > 2 ? 1 : 0), y0 + 38, 12, 20,
                    Component.literal(name), b -> changeSlotMover(type, name), false, 0));
        }

        // The ">" and "<" buttons step the selected slot's slider of the same row.
        for (int axis = 0; axis < 7; axis++) {
            int finalAxis = axis;
            int y = y0 - 83 + axis * 14 + (axis > 2 ? 3 : 0);
            this.addRenderableWidget(new SmallButton(this.width / 2 + 4, y, 12, 13, Component.literal(">"), b -> changePosOrRot(finalAxis, true)));
            this.addRenderableWidget(new SmallButton(this.width / 2 - 110, y, 12, 13, Component.literal("<"), b -> changePosOrRot(finalAxis, false)));
        }
        // Needs every widget above to exist, since it sets all slots' visibility and the mover
        // toggles.
        openOtherScreen(selectedScreen);
        super.init();
    }

    /**
     * Steps the selected slot's slider by a part of its 0..1 place: 0.005 for position and scale
     * (1 unit of a 200 wide range), 0.0025 for rotation (0.9 degrees of 360). Near the ends it
     * stops stepping.
     */
    private void changePosOrRot(int axis, boolean plus) {
        NewForgeSlider slider = sliders[selectedScreen][axis];
        double step = axis > 2 && axis < 6 ? 0.0025 : 0.005;
        if (plus && slider.value <= 0.99) {
            slider.setSliderValue(slider.value + step);
        } else if (!plus && slider.value >= 0.01) {
            slider.setSliderValue(slider.value - step);
        }
        // Copies all slots, not only the stepped one, so the statics match every slider.
        setData();
    }

    /**
     * Copies every slot's sliders into the statics of ClientOnlyForgeSetup.
     */
    public void setData() {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            for (int axis = 0; axis < 3; axis++) {
                // The rotation for axis a sits in slider a+3, matching the seven-slider row
                // layout.
                ClientOnlyForgeSetup.slotPositions[i * 3 + axis] = sliders[i][axis].getValueInt();
                ClientOnlyForgeSetup.slotRotations[i * 3 + axis] = sliders[i][axis + 3].getValueInt();
            }
            ClientOnlyForgeSetup.scale[i] = sliders[i][6].getValueInt();
        }
    }

    /**
     * Shows the chosen slot's sliders and attachment row and hides the others'.
     */
    private void openOtherScreen(int newid) {
        selectedScreen = newid;
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            boolean shown = i == newid;
            slotButton[i].toggle = shown;
            for (NewForgeSlider slider : sliders[i]) {
                slider.visible = shown;
            }
            for (ToggleButton button : attachmentButton[i]) {
                button.visible = shown;
            }
            slotMoverSlots[i].visible = !shown;
        }
        // The mover toggles follow the newly selected slot's section.
        changeMover();
    }

    private void readMover() {
        // Sections split on "_" and fields on ";". For example, "none,1;y;+" gives the tokens
        // "none,1", the axis "y" and the sign "+".
        String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
        moveTypes = new String[moveSlots.length][];
        for (int i = 0; i < moveSlots.length; i++) {
            moveTypes[i] = moveSlots[i].split(";");
        }
    }

    /**
     * Type 0 adds or removes a slot or armour token of the selected slot's mover, type 1 sets its
     * axis and type 2 its sign; then slotMover is rebuilt from every section.
     */
    private void changeSlotMover(int type, String token) {
        // Precondition: a section exists for the selected slot and has three fields.
        String[] entry = moveTypes[selectedScreen];
        if (type == 0) {
            // Adding appends ",token" and removal deletes ",token". Example: "none,1,helm" without
            // "1" becomes "none,helm".
            entry[0] = entry[0].contains(token) ? entry[0].replace("," + token, "") : entry[0] + "," + token;
            // Keeps the tokens one comma apart.
            entry[0] = entry[0].replace(",,", ",");
        } else {
            entry[type] = token;
        }
        StringBuilder string = new StringBuilder();
        // Rebuilt from every section, so the other slots' movers are written back unchanged.
        for (int i = 0; i < moveTypes.length; i++) {
            if (i > 0) {
                string.append("_");
            }
            string.append(String.join(";", moveTypes[i]));
        }
        ClientOnlyForgeSetup.slotMover = string.toString();
        // Re-parsed so moveTypes again mirrors the saved string.
        readMover();
        changeMover();
    }

    /**
     * Sets every mover toggle from the selected slot's section.
     */
    public void changeMover() {
        String[] entry = moveTypes[selectedScreen];
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            // contains matches the token text anywhere in field 0.
            slotMoverSlots[i].toggle = entry[0].contains(SLOT_NAMES[i]);
        }
        for (int a = 0; a < 4; a++) {
            slotMoverArmor[a].toggle = entry[0].contains(ARMOR[a]);
        }
        for (int a = 0; a < 5; a++) {
            // Axis buttons compare field 1 and sign buttons compare field 2.
            slotMoverAxis[a].toggle = entry[a < 3 ? 1 : 2].equals(AXES[a]);
        }
    }

    /**
     * Attaches the slot's item to a body part and rewrites slotAttachment from every slot.
     */
    private void setAttachment(int index, String part) {
        // Only the part half changes. The slot half [0] is written back as it was read.
        bodyattachment[index][1] = part;
        StringBuilder newString = new StringBuilder();
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            if (i > 0) {
                newString.append(",");
            }
            newString.append(bodyattachment[i][0]).append("-").append(bodyattachment[i][1]);
        }
        ClientOnlyForgeSetup.slotAttachment = newString.toString();
        for (int p = 0; p < 6; p++) {
            attachmentButton[index][p].toggle = BODY_PARTS[p].equals(part);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        guiGraphics.blit(WeaponMasterScreen.BG, this.width / 2 - 119, this.height / 2 - 92, 0, 0, 238, 184);
        guiGraphics.drawString(this.font, Component.translatable("gui.weaponmaster_ydm.mover").getString(), this.width / 2 - 109, this.height / 2 + 9, 0xffffff, false);
        guiGraphics.drawString(this.font, Component.translatable("gui.weaponmaster_ydm.attach").getString(), this.width / 2 - 109, this.height / 2 + 73, 0xffffff, false);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // Drawn after the widgets so it sits on top. With scale 6 the size is 66.
        renderEntityInInventory(this.width / 2 + 70, this.height / 2, 60 + scale, 0, 0, Minecraft.getInstance().player);
    }

    /**
     * No dimmed background behind the panel.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void mouseMoved(double x, double y) {
        if (draggingPlayerMode) {
            // The angle is the value at the press minus the mouse's travel. With xRot 90, a press
            // at x and a move to x+30 gives 60.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (x - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (y - ClientOnlyForgeSetup.yPos);
        }
        super.mouseMoved(x, y);
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Only a press in the box around the player preview starts turning it.
        if (x >= this.width / 2 + 10 && x < this.width / 2 + 125 && y >= this.height / 2 - 60 && y < this.height / 2 + 65) {
            draggingPlayerMode = true;
            // The press point and the angles at that moment are the base that mouseMoved subtracts
            // from.
            ClientOnlyForgeSetup.xPos = (int) Math.floor(x);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(y);
            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }
        // Still passed on, so widgets under the press get the click as well.
        return super.mouseClicked(x, y, button);
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        // Any release ends the drag.
        draggingPlayerMode = false;
        return super.mouseReleased(x, y, button);
    }

    /**
     * Keeps the sliders in the client values, writes them to the config and goes back to the main
     * screen.
     */
    @Override
    public void onClose() {
        // The order matters: the sliders go into the statics first, and Helper.setData then writes
        // the statics to the config.
        setData();
        Helper.setData();
        Minecraft.getInstance().setScreen(new WeaponMasterScreen());
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The key that opens the screens closes this one too.
        if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue()) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Draws the entity turned by the drag angles held in ClientOnlyForgeSetup.
     */
    public static void renderEntityInInventory(int x, int y, int size, float mouseX, float mouseY, LivingEntity entity) {
        WeaponMasterScreen.renderEntityInInventory(x, y, size, mouseX, mouseY, entity);
    }
}
