/*
 * Edits per-item display entries kept in a single config string of space-separated entries, each
 * with nine comma-separated fields: name, three position offsets, three rotations, scale and a
 * slot label. The right-hand list is parsed from textFromConfig. Clicking an entry copies it to
 * selectedText, and changeTheValuesOfTheButtons loads its numbers into the sliders and slot
 * toggles. Each arrow click, slot choice or reset then calls setData, which rebuilds the entry and
 * writes the whole string back to the config and to ClientOnlyForgeSetup. A text field adds new
 * default entries, dragging rotates the player preview, and the wheel resizes the preview or, with
 * Shift, scrolls the list.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.gui.slider.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButton.SmallButton;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.configs.WeaponsMasterMultiModConfig;
import com.galsato.weaponmaster.setup.helper.KeyHelper;
import com.galsato.weaponmaster.setup.helper.ModUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FastColor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Most widgets live in static fields, so init must have run before setData, selectSlot or visible
 * touch them.
 */
public class UniqueItemSettingScreen extends Screen {
    /**
     * Contents of the name input field. Typed characters are lowercased, and both typed and pasted
     * text lose spaces and commas, so a name cannot break the entry format.
     */
    public String text = "empty";

    /**
     * Copy of the config string used to draw and hit-test the list, refreshed by init, addText,
     * remove and setData; being static, it outlives a single screen instance.
     */
    public static String textFromConfig = "empty";

    /**
     * Set by clicking inside the input box and cleared by clicking anywhere else; Enter,
     * Backspace, Delete and typed characters only edit text while it is true.
     */
    public boolean textFocused = false;
    /**
     * Whole-text selection flag set by select-all. Copy and cut need it, paste replaces instead of
     * appending while it is set, and most other keys clear it.
     */
    public boolean selectText = false;

    /**
     * True between a press outside the slider column and the next release; mouseMoved rotates the
     * preview only while it is set.
     */
    private boolean draggingPlayerMode;

    /**
     * Index into the space-split config string of the first entry listed; changed only by
     * Shift-scrolling.
     */
    public int hoverValue = 0;

    public boolean shiftDown = false;

    private Button resetButton;
    private Button removeButton;
    /**
     * The full entry string being edited, or empty when none. Any value without a comma counts as
     * no selection, which hides the editing widgets on the next render.
     */
    public static String selectedText = "";

