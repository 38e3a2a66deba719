/*
 * Provides a per-slot editor for eleven item slots (nine numbered, a shield and a banner), where
 * the user sets each slot's position and rotation with sliders, picks the body part it attaches
 * to, and chooses which slot tokens and which of helm, chest, legs and boots it moves, along an
 * axis and sign. Settings live on ClientInit: slotAttachment is parsed into bodyattachment,
 * slotMover into moveSlots and moveTypes, and slotPositions and slotRotations are filled from the
 * sliders. The setup method builds every slot's widgets at once, and openOtherScreen shows only
 * those of selectedScreen. Each button handler edits the parsed data, rebuilds the ClientInit
 * string and re-syncs the toggles. The render method draws the panel and a player preview that
 * rotates when dragged, and the close path saves everything and returns to WeaponMasterScreen.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.ClientInit;
import com.galsato.weaponmaster.gui.sliders.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButtons.SmallButton;
import com.galsato.weaponmaster.gui.toggleButton.ToggleButton;
import com.galsato.weaponmaster.setup.Helper;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_898;

import org.joml.Quaternionf;

public class DetailedSettingsScreen extends class_437 {
    /**
     * Texture for the 238×184 panel that the render method draws centred on screen.
     */
    public static final class_2960 BG = new class_2960("weaponmaster", "textures/gui/gui_page_version.png");
    /**
     * Index 0–10 of the slot being edited, where 9 is shield and 10 is banner. It is static, so it
     * carries over into the next instance, and button lambdas read it when clicked rather than
     * when created.
     */
    public static int selectedScreen = 0;
    /**
     * True from a press inside the preview box until the next release; while it is set, mouse
     * movement rotates the preview.
     */
    public boolean draggingPlayerMode = false;
    /**
     * One comma-separated entry per slot, each made of two hyphen-joined parts. At least eleven
     * entries, each with a hyphen, are needed or parsing in the setup loop fails.
     */
    public String[] bodyattachments = ClientInit.slotAttachment.split(",");
    /**
     * Slot i's two parts. Part [i][0] is written back unchanged, and part [i][1] is the body-part
     * token (head, body, rarm, larm, rleg, lleg) that the attachment toggles compare against.
     */
    public String[][] bodyattachment = new String[11][2];

    /**
     * Six attachment toggles per slot, in the order head, body, rarm, larm, rleg, lleg;
     * setAttachment indexes them by that order.
     */
    private ToggleButton[][] attachmentButton = new ToggleButton[11][6];

    /**
     * Per slot, a toggle that adds or removes that slot's token in the selected slot's mover list;
     * the button for the selected slot itself is hidden.
     */
    private ToggleButton[] slotMoverSlots = new ToggleButton[11];
    private ToggleButton slotMoverX;
    private ToggleButton slotMoverY;
    private ToggleButton slotMoverZ;
    private ToggleButton slotMoverPlus;
    private ToggleButton slotMoverMinus;

    private ToggleButton helmet;
    private ToggleButton chestplate;
    private ToggleButton legs;
    private ToggleButton boots;

    /**
     * One underscore-separated group per slot; at least eleven groups are needed for moveTypes to
     * initialise.
     */
    private String[] moveSlots = ClientInit.slotMover.split("_");

    /**
     * Each slot's group split at semicolons. Part 0 is a comma list of tokens to move, part 1 the
     * axis letter and part 2 the sign. The axis and sign toggles read parts 1 and 2, so every
     * group needs at least three parts.
     */
    private String[][] moveTypes = {moveSlots[0].split(";"),moveSlots[1].split(";"),moveSlots[2].split(";"),moveSlots[3].split(";"),
            moveSlots[4].split(";"),moveSlots[5].split(";"),moveSlots[6].split(";"),moveSlots[7].split(";"),moveSlots[8].split(";"),
            moveSlots[9].split(";"),moveSlots[10].split(";")};

    /**
     * These arrays are static so the static setData can read every slot's sliders. Each new
     * screen's setup rebuilds all eleven sets in one shared on-screen position, and visibility
     * decides which set shows.
     */
    private static NewForgeSlider[] posx = new NewForgeSlider[11];
    private static NewForgeSlider[] posy = new NewForgeSlider[11];
    private static NewForgeSlider[] posz = new NewForgeSlider[11];
    private static NewForgeSlider[] rotx = new NewForgeSlider[11];
    private static NewForgeSlider[] roty = new NewForgeSlider[11];
    private static NewForgeSlider[] rotz = new NewForgeSlider[11];
    private static ToggleButton[] slotButton = new ToggleButton[11];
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
     * Opens on slot mode; the setup method later shows that slot's widgets.
     */
    public DetailedSettingsScreen(int mode) {
        super(class_2561.method_43471("weaponmaster.screen2"));
        selectedScreen = mode;
    }

    @Override
    protected void method_25426() {
        int xsize,xpos,ypos;
        for(int i = 0;i<11;i++) {
            // Splits each attachment entry at its hyphen; an entry without a hyphen throws here.
            bodyattachment[i][0] = bodyattachments[i].split("-")[0];
            bodyattachment[i][1] = bodyattachments[i].split("-")[1];
            // Effectively final copy of the loop index, so each button lambda captures its own
            // slot.
            int slot = i;
            class_2561 text = class_2561.method_43470(String.valueOf(slot+1));
            xsize = 16;
            // Tabs 1–9 are 16 wide starting at width/2-111, so tab 4 (i=3) starts at width/2-63.
            // The shield tab follows at +144 (nine tabs of 16) and is 38 wide; the banner tab sits
            // at +182 and is 41 wide.
            xpos = field_22789/2-111+slot*xsize;
            ypos = 84;
            if(i==9){
                text = class_2561.method_43471("gui.weaponmaster.slot.shield");
                xsize = 38;
                xpos = field_22789/2-111+144;
            }
            else if(i==10){
                text = class_2561.method_43471("gui.weaponmaster.slot.banner");
                xsize = 41;
                xpos = field_22789/2-111+144+38;
            }
            // Tabs sit at height/2-84-28, which is height/2-112; clicking one switches the slot
            // being edited.
            slotButton[i] = this.method_37063(new ToggleButton(xpos-1,this.field_22790/2-ypos-28,xsize,20, text,(button) -> {
                this.openOtherScreen(slot);
            }, slot == selectedScreen,0));
            // Position sliders span 100 on either side of the stored value, so their range
            // re-centres each time the screen opens. Rotation sliders stay fixed at -180 to 180.
            posx[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 83, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.posx"), class_2561.method_43470(""),ClientInit.slotPositions[i*3]-100,ClientInit.slotPositions[i*3]+100,ClientInit.slotPositions[i*3], true));
            posy[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 69, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.posy"), class_2561.method_43470(""),ClientInit.slotPositions[i*3+1]-100,ClientInit.slotPositions[i*3+1]+100,ClientInit.slotPositions[i*3+1], true));
            posz[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 55, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.posz"), class_2561.method_43470(""),ClientInit.slotPositions[i*3+2]-100,ClientInit.slotPositions[i*3+2]+100,ClientInit.slotPositions[i*3+2], true));
            rotx[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 38, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.rotx"), class_2561.method_43470(""),-180.0,180.0,ClientInit.slotRotations[i*3], true));
            roty[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 24, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.roty"), class_2561.method_43470(""),-180.0,180.0,ClientInit.slotRotations[i*3+1], true));
            rotz[i] = this.method_37063(new NewForgeSlider(this.field_22789 / 2 - 97, this.field_22790 / 2 - 10, 100, 13, class_2561.method_43471("gui.weaponmaster.slot.rotz"), class_2561.method_43470(""),-180.0,180.0,ClientInit.slotRotations[i*3+2], true));
            // The six attachment buttons are 26+26+48+44+48+45 = 237 wide from width/2-119, so
            // they fill the row across the 238-wide panel at height/2+83.
            xsize = 26;
            xpos = field_22789/2-119;
            ypos = -83;
            attachmentButton[i][0] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.head"),(button) -> {
                this.setAttachment(slot,"head");
            }, bodyattachment[i][1].equals("head"),1));
            xpos+=xsize;
            xsize = 26;
            attachmentButton[i][1] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.body"),(button) -> {
                this.setAttachment(slot,"body");
            }, bodyattachment[i][1].equals("body"),1));
            xpos+=xsize;
            xsize = 48;
            attachmentButton[i][2] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.rarm"),(button) -> {
                this.setAttachment(slot,"rarm");
            }, bodyattachment[i][1].equals("rarm"),1));
            xpos+=xsize;
            xsize = 44;
            attachmentButton[i][3] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.larm"),(button) -> {
                this.setAttachment(slot,"larm");
            }, bodyattachment[i][1].equals("larm"),1));
            xpos+=xsize;
            xsize = 48;
            attachmentButton[i][4] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.rleg"),(button) -> {
                this.setAttachment(slot,"rleg");
            }, bodyattachment[i][1].equals("rleg"),1));
            xpos+=xsize;
            xsize = 45;
            attachmentButton[i][5] = this.method_37063(new ToggleButton(xpos,this.field_22790/2-ypos,xsize,20, class_2561.method_43471("gui.weaponmaster.attach.lleg"),(button) -> {
                this.setAttachment(slot,"lleg");
            }, bodyattachment[i][1].equals("lleg"),1));
            // Mover slot buttons use a 12-pixel pitch at height/2+45-28 = height/2+17. For i=9 the
            // button starts at width/2-4, and for i=10 at width/2+8.
            xsize = 12;
            xpos = field_22789/2-111+slot*xsize;
            ypos = -45;
            // The token stored in mover lists is the digit label for slots 1–9 and shield or
            // banner for the last two. Those two get blank labels so the render method can draw
            // item icons on them instead.
            String string = text.getString();
            if(i==9){
                text = class_2561.method_43470("");
                string = "shield";
            }
            else if(i==10){
                text = class_2561.method_43470("");
                string = "banner";
            }
            String str = string;
            // The lambda reads selectedScreen at click time, so the token is toggled in the list
            // of whichever slot is being edited.
            slotMoverSlots[i] = this.method_37063(new ToggleButton(xpos-1,this.field_22790/2-ypos-28,xsize,20, text,(button) -> {
                this.changeSlotMover(selectedScreen, slot,0,str);
            }, moveSlots[selectedScreen].contains(str),i==selectedScreen ? 1 : 0));
        }
        // Four blank toggles for the helm, chest, legs and boots tokens, 14 wide at height/2+37;
        // the render method draws icons over them.
        class_2561 text = class_2561.method_43470("");
        xsize = 14;
        xpos = this.field_22789/2-111;
        ypos = -37;
        int slot = 1;
        helmet = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,0,"helm");
        }, moveSlots[selectedScreen].contains("helm"),0));

        xpos = this.field_22789/2-111+xsize;
        chestplate = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,0,"chest");
        }, moveSlots[selectedScreen].contains("chest"),0));

        xpos = this.field_22789/2-111+xsize*2;
        legs = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,0,"legs");
        }, moveSlots[selectedScreen].contains("legs"),0));

        xpos = this.field_22789/2-111+xsize*3;
        boots = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,0,"boots");
        }, moveSlots[selectedScreen].contains("boots"),0));

        // Axis buttons overwrite part 1 and sign buttons overwrite part 2 of the selected slot's
        // group, so after changeMover at most one axis and one sign stay lit.
        xsize = 12;
        text = class_2561.method_43470("x");
        xpos = this.field_22789/2-40;
        ypos = -38;
        slotMoverX = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,1,"x");
        }, moveTypes[selectedScreen][1].equals("x"),0));
        text = class_2561.method_43470("y");
        xpos = this.field_22789/2-40+xsize;
        slotMoverY = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,1,"y");
        }, moveTypes[selectedScreen][1].equals("y"),0));
        text = class_2561.method_43470("z");
        xpos = this.field_22789/2-40+xsize*2;
        slotMoverZ = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,1,"z");
        }, moveTypes[selectedScreen][1].equals("z"),0));
        text = class_2561.method_43470("+");
        xpos = this.field_22789/2-39+xsize*3;
        slotMoverPlus = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,2,"+");
        }, moveTypes[selectedScreen][2].equals("+"),0));
        text = class_2561.method_43470("-");
        xpos = this.field_22789/2-39+xsize*4;
        slotMoverMinus = this.method_37063(new ToggleButton(xpos - 1, this.field_22790 / 2 - ypos, xsize, 20, text, (button) -> {
            this.changeSlotMover(selectedScreen, slot,2,"-");
        }, moveTypes[selectedScreen][2].equals("-"),0));

        // Step buttons sit beside each slider row. ypos 11 plus offsets 72, 58, 44, 27, 13 and -1
        // gives height/2-83 down to height/2-10, the same rows as posx through rotz. The > buttons
        // are at width/2+4 and the < buttons at width/2-110.
        xsize = 12;
        text = class_2561.method_43470(">");
        xpos = this.field_22789/2+4;
        ypos = 11;
        posxplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-72,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"x",true);
        }));
        posyplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-58,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"y",true);
        }));
        poszplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-44,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"z",true);
        }));
        rotxplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-27,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"x",true);
        }));
        rotyplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-13,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"y",true);
        }));
        rotzplus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos+1,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"z",true);
        }));

        xsize = 12;
        text = class_2561.method_43470("<");
        xpos = this.field_22789/2-110;
        ypos = 11;
        posxminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-72,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"x",false);
        }));
        posyminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-58,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"y",false);
        }));
        poszminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-44,xsize,13, text,(button) -> {
            this.changePosOrRot(true,"z",false);
        }));
        rotxminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-27,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"x",false);
        }));
        rotyminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos-13,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"y",false);
        }));
        rotzminus = this.method_37063(new SmallButton(xpos,this.field_22790/2-ypos+1,xsize,13, text,(button) -> {
            this.changePosOrRot(false,"z",false);
        }));
        // Runs last because it touches every slot array and, through changeMover, the armour, axis
        // and sign buttons, all of which must exist by then.
        openOtherScreen(selectedScreen);
    }

    /**
     * Moves one slider of the selected slot by 0.005 of its value, raising only from 0.99 or below
     * and lowering only from 0.01 or above. position picks the pos or rot set, and direction picks
     * the axis. An unknown direction changes nothing, yet setData still copies every slider into
     * ClientInit.
     */
    private void changePosOrRot(boolean position,String direction,boolean plus){
        if(position){
            if(plus){
                if(direction.equals("x") && posx[selectedScreen].value <= 0.99){
                    posx[selectedScreen].setSliderValue(posx[selectedScreen].value+0.005);
                }
                else if(direction.equals("y") && posy[selectedScreen].value <= 0.99){
                    posy[selectedScreen].setSliderValue(posy[selectedScreen].value+0.005);
                }
                else if(direction.equals("z") && posz[selectedScreen].value <= 0.99){
                    posz[selectedScreen].setSliderValue(posz[selectedScreen].value+0.005);
                }
            }
            else {
                if(direction.equals("x") && posx[selectedScreen].value >= 0.01){
                    posx[selectedScreen].setSliderValue(posx[selectedScreen].value-0.005);
                }
                else if(direction.equals("y") && posy[selectedScreen].value >= 0.01){
                    posy[selectedScreen].setSliderValue(posy[selectedScreen].value-0.005);
                }
                else if(direction.equals("z") && posz[selectedScreen].value >= 0.01){
                    posz[selectedScreen].setSliderValue(posz[selectedScreen].value-0.005);
                }
            }
        }
        else {
            if(plus){
                if(direction.equals("x") && rotx[selectedScreen].value <= 0.99){
                    rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value+0.005);
                }
                else if(direction.equals("y") && roty[selectedScreen].value <= 0.99){
                    roty[selectedScreen].setSliderValue(roty[selectedScreen].value+0.005);
                }
                else if(direction.equals("z") && rotz[selectedScreen].value <= 0.99){
                    rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value+0.005);
                }
            }
            else {
                if(direction.equals("x") && rotx[selectedScreen].value >= 0.01){
                    rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value-0.005);
                }
                else if(direction.equals("y") && roty[selectedScreen].value >= 0.01){
                    roty[selectedScreen].setSliderValue(roty[selectedScreen].value-0.005);
                }
                else if(direction.equals("z") && rotz[selectedScreen].value >= 0.01){
                    rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value-0.005);
                }
            }
        }
        setData();
    }

    /**
     * For part 0 the token is toggled in the comma list: with list 1,3, clicking 3 removes ,3 and
     * leaves 1, and clicking 5 gives 1,3,5. The presence check is a substring match on the whole
     * list. Other parts are simply overwritten.
     */
    private void changeSlotMover(int selectedScreen,int slot,int id,String containedstr){
        if(id==0) {
            if (moveTypes[selectedScreen][id].contains(containedstr)) {
                moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace("," + containedstr, "");
            }
            else{
                moveTypes[selectedScreen][id]+=","+containedstr;
            }
        }
        else {
            moveTypes[selectedScreen][id] = containedstr;
        }
        // Collapses any doubled comma left by the edit.
        moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace(",,",",");
        // Rejoins all groups, with semicolons between parts and underscores between groups. The
        // selected group's part count is used for every group, so all groups are expected to have
        // the same count.
        String string = "";
        for(int i = 0;i<moveTypes.length;i++){
            for(int j = 0;j<moveTypes[selectedScreen].length;j++){
                string+= moveTypes[i][j];
                if(j!=moveTypes[selectedScreen].length-1){
                    string+=";";
                }
            }
            if(i!=moveTypes.length-1){
                string+="_";
            }
        }
        // Writes the new string back and re-parses it, so moveSlots and moveTypes match ClientInit
        // before the toggles refresh.
        ClientInit.slotMover = string;
        moveSlots = ClientInit.slotMover.split("_");

        this.moveTypes = new String[][]{moveSlots[0].split(";"),moveSlots[1].split(";"),moveSlots[2].split(";"),moveSlots[3].split(";"),
                moveSlots[4].split(";"),moveSlots[5].split(";"),moveSlots[6].split(";"),moveSlots[7].split(";"),moveSlots[8].split(";"),
                moveSlots[9].split(";"),moveSlots[10].split(";")};
        changeMover();
    }

    /**
     * Sets every mover, armour-token, axis and sign toggle from the selected slot's group. Slot
     * and token toggles use substring matches on the whole group string; axis and sign toggles use
     * exact equality on parts 1 and 2.
     */
    public void changeMover(){
        // Slots 1–9 are matched by their digit, and shield and banner by name.
        for(int i = 0;i<9;i++){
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
     * Stores the body part for slot and rebuilds slotAttachment as first-second entries joined by
     * commas, with no trailing comma after the eleventh. For example, a slot whose entry ends in
     * head becomes the same first part followed by -rleg.
     */
    private void setAttachment(int slot,String bodyPart){
        bodyattachment[slot][1] = bodyPart;
        String newString = "";
        for(int i = 0;i<11;i++){
            newString+= bodyattachment[i][0]+"-";
            newString+= bodyattachment[i][1];
            if(i != 10){
                newString+= ",";
            }
        }
        ClientInit.slotAttachment = newString;
        bodyattachments = ClientInit.slotAttachment.split(",");

        // Lights only the chosen button in the selected row. Only that row is visible, so on a
        // click slot matches selectedScreen.
        if(bodyPart.equals("head")){
            attachmentButton[selectedScreen][0].toggle = true;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        }
        else if(bodyPart.equals("body")){
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = true;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        }

        else if(bodyPart.equals("rarm")){
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = true;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        }
        else if(bodyPart.equals("larm")){
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = true;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = false;
        }
        else if(bodyPart.equals("rleg")){
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = true;
            attachmentButton[selectedScreen][5].toggle = false;
        }
        else if(bodyPart.equals("lleg")){
            attachmentButton[selectedScreen][0].toggle = false;
            attachmentButton[selectedScreen][1].toggle = false;
            attachmentButton[selectedScreen][2].toggle = false;
            attachmentButton[selectedScreen][3].toggle = false;
            attachmentButton[selectedScreen][4].toggle = false;
            attachmentButton[selectedScreen][5].toggle = true;
        }
    }

    /**
     * When resetAll is true, returns the selected slot's six sliders to the middle value 0.5 and
     * saves; when it is false, nothing happens.
     */
    private void resetValues(boolean resetAll){
        if(resetAll){
            posx[selectedScreen].setSliderValue(0.5);
            posy[selectedScreen].setSliderValue(0.5);
            posz[selectedScreen].setSliderValue(0.5);
            rotx[selectedScreen].setSliderValue(0.5);
            roty[selectedScreen].setSliderValue(0.5);
            rotz[selectedScreen].setSliderValue(0.5);
            setData();
        }
    }

    /**
     * Copies every slot's slider values, as ints, into ClientInit at index slot*3+axis, so slot 2
     * fills entries 6, 7 and 8. The setup method must have built all eleven sliders in each array
     * first.
     */
    public static void setData(){
        for(int i = 0;i<11;i++) {
            ClientInit.slotPositions[i * 3] = posx[i].getValueInt();
            ClientInit.slotPositions[i * 3 + 1] = posy[i].getValueInt();
            ClientInit.slotPositions[i * 3 + 2] = posz[i].getValueInt();
            ClientInit.slotRotations[i * 3] = rotx[i].getValueInt();
            ClientInit.slotRotations[i * 3 + 1] = roty[i].getValueInt();
            ClientInit.slotRotations[i * 3 + 2] = rotz[i].getValueInt();
        }
    }

    /**
     * Switches editing to slot j, lighting its tab and showing its sliders and attachment row
     * while hiding those of every other slot.
     */
    private void openOtherScreen(int j) {
        selectedScreen = j;
        for(int i = 0;i<11;i++){
            if(i!=j){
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
            }
            else{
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
            // The mover button for the selected slot is hidden so a slot cannot list itself; every
            // other slot's button is shown.
            if(i==selectedScreen){
                slotMoverSlots[i].visible = false;
            }
            else{
                slotMoverSlots[i].visible = true;
            }
        }
        // Refreshes the toggles from the newly selected slot's group.
        changeMover();
    }

    /**
     * Makes i the selection and shows its sliders and attachment row, without hiding other slots
     * or changing tabs; the render method uses it to restore a hidden selection.
     */
    private void visible(int i){
        selectedScreen = i;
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

    @Override
    public void method_25394(class_4587 poseStack, int mouseX, int mouseY, float partialTicks) {
        int height = this.field_22790;
        int width = this.field_22789;

        poseStack.method_22903();
        RenderSystem.setShaderTexture(0, BG);
        // Centres the 238×184 panel: 119 and 92 are half of those sizes.
        method_25302(poseStack,width/2-119,height/2-92,0,0,238,184);
        class_332.method_27534(poseStack, field_22793, class_2561.method_43471("gui.weaponmaster.rotate"),width/2+72,height/2-92+10, 0xffffff);
        class_332.method_27534(poseStack, field_22793, class_2561.method_43471("gui.weaponmaster.attach"),width/2,height/2+92-19, 0xffffff);
        class_332.method_27535(poseStack, field_22793, class_2561.method_43471("gui.weaponmaster.mover"),width/2-109,height/2+92-83, 0xffffff);
        class_332.method_27535(poseStack, field_22793, class_2561.method_43471("gui.weaponmaster.arrowright"),width/2-53,height/2+92-48, 0xffffff);
        // Labels the selected slot's number at the 12-pixel pitch of the hidden mover buttons;
        // shield and banner get an empty label.
        class_332.method_27535(poseStack, field_22793, class_2561.method_43470(selectedScreen<9  ? String.valueOf(selectedScreen+1) : ""),width/2-109+selectedScreen*12,height/2+92-69, 0xffffff);

        super.method_25394(poseStack, mouseX, mouseY, partialTicks);

        // re-shows the selected slot's widgets should they be hidden
        if(posx[selectedScreen] != null){
            if(!posx[selectedScreen].visible){
                visible(selectedScreen);
            }
        }

        // These two icons cover the blank shield and banner mover buttons, which sit at width/2-4
        // and width/2+8 with their top at height/2+17.
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8255),width/2-5,height/2+19);
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8049),width/2+6,height/2+19);

        // The four icons at a 14-pixel pitch cover the blank helm, chest, legs and boots toggles
        // that start at width/2-112, height/2+37.
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8805),width/2-113,height/2+39);
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8058),width/2-113+14,height/2+39);
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8348),width/2-113+28,height/2+39);
        this.field_22788.method_4010(poseStack,new class_1799(class_1802.field_8285),width/2-113+42,height/2+39);

        // Preview centred at width/2+70, height/2 with scale 60; zero mouse offsets leave only the
        // drag angles.
        renderEntityInInventory(width/2+70,height/2,60, 0.0F, 0.0F, class_310.method_1551().field_1724);

        poseStack.method_22909();
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_16014(double x, double y) {
        if (this.draggingPlayerMode) {
            ClientInit.xRot = ClientInit.fakexRot-(int)(x - ClientInit.xPos);
            ClientInit.yRot = ClientInit.fakeyRot-(int)(y - ClientInit.yPos);

            // One wrap per move: a value at or beyond ±360 is brought back by 360.
            if(ClientInit.xRot >= 360){
                ClientInit.xRot = ClientInit.xRot - 360;
            }
            else if(ClientInit.xRot <= -360){
                ClientInit.xRot = ClientInit.xRot + 360;
            }

            if(ClientInit.yRot >= 360){
                ClientInit.yRot = ClientInit.yRot - 360;
            }
            else if(ClientInit.yRot <= -360){
                ClientInit.yRot = ClientInit.yRot + 360;
            }
        }
        super.method_16014(x, y);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int height = this.field_22790;
        int width = this.field_22789;
        // A press inside the 115×125 box at width/2+10, height/2-60, around the preview, starts a
        // drag and anchors the pointer and current angles. The press is still passed on to the
        // widgets.
        if(this.isMouseOverArea(mouseX,mouseY,width/2+10,height/2-60,115,125)){
            this.draggingPlayerMode = true;
            ClientInit.xPos = (int)Math.floor(mouseX);
            ClientInit.yPos = (int)Math.floor(mouseY);
            ClientInit.fakexRot = ClientInit.xRot;
            ClientInit.fakeyRot = ClientInit.yRot;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any release ends a drag; the angles keep their last values.
        if (this.draggingPlayerMode) {
            this.draggingPlayerMode = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Saves the sliders, calls Helper.setData, then opens WeaponMasterScreen in place of this
        // screen.
        setData();
        Helper.setData();
        class_310.method_1551().method_1507(new WeaponMasterScreen());
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        // The key matched by ClientInit.OPEN_SCREEN closes the screen through the same save path;
        // other keys get the default handling.
        if (ClientInit.OPEN_SCREEN.method_1417(key, scancode)) {
            method_25419();
            return true;
        }
        return super.method_25404(key, scancode, modifiers);
    }

    public static void renderEntityInInventory(int x, int y, int scale, float mouseX, float mouseY, class_1309 entity) {
        // Yaw comes from ClientInit.xRot and pitch from ClientInit.yRot, each offset by
        // atan(mouse/40) times 20 (40 for the entity's own yaw); with zero mouse values, atan(0)
        // adds nothing.
        float yawOffset = (float)Math.atan(mouseX / 40.0F);
        float pitchOffset = (float)Math.atan(mouseY / 40.0F);
        class_4587 modelViewStack = RenderSystem.getModelViewStack();
        // Pushes the model-view stack, moves it to depth 1050 with z flipped and applies it; the
        // matching pop and reapply come at the end.
        modelViewStack.method_22903();
        modelViewStack.method_22904(x, y, 1050.0D);
        modelViewStack.method_22905(1.0F, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();
        class_4587 posestack = new class_4587();
        posestack.method_22904(0.0D, 0.0D, 1000.0D);
        posestack.method_22905(scale, scale, scale);
        Quaternionf quaternion = class_7833.field_40718.rotationDegrees(180.0F);
        Quaternionf pitchRotation = class_7833.field_40714.rotationDegrees(ClientInit.yRot+pitchOffset * 20.0F);
        quaternion.mul(pitchRotation);
        posestack.method_22907(quaternion);
        // Saves the entity's rotation fields before overriding them with the preview angles and
        // restores them after the draw, so the live entity keeps its own rotation.
        float oldBodyRot = entity.field_6283;
        float oldYRot = entity.method_36454();
        float oldXRot = entity.method_36455();
        float oldHeadRotO = entity.field_6259;
        float oldHeadRot = entity.field_6241;
        entity.field_6283 = ClientInit.xRot+yawOffset * 20.0F;
        entity.method_36456(ClientInit.xRot+yawOffset * 40.0F);
        entity.method_36457(-pitchOffset * 20.0F);
        entity.field_6241 = entity.method_36454();
        entity.field_6259 = entity.method_36454();
        class_308.method_34742();
        posestack.method_22904(0.0D, -0.9D, 0.0D);
        class_898 entityrenderdispatcher = class_310.method_1551().method_1561();
        pitchRotation.conjugate();
        entityrenderdispatcher.method_24196(pitchRotation);
        entityrenderdispatcher.method_3948(false);
        class_4597.class_4598 bufferSource = class_310.method_1551().method_22940().method_23000();
        RenderSystem.runAsFancy(() -> {
            entityrenderdispatcher.method_3954(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, posestack, bufferSource, 15728880);
        });
        // Flushes the buffered geometry before the dispatcher flag and the entity rotations are
        // restored.
        bufferSource.method_22993();
        entityrenderdispatcher.method_3948(true);
        entity.field_6283 = oldBodyRot;
        entity.method_36456(oldYRot);
        entity.method_36457(oldXRot);
        entity.field_6259 = oldHeadRotO;
        entity.field_6241 = oldHeadRot;
        modelViewStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24211();
    }

    /**
     * Half-open box test: the left and top edges count as inside, the right and bottom edges as
     * outside.
     */
    private boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
        return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
    }

}
