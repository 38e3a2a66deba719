/*
 * Edits settings for eleven slots (nine numbered ones, then shield and banner): a position and
 * rotation offset, the body part each slot is attached to, and a "mover" setting. It also shows a
 * preview entity that can be turned by dragging. All settings live in static fields of
 * ClientOnlyForgeSetup. The widget-building method parses the attachment and mover strings into
 * arrays and seeds the sliders from the position and rotation arrays, and button callbacks rewrite
 * those strings in place. Every slot's widgets are created at once in the same spots, and
 * openOtherScreen leaves only the selected slot's set visible. Closing copies the slider values
 * back, sends everything to the server in one packet and opens WeaponMasterScreen.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.gui.slider.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButton.SmallButton;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.Helper;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketPositionRotationData;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;

public class DetailedSettingsScreen extends Screen {

    /**
     * Background texture, drawn 238×184 pixels centred on the screen by the render method.
     */
    public static final ResourceLocation BG = new ResourceLocation("weaponmaster","textures/gui/gui_page_version.png");

    /**
     * Index 0–10 of the slot being edited. It is static, so the constructor overwrites it for
     * every new screen, and callbacks read it at click time rather than capturing it.
     */
    public static int selectedScreen = 0;
    /**
     * Set by a press inside the preview area and cleared on release; while it is set, mouse motion
     * turns the preview.
     */
    public boolean draggingPlayerMode = false;

    // Attachement
    public String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
    /**
     * Each comma-separated entry of slotAttachment has the form "first-second". Column 0 keeps the
     * first part unchanged and column 1 holds the chosen part name (head, body, rarm, larm, rleg
     * or lleg). The string needs at least 11 entries, each with a '-'.
     */
    public String[][] bodyattachment = new String[11][2];

    /**
     * One row of six attachment toggles per slot, in the column order head, body, rarm, larm,
     * rleg, lleg, which setAttachment relies on when it switches them.
     */
    private ToggleButton[][] attachmentButton = new ToggleButton[11][6];

    // Mover
    private ToggleButton[] slotMoverSlots = new ToggleButton[11];
    /**
     * Axis (x/y/z) and sign (+/-) choices for the selected slot's mover; changeMover sets their
     * state from fields 1 and 2 of moveTypes.
     */
    private ToggleButton slotMoverX;
    private ToggleButton slotMoverY;
    private ToggleButton slotMoverZ;
    private ToggleButton slotMoverPlus;
    private ToggleButton slotMoverMinus;
    /**
     * These four toggles add or remove "helm", "chest", "legs" or "boots" from field 0 of the
     * selected slot's mover group.
     */
    private ToggleButton helmet;
    private ToggleButton chestplate;
    private ToggleButton legs;
    private ToggleButton boots;

    /**
     * slotMover holds 11 groups separated by "_", one per slot. Each group splits on ";" into
     * field 0 (a comma list of slot labels and armor names), field 1 (the axis) and field 2 (the
     * sign). Fewer groups or fields cause an index exception here or when the buttons read fields
     * 1 and 2.
     */
    private String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
    private String[][] moveTypes = {
            moveSlots[0].split(";"),
            moveSlots[1].split(";"),
            moveSlots[2].split(";"),
            moveSlots[3].split(";"),
            moveSlots[4].split(";"),
            moveSlots[5].split(";"),
            moveSlots[6].split(";"),
            moveSlots[7].split(";"),
            moveSlots[8].split(";"),
            moveSlots[9].split(";"),
            moveSlots[10].split(";")
    };


    /**
     * Slider arrays are static so that the static setData can read them. setData reads all 11
     * entries of each array, so it needs the widget-building method to have filled them first.
     */
    private static NewForgeSlider[] posx = new NewForgeSlider[11];
    private static NewForgeSlider[] posy = new NewForgeSlider[11];
    private static NewForgeSlider[] posz = new NewForgeSlider[11];
    private static NewForgeSlider[] rotx = new NewForgeSlider[11];
    private static NewForgeSlider[] roty = new NewForgeSlider[11];
    private static NewForgeSlider[] rotz = new NewForgeSlider[11];

    /**
     * Tab buttons that pick which slot is edited; openOtherScreen keeps exactly the selected one
     * toggled on.
     */
    private static ToggleButton[] slotButton = new ToggleButton[11];

    /**
     * Step buttons: each pair nudges one of the selected slot's six sliders through
     * changePosOrRot.
     */
    private static SmallButton posxplus;
    private static SmallButton posyplus;
    private static SmallButton poszplus;
    private static SmallButton rotxplus;
    private static SmallButton rotyplus;
    private static SmallButton rotzplus;
    private static SmallButton posxminus;
    private static SmallButton posyminus;
    private static SmallButton poszminus;
    private static SmallButton rotxminus;
    private static SmallButton rotyminus;
    private static SmallButton rotzminus;


    /**
     * The slot index is stored before any widget exists, so widget building uses it for the
     * initial toggle states and the visibility pass.
     */
    public DetailedSettingsScreen(int selectedScreen) {
        super(Component.m_237115_("weaponmaster.screen2"));

        DetailedSettingsScreen.selectedScreen = selectedScreen;
    }

    /**
     * Builds every widget. For each slot it adds a tab, six sliders, six attachment toggles and a
     * mover toggle. It then adds the shared armor, axis, sign and step buttons. The per-slot sets
     * share coordinates, and the closing openOtherScreen call hides all but the selected set.
     */
    @Override
    protected void m_7856_() {

        for (int i = 0; i < 11; i++) {
            // Splits on '-' and keeps the two halves; an entry without '-' throws on index 1.
            bodyattachment[i][0] = bodyattachments[i].split("-")[0];
            bodyattachment[i][1] = bodyattachments[i].split("-")[1];
            // Effectively final copy of the loop index, needed for capture by the lambdas below.
            int finalI = i;

            Component text;
            text = Component.m_237113_(String.valueOf(finalI +1));
            int xsize = 16;
            // Numbered tabs are 16 pixels wide, placed side by side. For example, with a screen
            // width of 400 slot index 3 gets 200 - 111 + 48 = 137, and the button is placed one
            // pixel left, at 136.
            int xpos = this.f_96543_ / 2 - 111 + (i * 16);
            int ypos = 84;

            // The shield and banner tabs are wider and follow the nine 16-pixel tabs: shield
            // starts at offset 144 with width 38, and banner at 144 + 38 = 182 with width 41, so
            // they abut.
            if (i == 9) {
                text = Component.m_237115_("gui.weaponmaster.slot.shield");
                xsize = 38;
                xpos = this.f_96543_ / 2 - 111 + 16 * 9;
            } else if (i == 10) {
                text = Component.m_237115_("gui.weaponmaster.slot.banner");
                xsize = 41;
                xpos = this.f_96543_ / 2 - 111 + 16 * 9 + 38;
            }
            // Tabs sit at height/2 - 112. Clicking one switches the edited slot, and only the
            // initially selected tab starts on.
            slotButton[i] = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos - 28, xsize, 20, text, (button) -> {
                openOtherScreen(finalI);
            }, finalI == selectedScreen, 0));

            // The position slider range is the stored value ±100, so it is centred again each time
            // the widgets are rebuilt. For example, a stored 30 gives a range from -70 to 130.
            posx[i] = this.m_142416_(
                    new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83, 100, 13,
                            Component.m_237115_("gui.weaponmaster.slot.posx"), Component.m_237113_(""),
                            ClientOnlyForgeSetup.slotPositions[i * 3] - 100, ClientOnlyForgeSetup.slotPositions[i * 3] + 100, ClientOnlyForgeSetup.slotPositions[i * 3], true));

            // Rows sit at offsets 0, 14 and 28 for position and 45, 59 and 73 for rotation; the
            // step buttons repeat exactly these offsets.
            posy[i] = this.m_142416_(
                    new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83 + 14, 100, 13,
                            Component.m_237115_("gui.weaponmaster.slot.posy"), Component.m_237113_(""),
                            ClientOnlyForgeSetup.slotPositions[(i * 3) + 1] - 100, ClientOnlyForgeSetup.slotPositions[(i * 3) + 1] + 100, ClientOnlyForgeSetup.slotPositions[(i * 3) + 1], true));

            posz[i] = this.m_142416_(
                    new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83 + 28, 100, 13,
                            Component.m_237115_("gui.weaponmaster.slot.posz"), Component.m_237113_(""),
                            ClientOnlyForgeSetup.slotPositions[(i * 3) + 2] - 100, ClientOnlyForgeSetup.slotPositions[(i * 3) + 2] + 100, ClientOnlyForgeSetup.slotPositions[(i * 3) + 2], true));

            // Rotation sliders always span -180 to 180, whatever the stored value.
            rotx[i] = this.m_142416_(
                new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83 + 28 + 17, 100, 13,
                        Component.m_237115_("gui.weaponmaster.slot.rotx"), Component.m_237113_(""),
                        -180, 180, ClientOnlyForgeSetup.slotRotations[i * 3], true));

            roty[i] = this.m_142416_(
                    new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83 + 28 + 17 + 14, 100, 13,
                            Component.m_237115_("gui.weaponmaster.slot.roty"), Component.m_237113_(""),
                            -180, 180, ClientOnlyForgeSetup.slotRotations[(i * 3) + 1], true));

            rotz[i] = this.m_142416_(
                    new NewForgeSlider(this.f_96543_ / 2 - 97, this.f_96544_ / 2 - 83 + 28 + 17 + 28, 100, 13,
                            Component.m_237115_("gui.weaponmaster.slot.rotz"), Component.m_237113_(""),
                            -180, 180, ClientOnlyForgeSetup.slotRotations[(i * 3) + 2], true));

            // The attachment row starts at width/2 - 119, at height/2 + 83. Its widths 26, 26, 48,
            // 44, 48 and 45 add up to 237, just inside the 238-pixel background.
            xsize = 26;
            xpos = this.f_96543_ / 2 - 119;
            ypos = -83;
            // Starts on when the parsed part for this slot equals the button's part; clicking
            // records the part through setAttachment.
            attachmentButton[i][0] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.head"), (button) -> {
                setAttachment(finalI, "head");
            }, bodyattachment[i][1].equals("head"), 1));
            xpos += xsize;
            xsize = 26;
            attachmentButton[i][1] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.body"), (button) -> {
                setAttachment(finalI, "body");
            }, bodyattachment[i][1].equals("body"), 1));
            xpos += xsize;

            xsize = 48;
            attachmentButton[i][2] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.rarm"), (button) -> {
                setAttachment(finalI, "rarm");
            }, bodyattachment[i][1].equals("rarm"), 1));
            xpos += xsize;

            xsize = 44;
            attachmentButton[i][3] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.larm"), (button) -> {
                setAttachment(finalI, "larm");
            }, bodyattachment[i][1].equals("larm"), 1));
            xpos += xsize;
            xsize = 48;
            attachmentButton[i][4] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.rleg"), (button) -> {
                setAttachment(finalI, "rleg");
            }, bodyattachment[i][1].equals("rleg"), 1));
            xpos += xsize;
            xsize = 45;
            attachmentButton[i][5] = this.m_142416_(new ToggleButton(xpos, this.f_96544_ / 2 - ypos, xsize, 20, Component.m_237115_("gui.weaponmaster.attach.lleg"), (button) -> {
                setAttachment(finalI, "lleg");
            }, bodyattachment[i][1].equals("lleg"), 1));
            // Mover row: 12-pixel buttons at width/2 - 111 + 12·i (placed one pixel left), at
            // height/2 + 45 - 28 = height/2 + 17.
            xsize = 12;

            // Mover
            xpos = this.f_96543_ / 2 - 111 + (i * xsize);
            ypos = -45;
            // The token stored in the mover list is the tab label ("1" to "9") or
            // "shield"/"banner". Those two buttons lose their text because the render method draws
            // item icons over them.
            String str = text.getString();
            if (i == 9) {
                text = Component.m_237113_("");
                str = "shield";
            } else if (i == 10) {
                text = Component.m_237113_("");
                str = "banner";
            }
            String finalStr = str;
            // The callback passes selectedScreen as read at click time, so it toggles this slot's
            // token inside the currently edited slot's list. The initial state is a substring
            // check on that slot's whole group string.
            slotMoverSlots[i] = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos - 28, xsize, 20, text, (button) -> {
                changeSlotMover(selectedScreen, finalI, 0, finalStr);
            }, moveSlots[selectedScreen].contains(finalStr), finalI == selectedScreen ? 1 : 0));
        }

        // Armor buttons are 14 pixels wide at width/2 - 112 + 14·k, at height/2 + 37. The render
        // method draws four item icons at the same 14-pixel spacing over them.
        Component text = Component.m_237113_("");
        int xsize = 14;
        int xpos = this.f_96543_ / 2 - 111;
        int ypos = -37;
        int finalId = 1;
        helmet = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 0, "helm");
        }, moveSlots[selectedScreen].contains("helm"), 0));
        xpos = this.f_96543_ / 2 - 111 + xsize;
        chestplate = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 0, "chest");
        }, moveSlots[selectedScreen].contains("chest"), 0));
        xpos = this.f_96543_ / 2 - 111 + xsize * 2;
        legs = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 0, "legs");
        }, moveSlots[selectedScreen].contains("legs"), 0));
        xpos = this.f_96543_ / 2 - 111 + xsize * 3;
        boots = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 0, "boots");
        }, moveSlots[selectedScreen].contains("boots"), 0));


        // Axis buttons write field 1 and sign buttons write field 2 of the selected slot's group.
        // Each click replaces the field, so one axis and one sign remain chosen.
        xsize = 12;
        text = Component.m_237113_("x");
        xpos = this.f_96543_ / 2 - 40;
        ypos = -38;
        slotMoverX = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 1, "x");
        }, moveTypes[selectedScreen][1].equals("x"), 0));
        text = Component.m_237113_("y");
        xpos = this.f_96543_ / 2 - 40 + xsize;
        slotMoverY = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 1, "y");
        }, moveTypes[selectedScreen][1].equals("y"), 0));
        text = Component.m_237113_("z");
        xpos = this.f_96543_ / 2 - 40 + xsize * 2;
        slotMoverZ = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 1, "z");
        }, moveTypes[selectedScreen][1].equals("z"), 0));
        text = Component.m_237113_("+");
        xpos = this.f_96543_ / 2 - 39 + xsize * 3;
        slotMoverPlus = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 2, "+");
        }, moveTypes[selectedScreen][2].equals("+"), 0));
        text = Component.m_237113_("-");
        xpos = this.f_96543_ / 2 - 39 + xsize * 4;
        slotMoverMinus = this.m_142416_(new ToggleButton(xpos - 1, this.f_96544_ / 2 - ypos, xsize, 20, text, (button) -> {
            changeSlotMover(selectedScreen, finalId, 2, "-");
        }, moveTypes[selectedScreen][2].equals("-"), 0));

        // The ">" buttons sit at width/2 + 4, right after each slider (which runs from width/2 -
        // 97 to width/2 + 3). The "<" buttons sit at width/2 - 110 and end at width/2 - 98. Both
        // sit at height/2 - 83 plus the slider row offsets, so each pair flanks its slider.
        xsize = 12;
        text = Component.m_237113_(">");
        xpos = this.f_96543_ / 2 + 4;
        ypos = 11;
        posxplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72, xsize, 13, text, (button) -> {
            changePosOrRot(true, "x", true);
        }));
        posyplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 14, xsize, 13, text, (button) -> {
            changePosOrRot(true, "y", true);
        }));
        poszplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28, xsize, 13, text, (button) -> {
            changePosOrRot(true, "z", true);
        }));
        rotxplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17, xsize, 13, text, (button) -> {
            changePosOrRot(false, "x", true);
        }));
        rotyplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17 + 14, xsize, 13, text, (button) -> {
            changePosOrRot(false, "y", true);
        }));
        rotzplus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17 + 28, xsize, 13, text, (button) -> {
            changePosOrRot(false, "z", true);
        }));

        xsize = 12;
        text = Component.m_237113_("<");
        xpos = this.f_96543_ / 2 - 110;
        ypos = 11;
        posxminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72, xsize, 13, text, (button) -> {
            changePosOrRot(true, "x", false);
        }));
        posyminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 14, xsize, 13, text, (button) -> {
            changePosOrRot(true, "y", false);
        }));
        poszminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28, xsize, 13, text, (button) -> {
            changePosOrRot(true, "z", false);
        }));
        rotxminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17, xsize, 13, text, (button) -> {
            changePosOrRot(false, "x", false);
        }));
        rotyminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17 + 14, xsize, 13, text, (button) -> {
            changePosOrRot(false, "y", false);
        }));
        rotzminus = this.m_142416_(new SmallButton(xpos, this.f_96544_ / 2 - ypos - 72 + 28 + 17 + 28, xsize, 13, text, (button) -> {
            changePosOrRot(false, "z", false);
        }));
        // Applies visibility and mover toggles for the starting slot; without this call all eleven
        // slider sets would show on top of each other.
        openOtherScreen(selectedScreen);
    }

    /**
     * Nudges one slider of the selected slot up or down, then copies every slider back through
     * setData. A wrong axis name, or a guard that fails, changes no slider, but the copy still
     * runs.
     */
    private void changePosOrRot(boolean position, String pos, boolean plus) {
        if (position) {
            if (plus) {
                // The guards treat the slider's value as a 0–1 fraction and stop stepping near the
                // ends. A 0.005 step on the 200-wide position range is one unit per click.
                if(pos.equals("x") && posx[selectedScreen].value <= 0.99) {
                    posx[selectedScreen].setSliderValue(posx[selectedScreen].value + 0.005);
                } else if(pos.equals("y") && posy[selectedScreen].value <= 0.99) {
                    posy[selectedScreen].setSliderValue(posy[selectedScreen].value + 0.005);
                } else if(pos.equals("z") && posz[selectedScreen].value <= 0.99) {
                    posz[selectedScreen].setSliderValue(posz[selectedScreen].value + 0.005);
                }
            } else {
                if(pos.equals("x") && posx[selectedScreen].value >= 0.01) {
                    posx[selectedScreen].setSliderValue(posx[selectedScreen].value - 0.005);
                } else if(pos.equals("y") && posy[selectedScreen].value >= 0.01) {
                    posy[selectedScreen].setSliderValue(posy[selectedScreen].value - 0.005);
                } else if(pos.equals("z") && posz[selectedScreen].value >= 0.01) {
                    posz[selectedScreen].setSliderValue(posz[selectedScreen].value - 0.005);
                }
            }
        } else {
            if (plus) {
                // Rotation steps are smaller: 0.0025 of the 360-degree span is 0.9 degrees per
                // click.
                if(pos.equals("x") && rotx[selectedScreen].value <= 0.99) {
                    rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value + 0.0025);
                } else if(pos.equals("y") && roty[selectedScreen].value <= 0.99) {
                    roty[selectedScreen].setSliderValue(roty[selectedScreen].value + 0.0025);
                } else if(pos.equals("z") && rotz[selectedScreen].value <= 0.99) {
                    rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value + 0.0025);
                }
            } else {
                if(pos.equals("x") && rotx[selectedScreen].value >= 0.01) {
                    rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value - 0.0025);
                } else if(pos.equals("y") && roty[selectedScreen].value >= 0.01) {
                    roty[selectedScreen].setSliderValue(roty[selectedScreen].value - 0.0025);
                } else if(pos.equals("z") && rotz[selectedScreen].value >= 0.01) {
                    rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value - 0.0025);
                }
            }
        }
        // Keeps ClientOnlyForgeSetup's arrays in line with the sliders after every click, not only
        // on close.
        setData();
    }

    /**
     * Updates one field of a slot's mover group, then rebuilds slotMover from every group, parses
     * it again and refreshes the toggles. Type 0 toggles a token in the comma list, and types 1
     * and 2 overwrite the axis or the sign.
     */
    private void changeSlotMover(int screenid, int slotid, int type, String containedstr) {
        if (type == 0) {
            // Tokens are matched as substrings. For example, ",3" becomes ",3,5" after clicking 5,
            // and ",5" after clicking 3 again, because ",3" is cut out.
            if (moveTypes[screenid][type].contains(containedstr)) {
                moveTypes[screenid][type] = moveTypes[screenid][type].replace("," + containedstr, "");
            } else {
                moveTypes[screenid][type] += "," + containedstr;
            }
        } else {
            moveTypes[screenid][type] = containedstr;
        }
        // Collapses doubled commas that the edits above can leave.
        moveTypes[screenid][type] = moveTypes[screenid][type].replace(",,", ",");

        // Joins fields with ";" and groups with "_". The field count of screenid's group is used
        // for every group, so all groups need at least that many fields.
        String string = "";
        for (int i = 0; i < moveTypes.length; i++) {
            for (int i2 = 0; i2 < moveTypes[screenid].length; i2++) {
                string += moveTypes[i][i2];
                if (i2 != moveTypes[screenid].length -1) {
                    string += ";";
                }
            }
            if (i != moveTypes.length -1) {
                string += "_";
            }
        }
        // The static string is the stored state, so it is split again into moveSlots and
        // moveTypes, keeping both arrays equal to what the string holds.
        ClientOnlyForgeSetup.slotMover = string;
        this.moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
        this.moveTypes = new String[][]{
                moveSlots[0].split(";"),
                moveSlots[1].split(";"),
                moveSlots[2].split(";"),
                moveSlots[3].split(";"),
                moveSlots[4].split(";"),
                moveSlots[5].split(";"),
                moveSlots[6].split(";"),
                moveSlots[7].split(";"),
                moveSlots[8].split(";"),
                moveSlots[9].split(";"),
                moveSlots[10].split(";")
        };
        // Toggles are rebuilt from the new string rather than flipped, so they always match the
        // stored state.
        changeMover();
    }

    /**
     * Derives every mover toggle from the selected slot's group. Slot and armor buttons use a
     * substring check on the whole group string, and the axis and sign buttons compare fields 1
     * and 2 exactly.
     */
    public void changeMover() {
        for (int i = 0; i < 9; i++) {
            slotMoverSlots[i].toggle = moveSlots[selectedScreen].contains(String.valueOf(i+1));
        }
        slotMoverSlots[9].toggle = moveSlots[selectedScreen].contains("shield");
        slotMoverSlots[10].toggle = moveSlots[selectedScreen].contains("banner");

        helmet.toggle = moveSlots[selectedScreen].contains("helm");
        chestplate.toggle = moveSlots[selectedScreen].contains("chest");
        legs.toggle = moveSlots[selectedScreen].contains("legs");
        boots.toggle = moveSlots[selectedScreen].contains("boots");

        slotMoverX.toggle = moveTypes[selectedScreen][1].equals("x");
        slotMoverY.toggle = moveTypes[selectedScreen][1].equals("y");
        slotMoverZ.toggle = moveTypes[selectedScreen][1].equals("z");
        slotMoverPlus.toggle = moveTypes[selectedScreen][2].equals("+");
        slotMoverMinus.toggle = moveTypes[selectedScreen][2].equals("-");
    }

    /**
     * Records the chosen part for one slot and rebuilds slotAttachment as 11 "first-part" entries
     * joined by commas, with no trailing comma. For example, "a-head,b-body,…" becomes
     * "a-head,b-rarm,…" after setAttachment(1, "rarm").
     */
    private void setAttachment(int index, String str) {
        bodyattachment[index][1] = str;
        String newString = "";
        for (int i = 0; i < 11; i++) {
            newString += bodyattachment[i][0] + "-";
            newString += bodyattachment[i][1];
            if (i != 10) {
                newString += ",";
            }
        }
        ClientOnlyForgeSetup.slotAttachment = newString;

        // The string is split again so bodyattachments matches the stored string.
        this.bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
        // Radio-style update on the selected slot's row, which is the visible row: the chosen part
        // turns on and the other five turn off. An unrecognised part name leaves the toggles
        // unchanged.
        if(str.equals("head")) {
            attachmentButton[selectedScreen][0].toggle = true;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        } else if(str.equals("body")) {
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = true;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        } else if(str.equals("rarm")) {
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = true;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        } else if(str.equals("larm")) {
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = true;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        } else if(str.equals("rleg")) {
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = true;
            attachmentButton[selectedScreen][5].toggle = false;
        } else if(str.equals("lleg")) {
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = true;
        }
    }

    /**
     * Copies each slot's six slider values, as ints, into the flat arrays at index i·3 + axis. For
     * example, slot 2's y position goes to slotPositions[7]. A slider entry that was never built
     * makes this throw.
     */
    public static void setData() {
        for (int i = 0; i < 11; i++) {
            ClientOnlyForgeSetup.slotPositions[i * 3] = posx[i].getValueInt();
            ClientOnlyForgeSetup.slotPositions[(i * 3) + 1] = posy[i].getValueInt();
            ClientOnlyForgeSetup.slotPositions[(i * 3) + 2] = posz[i].getValueInt();
            ClientOnlyForgeSetup.slotRotations[i * 3] = rotx[i].getValueInt();
            ClientOnlyForgeSetup.slotRotations[(i * 3) + 1] = roty[i].getValueInt();
            ClientOnlyForgeSetup.slotRotations[(i * 3) + 2] = rotz[i].getValueInt();
        }
    }

    /**
     * Makes newid the edited slot. It shows only that slot's sliders and attachment row and leaves
     * only its tab toggled on.
     */
    private void openOtherScreen(int newid) {
        selectedScreen = newid;
        for (int i = 0; i < 11; i++) {
            if (i != newid) {
                slotButton[i].toggle = false;
                posx[i].visible = false;
                posy[i].visible = false;
                posz[i].visible = false;
                rotx[i].visible = false;
                roty[i].visible = false;
                rotz[i].visible = false;

                attachmentButton[i][0].visible = false;
                attachmentButton[i][1].visible = false;
                attachmentButton[i][2].visible = false;
                attachmentButton[i][3].visible = false;
                attachmentButton[i][4].visible = false;
                attachmentButton[i][5].visible = false;
            } else {
                slotButton[i].toggle = true;
                posx[i].visible = true;
                posy[i].visible = true;
                posz[i].visible = true;
                rotx[i].visible = true;
                roty[i].visible = true;
                rotz[i].visible = true;

                attachmentButton[i][0].visible = true;
                attachmentButton[i][1].visible = true;
                attachmentButton[i][2].visible = true;
                attachmentButton[i][3].visible = true;
                attachmentButton[i][4].visible = true;
                attachmentButton[i][5].visible = true;
            }

            // A slot's own mover button is hidden while it is selected; the render method writes
            // the slot number in its place.
            if (i == selectedScreen) {
                slotMoverSlots[i].visible = false;
            } else {
                slotMoverSlots[i].visible = true;
            }
        }
        // Refreshes the mover toggles so they show the newly selected slot's group.
        changeMover();
    }

    /**
     * Shows only the given slot's widgets and hides nothing. Render uses it to re-show the selected
     * slot should its sliders be hidden.
     */
    private void visible(int newid) {
        selectedScreen = newid;
        posx[newid].visible = true;
        posy[newid].visible = true;
        posz[newid].visible = true;
        rotx[newid].visible = true;
        roty[newid].visible = true;
        rotz[newid].visible = true;

        attachmentButton[newid][0].visible = true;
        attachmentButton[newid][1].visible = true;
        attachmentButton[newid][2].visible = true;
        attachmentButton[newid][3].visible = true;
        attachmentButton[newid][4].visible = true;
        attachmentButton[newid][5].visible = true;
    }

    /**
     * Draws the background and labels, then the widgets, then item icons and the preview entity.
     * Everything is wrapped in one push and pop of the GUI pose stack.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int screenHeight = this.f_96544_;
        int screenWidth = this.f_96543_;

        PoseStack matrixStack = guiGraphics.m_280168_();

        matrixStack.m_85836_();

        guiGraphics.m_280218_(BG, screenWidth / 2 - 119, screenHeight / 2 - 92, 0,0, 238, 184);

        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.weaponmaster.rotate"), screenWidth / 2 + 72, screenHeight / 2 - 92 + 10, 0xffffff);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.weaponmaster.attach"), screenWidth / 2 - 0, screenHeight / 2 + 92 - 19, 0xffffff);
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gui.weaponmaster.mover"), screenWidth / 2 - 109, screenHeight / 2 + 92 - 83, 0xffffff);
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gui.weaponmaster.arrowright"), screenWidth / 2 - 53, screenHeight / 2 + 92 - 48, 0xffffff);
        // The number is drawn only for slots 1–9, at width/2 - 109 + 12·index, which is the spot
        // of the hidden mover button. For example, index 4 gives width/2 - 61, over the button at
        // width/2 - 64.
        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(selectedScreen < 9 ? String.valueOf(selectedScreen + 1) : ""), screenWidth / 2 - 109 + (selectedScreen * 12), screenHeight / 2 + 92 - 69, 0xffffff);

        // Widgets are drawn before the icons below, so the icons appear on top of the text-less
        // buttons.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // Init ends with openOtherScreen, so only the selected slot's widgets show. This only
        // re-shows the selected slot when its sliders have been hidden.
        if (posx[selectedScreen] != null) {
            if (!posx[selectedScreen].visible) {
                visible(selectedScreen);
            }
        }

        // Two icons cover the shield and banner mover buttons, at width/2 - 4 and width/2 + 8.
        guiGraphics.m_280480_(new ItemStack(Items.f_42740_), screenWidth / 2 - 5, screenHeight / 2 + 19);
        guiGraphics.m_280480_(new ItemStack(Items.f_42664_), screenWidth / 2 + 6, screenHeight / 2 + 19);

        // Four icons cover the four armor buttons, at the same 14-pixel spacing.
        guiGraphics.m_280480_(new ItemStack(Items.f_42472_), screenWidth / 2 - 113, screenHeight / 2 + 39);
        guiGraphics.m_280480_(new ItemStack(Items.f_42473_), screenWidth / 2 - 113 + 14, screenHeight / 2 + 39);
        guiGraphics.m_280480_(new ItemStack(Items.f_42474_), screenWidth / 2 - 113 + 28, screenHeight / 2 + 39);
        guiGraphics.m_280480_(new ItemStack(Items.f_42475_), screenWidth / 2 - 113 + 42, screenHeight / 2 + 39);

        // Preview centred at width/2 + 70 with scale 60. The mouse offsets are 0, so only the
        // dragged angles turn it.
        renderEntityInInventory(screenWidth / 2 + 70, screenHeight / 2, 60, 0, 0, Minecraft.m_91087_().f_91074_);

        // Matches the push at the start of this method.
        matrixStack.m_85849_();
    }

    // No background is drawn behind this screen
    @Override
    public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_94757_(double x, double y) {
        // While dragging, each angle is the angle saved at press time minus the pixel offset from
        // the press point. For example, a press at x = 300 with xRot 10, followed by a move to x =
        // 340, gives 10 - 40 = -30.
        if (draggingPlayerMode) {
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (x - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (y - ClientOnlyForgeSetup.yPos);
            // One wrap step per event: for example, 370 becomes 10, and -365 becomes -5.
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
        // The base class still gets the event, so dragged sliders keep working.
        super.m_94757_(x, y);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        int screenHeight = this.f_96544_;
        int screenWidth = this.f_96543_;

        // The press area runs from width/2 + 10 to width/2 + 125 and from height/2 - 60 to
        // height/2 + 65, around the preview. The press point and current angles are saved as the
        // base for the motion handler.
        if (isMouseOverArea(x, y, screenWidth / 2 + 10, screenHeight / 2 - 60, 115, 125)) {
            draggingPlayerMode = true;
            ClientOnlyForgeSetup.xPos = (int) Math.floor(x);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(y);
            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }
        // The press is always passed on, so widgets overlapping the area still receive it.
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        // Releasing anywhere ends the drag.
        if (draggingPlayerMode) {
            draggingPlayerMode = false;
        }
        return super.m_6348_(x, y, button);
    }

    @Override
    public void m_7379_() {
        // The sliders are copied first, so the packet carries the latest values; then the whole
        // configuration goes to the server before WeaponMasterScreen opens.
        setData();
        Helper.setData();

        Networking.sendToServer(new PacketPositionRotationData(
                ClientOnlyForgeSetup.slotPositions, ClientOnlyForgeSetup.slotRotations,
                ClientOnlyForgeSetup.slotAttachment, ClientOnlyForgeSetup.slotMover));
        Minecraft.m_91087_().m_91152_(new WeaponMasterScreen());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The key that opens the screen also closes it, through the same save-and-send path.
        // Returning true consumes the key.
        if(keyCode == KeyHandler.OPEN_SCREEN.getKey().m_84873_()) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Draws the entity at (x, y) with its turn taken from ClientOnlyForgeSetup's xRot and yRot
     * plus any mouse offsets. The entity's angles are overwritten only for the draw and restored
     * afterwards.
     */
    public static void renderEntityInInventory(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        PoseStack modelViewStack = RenderSystem.getModelViewStack();
        modelViewStack.m_85836_();

        // Moves the model-view matrix to the target point in front of the GUI and flips the z
        // axis. applyModelViewMatrix uploads the change, and the pop at the end is followed by
        // another upload to restore it.
        modelViewStack.m_252880_(x, y, 1050.0F);
        modelViewStack.m_85841_(1.0f, 1.0f, -1.0f);
        RenderSystem.applyModelViewMatrix();

        // Prepare the entity's pose stack
        PoseStack entityPoseStack = new PoseStack();
        entityPoseStack.m_252880_(0.0f, 0.0f, 1000.0f);
        entityPoseStack.m_85841_(scale, scale, scale);

        // A half turn about Z turns the model upright in screen coordinates. The pitch follows:
        // for example, yRot = 10 gives 10 / π × 0.1 ≈ 0.318 radians, about 18 degrees, with mouseY
        // at 0.
        Quaternionf flipRotation = new Quaternionf().rotateZ((float) Math.PI);
        // Vertical drag degrees are divided by π and scaled by 0.1 to tilt the model slightly.
        // mouseY adds degrees converted to radians (0.017453292 = π/180).
        Quaternionf pitchRotation = new Quaternionf().rotateX((float) (ClientOnlyForgeSetup.yRot / Math.PI * 0.1F + mouseY * 20.0F * 0.017453292F));
        flipRotation.mul(pitchRotation);
        entityPoseStack.m_252781_(flipRotation);

        // The live entity's angles are saved so the preview leaves its real orientation unchanged.
        float savedBodyYaw = entity.f_20883_;
        float savedYRot = entity.m_146908_();
        float savedXRot = entity.m_146909_();
        float savedYHeadRotO = entity.f_20886_;
        float savedYHeadRot = entity.f_20885_;

        // Body yaw and yaw follow the dragged xRot (mouseX is weighted 20 and 40), and both head
        // yaw fields copy the yaw so the head faces the same way.
        entity.f_20883_ = ClientOnlyForgeSetup.xRot + mouseX * 20.0F;
        entity.m_146922_(ClientOnlyForgeSetup.xRot + mouseX * 40.0F);
        entity.m_146926_(-mouseY * 20.0F);
        entity.f_20885_ = entity.m_146908_();
        entity.f_20886_ = entity.m_146908_();

        // This shift is applied in the scaled and rotated frame, so it moves the model by 0.9 ×
        // scale pixels.
        entityPoseStack.m_85837_(0.0D, -0.9D, 0.0D);

        Lighting.m_166384_();

        EntityRenderDispatcher entityRenderDispatcher = Minecraft.m_91087_().m_91290_();
        // For a unit quaternion the conjugate is its inverse; this undoes the pitch in what is
        // handed to the dispatcher.
        pitchRotation.conjugate();
        entityRenderDispatcher.m_252923_(pitchRotation);
        // This dispatcher flag is set to false for the draw and back to true right after it.
        entityRenderDispatcher.m_114468_(false);

        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderSystem.runAsFancy(() -> {
            // The entity is drawn at the pose stack origin with the given light value through the
            // shared buffer source.
            entityRenderDispatcher.m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, entityPoseStack, bufferSource, 15728880);
        });

        // Called on the buffer source before the dispatcher flag and entity angles are put back.
        bufferSource.m_109911_();

        entityRenderDispatcher.m_114468_(true);
        entity.f_20883_ = savedBodyYaw;
        entity.m_146922_(savedYRot);
        entity.m_146926_(savedXRot);
        entity.f_20886_ = savedYHeadRotO;
        entity.f_20885_ = savedYHeadRot;

        // The pop must match the push at the top; the Lighting call then pairs with the one before
        // the draw.
        modelViewStack.m_85849_();
        RenderSystem.applyModelViewMatrix();
        Lighting.m_84931_();
    }

    private boolean isMouseOverArea(double x, double y, int areaX, int areaY, int areaWidth, int areaHeight) {
        // Half-open rectangle test. For example, with areaX 100 and width 10, x = 100 is inside
        // and x = 110 is not.
        return x >= areaX && x < areaX + areaWidth && y >= areaY && y < areaY + areaHeight;
    }
}