    /**
     * Static so that static setData can read them; init replaces them each time the screen is
     * built.
     */
    public static NewForgeSlider posx, posy, posz, rotx, roty, rotz, scaleButton;
    public static SmallButton scalePlus, scaleMinus, posxplus, posyplus, poszplus, rotxplus, rotyplus, rotzplus, posxminus, posyminus, poszminus, rotxminus, rotyminus, rotzminus;
    /**
     * One toggle per display slot, kept as a radio group by selectSlot; setData maps indices 0 to
     * 8 to slots 1 to 9 and indices 9 to 12 to shield, banner, offhand and quiver.
     */
    public static ToggleButton[] slotButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];

    public UniqueItemSettingScreen() {
        super(Component.translatable("weaponmaster_ydm.screen4"));
    }

    /**
     * Puts every slider back to 0 and saves through setData, leaving name and slot untouched;
     * nothing happens without a selection. Because setValues recentres position sliders, each of
     * them then spans -100 to 100 with its knob at the middle.
     */
    public void reset() {
        if (ModUtils.stringContains(selectedText, ",")) {
            setValues(posx, 0);
            setValues(posy, 0);
            setValues(posz, 0);
            setValues(rotx, 0);
            setValues(roty, 0);
            setValues(rotz, 0);
            setValues(scaleButton, 0);

            setData();
        }
    }

    /**
     * Deletes the first config entry whose name equals the selected name and whose slot field
     * equals the selected slot. The rebuilt string keeps only entries that still have at least
     * nine fields.
     */
    public void remove() {
        // The selected entry must still appear in the config string, so a stale selection does
        // nothing.
        if (ModUtils.stringContains(WeaponsMasterMultiModConfig.uniqueItemDisplay.get(), selectedText)) {
            if (ModUtils.stringContains(selectedText, ",")) {
                String name = StringUtils.substringBefore(selectedText, ",");
                // -1 matches none of the slot labels setData writes, so a selection shorter than
                // nine fields removes nothing in the multi-entry branch.
                String slot = "-1";
                String[] selectedArray = selectedText.split(",");
                if (ModUtils.arrayExist(selectedArray, 9)) {
                    if (ModUtils.stringExist(selectedArray[8])) {
                        slot = selectedArray[8];
                    }
                }

                // Several entries: the string is rebuilt without the first entry whose name and
                // slot both match.
                if (ModUtils.stringContains(WeaponsMasterMultiModConfig.uniqueItemDisplay.get(), " ")) {
                    String[] txtArray = WeaponsMasterMultiModConfig.uniqueItemDisplay.get().split(" ");

                    String temptxt = "";
                    boolean found = false;

                    for (int i = 0; i < txtArray.length; i++) {
                        if (ModUtils.stringContains(txtArray[i], ",")) {
                            String[] data = txtArray[i].split(",");
                            if (ModUtils.arrayExist(data, 9)) {
                                // Once the match has been skipped, every later entry is copied,
                                // even an identical duplicate.
                                if (!found) {
                                    if (ModUtils.stringEquals(data[0], name) && data[8].equals(slot)) {
                                        found = true;
                                    } else {
                                        // A separator goes only between entries, so the result
                                        // never starts with a space.
                                        if (ModUtils.stringExist(temptxt)) {
                                            temptxt += " ";
                                        }
                                        temptxt += txtArray[i];
                                    }
                                } else {
                                    if (ModUtils.stringExist(temptxt)) {
                                        temptxt += " ";
                                    }
                                    temptxt += txtArray[i];
                                }
                            }
                        }
                    }
                    // Clearing the selection hides the sliders, arrows, toggles and the Reset and
                    // Remove buttons on the next render.
                    selectedText = "";

                    WeaponsMasterMultiModConfig.uniqueItemDisplay.set(temptxt);

                    ClientOnlyForgeSetup.uniqueItemDisplay = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
                } else {
                    selectedText = "";

                    WeaponsMasterMultiModConfig.uniqueItemDisplay.set("empty,0,0,0,0,0,0,0,1");

                    ClientOnlyForgeSetup.uniqueItemDisplay = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
                }

                // Keeps the drawn list in step with what was just written.
                textFromConfig = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
            }
        }
    }

    @Override
    protected void init() {
        // The config value is copied only when ModUtils.stringExist accepts it; otherwise the
        // previous static value stays.
        if (ModUtils.stringExist(WeaponsMasterMultiModConfig.uniqueItemDisplay.get())) {
            textFromConfig = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
        }

        // Add button centred under the input field (which spans y 50 to 70): its left edge is half
        // the label width plus 5 px left of centre and its width is the label plus 10 px.
        this.addRenderableWidget(new Button(this.width / 2 - 5 - this.font.width(Component.translatable("weaponmaster_ydm.screen.addtext")) / 2,
               75, 10 + this.font.width(Component.translatable("weaponmaster_ydm.screen.addtext")), 20, Component.translatable("weaponmaster_ydm.screen.addtext"), (button) -> {
            addText();
        }));

        // Remove starts 5 px right of centre and Reset ends 5 px left of it, leaving a 10 px gap,
        // both 40 px above the bottom; the references are kept so visible can hide them.
        this.removeButton = this.addRenderableWidget(new Button(this.width / 2 + 5, this.height - 40, 10 + this.font.width(Component.translatable("weaponmaster_ydm.screen.remove")),
                20, Component.translatable("weaponmaster_ydm.screen.remove"), (button) -> {
            remove();
        }));
        this.resetButton = this.addRenderableWidget(new Button(this.width / 2 - 15 - this.font.width(Component.translatable("weaponmaster_ydm.screen.reset")),
                this.height - 40, 10 + this.font.width(Component.translatable("weaponmaster_ydm.screen.reset")), 20, Component.translatable("weaponmaster_ydm.screen.reset"), (button) -> {
            reset();
        }));

        // Vertical offset shared by the arrows and sliders. With 30, rows land at y 78, 92 and 106
        // for position, 123, 137 and 151 for rotation and 170 for scale.
        int translateY = 30;

        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
            // Copied to an effectively final local so each click lambda captures its own index
            // rather than the loop variable.
            final int slot = i;
            Component text = Component.literal(String.valueOf(slot + 1));
            int xsize = 16;
            // Numbered buttons are 16 px wide and packed edge to edge from x 0.
            int xpos = 1 + slot * 16;
            int ypos = 0;

            // Labelled slots widen to their text plus 20 px and shift right by the widths of the
            // labels before them so they do not overlap; for example index 10 starts at 4 + 160 +
            // the shield label width.
            if (i == 9) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.shield");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
                xpos = 1 + slot * 16;
            } else if (i == 10) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.banner");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
                xpos = 4 + slot * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
            } else if (i == 11) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.offhand");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
                xpos = 8 + slot * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) +
                        font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
            } else if (i == 12) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.quiver");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
                xpos = 8 + slot * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) +
                        font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString()) +
                        font.width(Component.translatable("gui.weaponmaster_ydm.slot.offhand").getString());
            }

            // Only the first toggle starts on, making slot 1 the initial choice; every toggle's
            // click goes through selectSlot.
            slotButton[i] = this.addRenderableWidget(new ToggleButton(xpos - 1,
                    ypos, xsize, 20, text, (button) -> {
                selectSlot(slot);
            }, i == 0, 0));
        }

        // Arrow buttons are 12 by 13 px; the right column at x 130 holds the increase buttons and
        // the left column at x 1 the decrease buttons.
        int xsize = 12;
        Component text = Component.literal(">");
        int xpos = 130;
        int ypos = translateY + 120;

        // Each arrow steps one slider: the first argument picks position (true) or rotation
        // (false), the second the axis and the last the direction.
        posxplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 72, xsize, 13, text,(button) -> {
            changePosOrRot(true, "x", true);
        }));
        posyplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 58, xsize, 13, text,(button) -> {
            changePosOrRot(true, "y", true);
        }));
        poszplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 44, xsize, 13, text,(button) -> {
            changePosOrRot(true, "z", true);
        }));
        rotxplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 27, xsize, 13, text,(button) -> {
            changePosOrRot(false, "x", true);
        }));
        rotyplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 13, xsize, 13, text,(button) -> {
            changePosOrRot(false, "y", true);
        }));
        rotzplus = this.addRenderableWidget(new SmallButton(xpos,
                ypos + 1, xsize, 13, text,(button) -> {
            changePosOrRot(false, "z", true);
        }));

        xsize = 12;
        text = Component.literal("<");
        xpos = 1;
        ypos = translateY + 120;

        posxminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 72, xsize, 13, text,(button) -> {
            changePosOrRot(true, "x", false);
        }));
        posyminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 58, xsize, 13, text,(button) -> {
            changePosOrRot(true, "y", false);
        }));
        poszminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 44, xsize, 13, text,(button) -> {
            changePosOrRot(true, "z", false);
        }));
        rotxminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 27, xsize, 13, text,(button) -> {
            changePosOrRot(false, "x", false);
        }));
        rotyminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos - 13, xsize, 13, text,(button) -> {
            changePosOrRot(false, "y", false);
        }));
        rotzminus = this.addRenderableWidget(new SmallButton(xpos,
                ypos + 1, xsize, 13, text,(button) -> {
            changePosOrRot(false, "z", false);
        }));

        ypos = translateY + 120;
        xpos = 130;

        // Scale arrows pass false for position, but changePosOrRot tests for scale first, so that
        // flag has no effect for them.
        scalePlus = this.addRenderableWidget(new SmallButton(xpos,
                ypos + 20, xsize, 13, Component.literal(">"),(button) -> {
            changePosOrRot(false, "scale", true);
        }));
        xpos = 1;
        scaleMinus = this.addRenderableWidget(new SmallButton(xpos,
                ypos + 20, xsize, 13, Component.literal("<"),(button) -> {
            changePosOrRot(false, "scale", false);
        }));

        // Sliders fill the 100 px between the arrow columns (x 22 to 122), 14 px apart within a
        // group with extra space between groups.
        int xpos1 = 22;
        int ypos1 = translateY + 131;

        // Each starts at 0, with position and scale on -100 to 100 and rotation on -180 to 180;
        // setValues later moves the position ranges to centre on a loaded value.
        posx = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 83, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.posx"), Component.literal(""),-100.0D, 100.0D, 0.0D, true));
        posy = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 69, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.posy"), Component.literal(""),-100.0D, 100.0D, 0.0D, true));
        posz = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 55, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.posz"), Component.literal(""),-100.0D, 100.0D, 0.0D, true));
        rotx = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 38, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.rotx"), Component.literal(""),-180.0D, 180.0D, 0.0D, true));
        roty = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 24, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.roty"), Component.literal(""),-180.0D, 180.0D, 0.0D, true));
        rotz = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 10, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.rotz"), Component.literal(""),-180.0D, 180.0D, 0.0D, true));
        scaleButton = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 + 9, 100, 13,Component.translatable("gui.weaponmaster_ydm.slot.scale"), Component.literal(""),-100.0D, 100.0D, 0.0D, true));

        super.init();
    }

    /**
     * Keeps the toggles as a radio group: only the given index is on, and an index outside the
     * range turns all of them off. setData then stores the slot in the selected entry at once;
     * with no toggle on it falls back to slot 1.
     */
    public void selectSlot(int slot) {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
            if (i == slot) {
                slotButton[i].toggle = true;
            } else {
                slotButton[i].toggle = false;
            }
        }

        setData();
    }

    /**
     * Shows or hides every editing widget. render calls it each frame, so visibility follows the
     * current selection rather than being set once.
     */
    public void visible(boolean value) {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
            slotButton[i].visible = value;
        }

        this.posx.visible = value;
        this.posy.visible = value;
        this.posz.visible = value;
        this.rotx.visible = value;
        this.roty.visible = value;
        this.rotz.visible = value;
        this.scaleButton.visible = value;
        this.scalePlus.visible = value;
        this.scaleMinus.visible = value;
        this.posxplus.visible = value;
        this.posyplus.visible = value;
        this.poszplus.visible = value;
        this.rotxplus.visible = value;
        this.rotyplus.visible = value;
        this.rotzplus.visible = value;
        this.posxminus.visible = value;
        this.posyminus.visible = value;
        this.poszminus.visible = value;
        this.rotxminus.visible = value;
        this.rotyminus.visible = value;
        this.rotzminus.visible = value;

        // Remove and Reset stay hidden without a selection whatever the argument is.
        if (ModUtils.stringContains(selectedText, ",")) {
            this.removeButton.visible = value;
            this.resetButton.visible = value;
        } else {
            this.removeButton.visible = false;
            this.resetButton.visible = false;
        }
    }

    /**
     * Steps one slider by a fixed fraction of its span and then saves through setData. Position
     * and scale move 0.005 of a 200-unit span, about one unit; rotation moves 0.0025 of 360
     * degrees, about 0.9 degrees. The 0.99 and 0.01 guards stop stepping near the ends, so a click
     * there changes no slider but setData still runs. An unknown axis string changes nothing.
     */
    public void changePosOrRot(boolean position, String direction, boolean plus) {
        if (direction.equals("scale")) {
            if (plus && scaleButton.value <= 0.99) {
                scaleButton.setSliderValue(scaleButton.value + 0.005);
            } else if (!plus && scaleButton.value >= 0.01) {
                scaleButton.setSliderValue(scaleButton.value - 0.005);
            }
        } else {
            if (position) {
                if (plus) {
                    if (direction.equals("x") && posx.value <= 0.99) {
                        posx.setSliderValue(posx.value + 0.005);
                    } else if (direction.equals("y") && posy.value <= 0.99) {
                        posy.setSliderValue(posy.value + 0.005);
                    } else if (direction.equals("z") && posz.value <= 0.99) {
                        posz.setSliderValue(posz.value + 0.005);
                    }
                } else {
                    if (direction.equals("x") && posx.value >= 0.01) {
                        posx.setSliderValue(posx.value - 0.005);
                    } else if (direction.equals("y") && posy.value >= 0.01) {
                        posy.setSliderValue(posy.value - 0.005);
                    } else if (direction.equals("z") && posz.value >= 0.01) {
                        posz.setSliderValue(posz.value - 0.005);
                    }
                }
            } else {
                if (plus) {
                    if (direction.equals("x") && rotx.value <= 0.99) {
                        rotx.setSliderValue(rotx.value + 0.0025);
                    } else if (direction.equals("y") && roty.value <= 0.99) {
                        roty.setSliderValue(roty.value + 0.0025);
                    } else if (direction.equals("z") && rotz.value <= 0.99) {
                        rotz.setSliderValue(rotz.value + 0.0025);
                    }
                } else {
                    if (direction.equals("x") && rotx.value >= 0.01) {
                        rotx.setSliderValue(rotx.value - 0.0025);
                    } else if (direction.equals("y") && roty.value >= 0.01) {
                        roty.setSliderValue(roty.value - 0.0025);
                    } else if (direction.equals("z") && rotz.value >= 0.01) {
                        rotz.setSliderValue(rotz.value - 0.0025);
                    }
                }
            }
        }

        setData();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        Minecraft minecraft = Minecraft.getInstance();

        // 257 = enter
        if (keyCode == 257 && textFocused && ModUtils.stringExist(text)) {
            // Enter adds the typed name only while the field is focused and ModUtils.stringExist
            // accepts the text.
            addText();
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else if (KeyHelper.isSelectAll(keyCode) && ModUtils.stringExist(text)) {
            // Select-all marks the whole text; no partial selection exists.
            selectText = true;
        } else if (KeyHelper.isCopy(keyCode) && ModUtils.stringExist(text) && selectText) {
            // Copy and cut act only on a whole-text selection.
            setClipboard(text);
        } else if (KeyHelper.isCut(keyCode) && ModUtils.stringExist(text) && selectText) {
            setClipboard(text);
            text = "";
        } else if (KeyHelper.isPaste(keyCode)) {
            // Paste is handled even while the field is unfocused; it replaces selected text or
            // appends to it.
            if (selectText) {
                text = getClipboard();
            } else {
                text += getClipboard();
            }
        } else {
            // Any other key replaces selected text: it is cleared here, so a following charTyped
            // starts from an empty field.
            if (selectText && ModUtils.stringExist(text)) {
                text = "";
            }

            if (!ModUtils.stringExist(text) || !textFocused) {
                // The key bound to open this screen closes it only while the field is unfocused,
                // so typing that letter into a name does not close the screen.
                if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !textFocused) {
                    this.onClose();
                    return true;
                }
            } else {
                // 259 and 261 are the GLFW codes for Backspace and Delete. Both remove the last
                // character, or all text when it is selected.
                if (keyCode == 259 || keyCode == 261) {
                    if (selectText) {
                        text = "";
                    } else {
                        // This branch runs only when ModUtils.stringExist accepts the text, so
                        // removing the last character stays in range.
                        text = text.substring(0, text.length() - 1);
                    }

                    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
            }
            // Every key that reaches this branch ends the selection.
            selectText = false;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Appends the typed name as a new entry with all seven numbers at 0 and slot 1. The name empty
     * is refused because it is the placeholder the list hides. Writes through ConfigHolder.COMMON,
     * then refreshes the client copy and the list and clears the field; the new entry is not
     * selected. Adding the same name twice gives two entries, and remove and setData act on the
     * first one matching name and slot.
     */
    public void addText() {
        if (ModUtils.stringExist(text) && !ModUtils.stringEquals(text, "empty")) {
            ConfigHolder.COMMON.uniqueItemDisplay.set(ConfigHolder.COMMON.uniqueItemDisplay.get() + " " + text + ",0,0,0,0,0,0,0,1");

            ClientOnlyForgeSetup.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();

            textFromConfig = ConfigHolder.COMMON.uniqueItemDisplay.get();

            text = "";
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Only chat-allowed characters count, and nothing is added while unfocused.
        if (SharedConstants.isAllowedChatCharacter(codePoint)) {
            if (textFocused) {
                text += codePoint;
                // filterText is applied to the whole text, then the result is lowercased, so
                // stored names are lowercase.
                text = SharedConstants.filterText(text).toLowerCase();

                // Spaces and commas are the entry and field separators of the config string, so
                // they are removed.
                if (ModUtils.stringContains(text, " ")) {
                    text = text.replace(" ", "");
                }

                if (ModUtils.stringContains(text, ",")) {
                    text = text.replace(",", "");
                }

                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            }
        }

        return super.charTyped(codePoint, modifiers);
    }

    /**
     * Does nothing when no client instance is available.
     */
    public static void setClipboard(String text) {
        Minecraft minecraft = Minecraft.getInstance();

        if (minecraft != null) {
            minecraft.keyboardHandler.setClipboard(text);
        }
    }

    public static String getClipboard() {
        Minecraft minecraft = Minecraft.getInstance();

        if (minecraft != null) {
            // Carriage returns, formatting codes, other non-chat characters, spaces and commas are
            // stripped so pasted text cannot carry separators or styling into a name.
            return SharedConstants.filterText(ChatFormatting.stripFormatting(minecraft.keyboardHandler.getClipboard().replaceAll("\\r", ""))).replace(" ", "").replace(",", "");
        }

        // Without a client instance an empty string is returned, so a paste adds nothing.
        return "";
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The screen paints its own full-screen gradient here.
        guiGraphics.fillGradient(0, 0, this.width, this.height, -1072689136, -804253680);

        Component type = Component.translatable("weaponmaster_ydm.screen4");
        // Title centred at y 30.
        guiGraphics.drawString(this.font, type, this.width / 2 - this.font.width(type) / 2, 30, Integer.parseInt("ffffff", 16), false);

        type = Component.literal(text);
        // The input box is centred: its left edge is half the text width plus 5 px left of centre
        // and it is the text width plus 10 px wide, the same area mouseClicked tests for focus.
        int posx = this.width / 2 - 5 - this.font.width(type) / 2;
        int posy = 50;

        // The selection highlight covers only the text, inset 5 px from both box edges.
        if (selectText) {
            guiGraphics.fillGradient(posx + 5, posy, posx + this.font.width(type) + 5, posy + 20, -1072689136, -804253680);
        }

        // Both gradient colours are multiplied by -1 while focused, which changes the box colour.
        guiGraphics.fillGradient(posx, posy, posx + this.font.width(type) + 10, posy + 20, -1072689136 * (textFocused ? -1 : 1), -804253680 * (textFocused ? -1 : 1));

        guiGraphics.drawString(this.font, type, this.width / 2 - this.font.width(type) / 2, posy + 5, Integer.parseInt("ffffff", 16), false);

        // Several entries: names are listed down the right edge, one per 20 px row, starting at
        // index hoverValue.
        if (ModUtils.stringContains(textFromConfig, " ")) {
            String[] txtArray = textFromConfig.split(" ");

            int line = 0;
            // maxposy is the number of 20 px rows that fit; height 240 gives 12, and the loop
            // stops before index 2 * 12 + 1 + hoverValue, so up to 25 array slots from hoverValue
            // are scanned.
            int maxposy = this.height / 20;

            for (int i = hoverValue; i < txtArray.length; i++) {
                if (ModUtils.stringContains(txtArray[i], ",")) {
                    if (i + 1 > maxposy * 2 + 1 + hoverValue) {
                        break;
                    } else {
                        String name = StringUtils.substringBefore(txtArray[i], ",");

                        // Placeholder entries are skipped without using a row, so later names move
                        // up.
                        if (!ModUtils.stringEquals(name, "empty")) {
                            posx = this.width - this.font.width(Component.literal(name)) - 5;
                            posy = line * 20 + 5;

                            // Four stacked fills draw a framed box around each name: the outer
                            // fills form the border and the inner fill the background.
                            guiGraphics.fill(posx - 3, posy - 4, 3 + posx + font.width(Component.literal(name)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                            guiGraphics.fill(posx - 4, posy - 3, 4 + posx + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                            guiGraphics.fill(posx - 3, posy - 3, 3 + posx + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                            guiGraphics.fill(posx - 2, posy - 2, 2 + posx + font.width(Component.literal(name)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                            guiGraphics.drawString(this.font, name, posx, posy, Integer.parseInt("ffffff", 16), false);

                            ++line;
                        }
                    }
                }
            }

            // The Shift-scroll hint appears once the array has more slots than the rows that fit.
            if (txtArray.length > maxposy) {
                String s = Component.translatable("weaponmaster_ydm.screen.shiftscroll").getString();
                int tempx = this.width / 2 - this.font.width(s) / 2;
                int tempy = height - 11;

                guiGraphics.fill(tempx - 3, tempy - 4, 3 + tempx + font.width(Component.literal(s)), tempy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.drawString(this.font, s, tempx, tempy, Integer.parseInt("ffffff", 16), false);
            }
        } else {
            // A single entry is drawn in the first row unless its name is the placeholder.
            if (ModUtils.stringExist(textFromConfig) && !ModUtils.stringEquals(textFromConfig, "empty")) {
                if (ModUtils.stringContains(textFromConfig, ",")) {
                    String name = StringUtils.substringBefore(textFromConfig, ",");

                    if (!ModUtils.stringEquals(name, "empty")) {
                        posx = this.width - this.font.width(Component.literal(name)) - 5;
                        posy = 5;

                        guiGraphics.fill(posx - 3, posy - 4, 3 + posx + font.width(Component.literal(name)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.fill(posx - 4, posy - 3, 4 + posx + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.fill(posx - 3, posy - 3, 3 + posx + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                        guiGraphics.fill(posx - 2, posy - 2, 2 + posx + font.width(Component.literal(name)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.drawString(this.font, name, posx, posy, Integer.parseInt("ffffff", 16), false);
                    }
                }
            }
        }

        // The selected entry's name is boxed at x 72, y 55 above the sliders, and the editing
        // widgets show only while a non-placeholder entry is selected.
        if (ModUtils.stringContains(selectedText, ",")) {
            String name = StringUtils.substringBefore(selectedText, ",");

            if (!ModUtils.stringEquals(name, "empty")) {
                guiGraphics.pose().pushPose();

                posx = 72;
                posy = 55;

                guiGraphics.fill(posx - 11 - font.width(Component.literal(name)) / 2, posy - 6, 11 + posx + font.width(Component.literal(name)) / 2, posy + 16, FastColor.ARGB32.color(255, 0, 0, 0));
                guiGraphics.fill(posx - 10 - font.width(Component.literal(name)) / 2, posy - 5, 10 + posx + font.width(Component.literal(name)) / 2, posy + 15, FastColor.ARGB32.color(255, 24, 25, 28));
                guiGraphics.drawString(this.font, name, posx - this.font.width(Component.literal(name)) / 2, posy + 1, Integer.parseInt("ffffff", 16), false);

                guiGraphics.pose().popPose();

                visible(true);
            } else {
                visible(false);
            }
        } else {
            visible(false);
        }

        // Widgets draw over the list; the player preview is drawn last, at the screen centre, with
        // size 60 plus the scale, which mouseScrolled clamps to -60..160 for sizes 0 to 220.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        DetailedSettingsScreen.renderEntityInInventory(this.width / 2, this.height / 2, 60 + DetailedSettingsScreen.scale, 0, 0, Minecraft.getInstance().player);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // render() draws its own gradient background
    }

    /**
     * Clears the static selection first, because it would otherwise carry into the next instance
     * of this screen, then opens DetailedSettingsScreen with
     * DetailedSettingsScreen.selectedScreen.
     */
    @Override
    public void onClose() {
        selectedText = "";
        Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
    }

    /**
     * Half-open test: left and top edges are inside, right and bottom edges are not; posX 10 with
     * sizeX 5 accepts x from 10 up to but not including 15.
     */
    public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
        return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // List rows are hit-tested with the geometry render uses: a 17 px tall box from line * 20
        // + 1, starting 8 px left of the name.
        if (ModUtils.stringContains(textFromConfig, " ")) {
            String[] txtArray = textFromConfig.split(" ");

            int line = 0;
            // The scan stops once i + 1 passes maxposy + 1 + hoverValue, so up to 13 array slots
            // from hoverValue are tested when the height is 240.
            int maxposy = this.height / 20;

            for (int i = hoverValue; i < txtArray.length; i++) {
                if (i + 1 > maxposy + 1 + hoverValue) {
                    break;
                }

                if (ModUtils.stringContains(txtArray[i], ",")) {
                    String name = StringUtils.substringBefore(txtArray[i], ",");
                    int tempposx = this.width - this.font.width(Component.literal(name)) - 8;
                    int tempposy = line * 20 + 1;

                    // Placeholder entries neither match nor use a row, matching render.
                    if (!ModUtils.stringEquals(txtArray[i], "empty") && !ModUtils.stringEquals(name, "empty")) {
                        if (isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(txtArray[i]) + 8,17)) {
                            // Selecting copies the full entry and loads it into the widgets; that
                            // load also writes the entry back through selectSlot and setData.
                            selectedText = txtArray[i];

                            changeTheValuesOfTheButtons();

                            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        }

                        ++line;
                    }
                }
            }
        } else {
            if (ModUtils.stringExist(textFromConfig) && ModUtils.stringContains(textFromConfig, ",")) {
                String name = StringUtils.substringBefore(textFromConfig, ",");

                if (!ModUtils.stringEquals(textFromConfig, "empty") && !ModUtils.stringEquals(name, "empty")) {
                    int tempposx = this.width - this.font.width(Component.literal(name)) - 5;
                    int tempposy = 1;

                    if (isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(textFromConfig) + 8,17)) {
                        if (!ModUtils.stringEquals(textFromConfig, "empty")) {
                            selectedText = textFromConfig;

                            changeTheValuesOfTheButtons();

                            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        }
                    }
                }
            }
        }

        Component type = Component.literal(text);
        int posx = this.width / 2 - 5 - this.font.width(type) / 2;
        int posy = 50;

        // Clicking the input box focuses it; any click elsewhere unfocuses it and drops the
        // selection.
        if (isMouseOverArea(mouseX, mouseY, posx, posy, this.font.width(type) + 10,20)) {
            textFocused = true;

            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else {
            textFocused = false;
            selectText = false;
        }

        // A press anywhere outside the rectangle x 0 to 140, y 50 to 185 starts rotating the
        // preview. The press point and current angles are recorded so mouseMoved can rotate
        // relative to them.
        if (isMouseOverArea(mouseX, mouseY, 0, 0, this.width, this.height) && !isMouseOverArea(mouseX, mouseY, 0, 50, 140, 140 - 5)) {
            draggingPlayerMode = true;

            ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);

            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Loads a number into a slider by rewriting its range and its 0 to 1 fraction, then calls
     * updateMessage. Position sliders get a window of v - 100 to v + 100 so v sits mid-track;
     * scale stays -100 to 100 and rotation -180 to 180. Example: v = 30 on posx gives -70 to 130
     * and a fraction of 100 / 200 = 0.5; v = 90 on rotx gives 270 / 360 = 0.75.
     */
    public void setValues(NewForgeSlider b, double v) {
        double minValue = v - 100.0;
        double maxValue = v + 100.0;

        if (b == this.scaleButton) {
            minValue = -100.0;
            maxValue = 100.0;
        }

        if (b == this.rotx || b == this.roty || b == this.rotz) {
            minValue = -180.0;
            maxValue = 180.0;
        }

        b.minValue = minValue;
        b.maxValue = maxValue;

        b.value = b.snapToNearest((v - b.minValue) / (b.maxValue - b.minValue));
        b.updateMessage();
    }

    /**
     * Parses the selected entry's seven numbers into the sliders, then picks its slot toggle.
     * Fields NumberUtils cannot parse become 0, and decimals are truncated by intValue, so 12.7
     * becomes 12. Entries with fewer than nine fields are ignored.
     */
    public void changeTheValuesOfTheButtons() {
        if (ModUtils.stringContains(selectedText, ",")) {
            String[] txtArray = selectedText.split(",");

            if (ModUtils.arrayExist(txtArray, 9)) {
                int x = 0;

                if (NumberUtils.isCreatable(txtArray[1])) {
                    x = NumberUtils.createNumber(txtArray[1]).intValue();
                }

                int y = 0;

                if (NumberUtils.isCreatable(txtArray[2])) {
                    y = NumberUtils.createNumber(txtArray[2]).intValue();
                }

                int z = 0;

                if (NumberUtils.isCreatable(txtArray[3])) {
                    z = NumberUtils.createNumber(txtArray[3]).intValue();
                }

                int xrot = 0;

                if (NumberUtils.isCreatable(txtArray[4])) {
                    xrot = NumberUtils.createNumber(txtArray[4]).intValue();
                }

                int yrot = 0;

                if (NumberUtils.isCreatable(txtArray[5])) {
                    yrot = NumberUtils.createNumber(txtArray[5]).intValue();
                }

                int zrot = 0;

                if (NumberUtils.isCreatable(txtArray[6])) {
                    zrot = NumberUtils.createNumber(txtArray[6]).intValue();
                }

                int scale = 0;

                if (NumberUtils.isCreatable(txtArray[7])) {
                    scale = NumberUtils.createNumber(txtArray[7]).intValue();
                }

                // Sliders are set before any selectSlot call because selectSlot runs setData,
                // which reads the sliders back into the config; the other order would store the
                // previous entry's numbers.
                setValues(this.posx, x);
                setValues(this.posy, y);
                setValues(this.posz, z);
                setValues(this.rotx, xrot);
                setValues(this.roty, yrot);
                setValues(this.rotz, zrot);
                setValues(this.scaleButton, scale);

                // Slot labels are matched with stringContains, and each matching index calls
                // selectSlot, so the last match wins and each call saves through setData. A field
                // of 3 selects index 2 and a field of shield selects index 9.
                for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
                    if (ModUtils.stringContains(txtArray[8], String.valueOf(i + 1))) {
                        selectSlot(i);
                    } else if (i == 9 && ModUtils.stringContains(txtArray[8], "shield")) {
                        selectSlot(i);
                    } else if (i == 10 && ModUtils.stringContains(txtArray[8], "banner")) {
                        selectSlot(i);
                    } else if (i == 11 && ModUtils.stringContains(txtArray[8], "offhand")) {
                        selectSlot(i);
                    } else if (i == 12 && ModUtils.stringContains(txtArray[8], "quiver")) {
                        selectSlot(i);
                    }
                }
            }
        }
    }

    /**
     * Each release ends any preview drag and clears shiftDown.
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (draggingPlayerMode) {
            draggingPlayerMode = false;
        }

        if (shiftDown) {
            shiftDown = false;
        }

        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Without Shift the wheel resizes the preview by 2 per notch, clamped to -60..160: scale 158
     * plus one notch gives 160 exactly, while 159 would give 161 and is set to 160.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!KeyHelper.hasShiftDown()) {
            if (scrollY < 0 && DetailedSettingsScreen.scale + scrollY * 2 < -60) {
                DetailedSettingsScreen.scale = -60;
            } else if (scrollY > 0 && DetailedSettingsScreen.scale + scrollY * 2 > 160) {
                DetailedSettingsScreen.scale = 160;
            } else {
                DetailedSettingsScreen.scale += scrollY * 2;
            }
        } else {
            if (ModUtils.stringContains(textFromConfig, " ")) {
                String[] txtArray = textFromConfig.split(" ");

                // With Shift, scrolling down (negative scrollY) moves the list forward, and
                // hoverValue stays between 0 and the array length minus the rows that fit. With 15
                // array slots and height 240 (12 rows) it ranges 0 to 3; overshooting snaps to 3,
                // and an array shorter than the rows snaps to 0.
                if (hoverValue + (scrollY * -1) >= 0 && hoverValue + (scrollY * -1) + this.height / 20 <= txtArray.length) {
                    // The compound assignment casts the double sum back to int, so hoverValue 2
                    // and scrollY 0.5 give 1.5, truncated to 1.
                    hoverValue += scrollY * -1;
                } else if (hoverValue + (scrollY * -1) + this.height / 20 > txtArray.length) {
                    hoverValue = (txtArray.length - this.height / 20) < 0 ? 0 : (txtArray.length - this.height / 20);
                }
            }
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * While dragging, each angle is the one recorded at the press minus the distance moved since
     * then, and one step of 360 keeps it inside -360..360 exclusive. Recorded xRot 350 and a drag
     * 20 px left gives 370, wrapped to 10.
     */
    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        if (draggingPlayerMode) {
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int)(mouseX - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int)(mouseY - ClientOnlyForgeSetup.yPos);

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

        super.mouseMoved(mouseX, mouseY);
    }

    /**
     * Rebuilds the selected entry from the widgets and writes the whole config string back. The
     * slot comes from the last toggle that is on, defaulting to 1, and the numbers from each
     * slider's getValueInt. The entry replaced is the first matching the name and the slot stored
     * in selectedText, since the toggles may have just changed the slot.
     */
    public static void setData() {
        if (ModUtils.stringContains(selectedText, ",")) {
            String slot = "1";

            for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
                if (slotButton[i].toggle) {
                    if (i < 9) {
                        slot = String.valueOf(i + 1);
                    } else if (i == 9) {
                        slot = "shield";
                    } else if (i == 10) {
                        slot = "banner";
                    } else if (i == 11) {
                        slot = "offhand";
                    } else if (i == 12) {
                        slot = "quiver";
                    }
                }
            }

            String name = StringUtils.substringBefore(selectedText, ",");
            // For example name sword, posx 5, other positions and rotations 0, scale 10 and slot
            // shield give sword,5,0,0,0,0,0,10,shield.
            String newtext = name + "," + posx.getValueInt() + "," + posy.getValueInt() + "," + posz.getValueInt() + "," + rotx.getValueInt() + "," + roty.getValueInt() + "," + rotz.getValueInt() + "," + scaleButton.getValueInt() + "," + slot;

            if (ModUtils.stringContains(WeaponsMasterMultiModConfig.uniqueItemDisplay.get(), " ")) {
                String[] txtArray = WeaponsMasterMultiModConfig.uniqueItemDisplay.get().split(" ");

                String temptxt = "";
                // -1 matches none of the slot labels setData writes, so a selection shorter than
                // nine fields replaces nothing.
                String tempslot = "-1";

                String[] selectedArray = selectedText.split(",");
                if (ModUtils.arrayExist(selectedArray, 9)) {
                    if (ModUtils.stringExist(selectedArray[8])) {
                        tempslot = selectedArray[8];
                    }
                }

                boolean found = false;

                for (int i = 0; i < txtArray.length; i++) {
                    if (ModUtils.stringContains(txtArray[i], ",")) {
                        String[] data = txtArray[i].split(",");

                        if (ModUtils.arrayExist(data, 9)) {
                            // Entries with fewer than nine fields are dropped from the rebuilt
                            // string.
                            if (ModUtils.stringExist(temptxt)) {
                                temptxt += " ";
                            }

                            if (!found) {
                                // Only the first match is replaced.
                                if (ModUtils.stringEquals(data[0], name) && ModUtils.stringEquals(data[8], tempslot)) {
                                    temptxt += newtext;
                                    found = true;
                                } else {
                                    temptxt += txtArray[i];
                                }
                            } else {
                                temptxt += txtArray[i];
                            }
                        }
                    }
                }

                // selectedText takes the new entry so the next call looks up the slot just
                // written; with the old text, no stored entry would match after a slot change.
                selectedText = newtext;

                WeaponsMasterMultiModConfig.uniqueItemDisplay.set(temptxt);

                ClientOnlyForgeSetup.uniqueItemDisplay = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
            } else {
                // With a single entry and no space, the whole string is replaced by the new entry
                // without comparing names.
                selectedText = newtext;

                WeaponsMasterMultiModConfig.uniqueItemDisplay.set(newtext);

                ClientOnlyForgeSetup.uniqueItemDisplay = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
            }

            // Keeps the drawn list in step with what was just written.
            textFromConfig = WeaponsMasterMultiModConfig.uniqueItemDisplay.get();
        }
    }
}
