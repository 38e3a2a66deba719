/*
 * A Minecraft screen for editing a comma-separated whitelist or blacklist stored as one string in
 * the common config, chosen by the constructor argument (0 or 1) kept in the static textType.
 * Typed characters build a pending entry in text; the button or key code 257 calls addText, which
 * appends it to the config string and then copies the stored value into ClientOnlyForgeSetup and
 * textFromConfig. render and mouseClicked lay the entries out with the same two-column arithmetic
 * starting at hoverValue, so clicking a drawn entry removes it, and shift-scrolling moves that
 * start index. Any click also starts a drag that rotates the player preview through
 * ClientOnlyForgeSetup's shared rotation fields, plain scrolling changes
 * DetailedSettingsScreen.scale, and closing returns to DetailedSettingsScreen.
 */
package com.galsato.weaponmaster.gui;

import static com.galsato.weaponmaster.setup.helper.ModUtils.stringContains;
import static com.galsato.weaponmaster.setup.helper.ModUtils.stringEquals;
import static com.galsato.weaponmaster.setup.helper.ModUtils.stringExist;

import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.KeyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FastColor;

public class EditTextListScreen extends Screen {
    /**
     * Static, so the value from the most recently built instance is what every method of every
     * instance reads; 0 selects the whitelist, 1 the blacklist, and any other value reads and
     * writes neither.
     */
    public static int textType;
    /**
     * Pending entry shown in the input box; it starts as the literal "empty", which addText
     * refuses to store.
     */
    public String text = "empty";
    /**
     * Local copy of the selected config string; each method that writes the config re-reads it
     * here so drawing and hit-testing use the stored value.
     */
    public String textFromConfig = "empty";
    /**
     * Set only by clicking the input box; charTyped and the edit keys ignore input while it is
     * false.
     */
    public boolean textFocused = false;
    /**
     * Whole-text selection made by select-all; copy and cut need it, paste and the delete keys
     * replace the whole text while it is set.
     */
    public boolean selectText = false;
    /**
     * True from any click on the screen until the mouse is released; mouseMoved rotates the
     * preview only while it is set.
     */
    private boolean draggingPlayerMode;
    /**
     * Index of the first list entry that render and mouseClicked consider; changed only by
     * shift-scrolling.
     */
    public int hoverValue = 0;
    public boolean shiftDown = false;

    public EditTextListScreen(int listType) {
        super(Component.translatable("weaponmaster_ydm.screen3"));
        textType = listType;

        // Types other than 0 and 1 leave textFromConfig as "empty", so the list shows nothing.
        if (textType == 0)
            textFromConfig = ConfigHolder.COMMON.whitelist.get();
        else if (textType == 1)
            textFromConfig = ConfigHolder.COMMON.blacklist.get();
    }

    @Override
    protected void init() {
        // Button width is the label width plus 10, and the x offset of 5 plus half the label width
        // centres it horizontally.
        addRenderableWidget(new Button(width / 2 - 5 - font.width(Component.translatable("weaponmaster_ydm.screen.addtext")) / 2,50 , 10 + font.width(Component.translatable("weaponmaster_ydm.screen.addtext")) , 20 , Component.translatable("weaponmaster_ydm.screen.addtext"), (button) -> {
            addText();
        }));

        super.init();
    }

    public void addText()
    {
        // Entries are never checked for duplicates, so adding an existing name stores it twice.
        if (stringExist(text) && !stringEquals(text,"empty")) {
            if (textType == 0) {
                // Appending with a leading comma works even when the stored value is the "empty"
                // placeholder: "empty" plus "sword" becomes "empty,sword", and the "empty" item is
                // then skipped when drawn.
                ConfigHolder.COMMON.whitelist.set(ConfigHolder.COMMON.whitelist.get() + "," + text);
                ClientOnlyForgeSetup.whitelist = ConfigHolder.COMMON.whitelist.get();
                textFromConfig = ConfigHolder.COMMON.whitelist.get();
            } else if (textType == 1) {
                ConfigHolder.COMMON.blacklist.set(ConfigHolder.COMMON.blacklist.get() + "," + text);
                ClientOnlyForgeSetup.blacklist = ConfigHolder.COMMON.blacklist.get();
                textFromConfig = ConfigHolder.COMMON.blacklist.get();
            }
            // Clearing text empties the box for the next entry; a rejected entry is left
            // untouched.
            text = "";
        }
    }

    public static void setClipboard(String clipboardText)
    {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            minecraft.keyboardHandler.setClipboard(clipboardText);
        }
    }

    public static String getClipboard() {
        String clipboardText = "";
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            // Carriage returns and formatting codes are stripped, and the rest is filtered as typed
            // text is (lower-cased, no commas), before the text reaches the entry field.
            clipboardText = SharedConstants.filterText(ChatFormatting.stripFormatting(minecraft.keyboardHandler.getClipboard().replaceAll("\\r", ""))).toLowerCase().replace(",", "");
        }

        return clipboardText;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Characters are taken only while the box is focused; the filter lower-cases the whole
        // text after each character.
        if (SharedConstants.isAllowedChatCharacter(codePoint) && textFocused) {
            this.text += codePoint;
            this.text = SharedConstants.filterText(this.text).toLowerCase();
            // Commas are stripped because the stored list is split on ",", so a comma inside a
            // name would turn it into two entries.
            if (stringContains(this.text,","))
                text = text.replace(",","");
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }


        // The character is always passed on to Screen as well, whether or not it was used here.
        return super.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        Minecraft minecraft = Minecraft.getInstance();
        // Key code 257 in the focused box stores the text as if the button were pressed; the
        // branches below are exclusive, so only one action runs per key.
        if (keyCode == 257  && textFocused && stringExist(text)) {
            addText();
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        else if (KeyHelper.isSelectAll(keyCode) && stringExist(text)) {
            // Select-all only marks the selection; render shows it as an extra gradient band
            // behind the text.
            selectText = true;
        } else if (KeyHelper.isCopy(keyCode) && stringExist(text) && selectText) {
            setClipboard(text);
        } else if (KeyHelper.isCut(keyCode) && stringExist(text) && selectText) {
            setClipboard(text);
            text = "";
        } else if (KeyHelper.isPaste(keyCode)) {
            // Paste replaces the text when it is selected and appends otherwise; this branch does
            // not check textFocused.
            if (selectText)
                text = getClipboard();
            else
                text += getClipboard();
        } else {
            // Any other key pressed while text is selected clears it first, so a following
            // charTyped starts from empty and the typed character replaces the selection.
            if (selectText && stringExist(text))
                text = "";
            if (stringExist(text) && textFocused) {
                // Codes 259 and 261 both act as deletions: they clear a selected text or drop its
                // last character, for example "axe" becomes "ax".
                if (keyCode == 259 || keyCode == 261) {

                    if (selectText)
                        text = "";
                    else
                        text = text.substring(0, text.length() - 1);

                    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
            }
            // The keybind that opens this screen closes it again only while the box is unfocused,
            // so the key can still be typed into the box; returning true keeps Screen from
            // handling it too.
            if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !textFocused)
            {
                this.onClose();
                return true;
            }
            // Reaching the end of this branch always drops the selection.
            selectText = false;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Full-screen gradient drawn first; everything else is painted over it.
        guiGraphics.fillGradient(0, 0, width, height, -1072689136, -804253680);
        int posx = 0;
        int posy = 0;
        Component type = Component.translatable("weaponmaster_ydm.screen.blacklist");
        if (textType == 0)
            type = Component.translatable("weaponmaster_ydm.screen.whitelist");
        guiGraphics.drawString(font,type, width / 2 - font.width(type) / 2, 10, Integer.parseInt("ffffff", 16), false);

        type = Component.literal(text);
        posx = width / 2 - 5 -  font.width(type) / 2;
        posy = 25;

        // The selection band is drawn before the box so the box fill is layered over it.
        if (selectText)
            guiGraphics.fillGradient(posx + 5 , posy, posx + font.width(type) + 5 , posy + 20, -1072689136, -804253680);

        // The box is the text width plus 10 wide and 20 tall at y 25; multiplying both colours by
        // -1 when focused gives the box a different colour while typing.
        guiGraphics.fillGradient(posx , posy, posx + font.width(type) + 10 , posy + 20, (-1072689136 * (textFocused ? -1: 1)), (-804253680 * (textFocused ? -1: 1)));
        guiGraphics.drawString(font,type, width / 2 - font.width(type) / 2, posy + 5, Integer.parseInt("ffffff", 16), false);

        // A list with a comma is drawn item by item; a single stored value takes the simpler
        // branch below.
        if (stringContains(textFromConfig,",")) {
            String txtArray[] = textFromConfig.split(",");
            int line = 0;
            // Number of 20-pixel rows that fit in one column; with height 240 that is 12 rows.
            int maxposy = height / 20;
            int i = hoverValue;
            // The loop examines indices hoverValue through hoverValue + 2 × rows, and "empty"
            // items are skipped without using a row.
            while (i < txtArray.length && i + 1 <= (maxposy * 2) + 1 + hoverValue) {
                if (!stringEquals(txtArray[i], "empty")) {
                    // Rows 0 to rows−1 go in the left column at x 5; later rows are right-aligned,
                    // 5 pixels from the right edge.
                    posx = line + 1 > maxposy ? width - font.width(Component.literal(txtArray[i])) - 5 : 5;
                    // Right-column rows move up by a full column height: with 12 rows, row 12
                    // gives 12 × 20 + 5 − 240 = 5, level with the first left row.
                    posy = line * 20 + 5 - (line + 1 > maxposy ? maxposy * 20 : 0);
                    // Two darker rectangles offset by one pixel form an outline with cut corners,
                    // the third fill leaves a one-pixel ring inside it, and the last fills the
                    // background behind the text.
                    guiGraphics.fill(posx - 3, posy - 4, 3 + posx + font.width(Component.literal(txtArray[i])), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                    guiGraphics.fill(posx - 4, posy - 3, 4 + posx + font.width(Component.literal(txtArray[i])), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                    guiGraphics.fill(posx - 3, posy - 3, 3 + posx + font.width(Component.literal(txtArray[i])), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                    guiGraphics.fill(posx - 2, posy - 2, 2 + posx + font.width(Component.literal(txtArray[i])), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                    guiGraphics.drawString(font, txtArray[i], posx, posy, Integer.parseInt("ffffff", 16), false);
                    line++;
                }
                i++;
            }
            // The shift-scroll hint appears only when there are more items than the two columns
            // hold, drawn centred 11 pixels above the bottom edge.
            if (txtArray.length > (maxposy * 2))
            {
                MutableComponent shiftScrollMessage = Component.translatable("weaponmaster_ydm.screen.shiftscroll");
                int tempx = width / 2 - font.width(shiftScrollMessage.getString()) / 2;
                int tempy = height - 11;
                guiGraphics.fill(tempx - 3, tempy - 4, 3 + tempx + font.width(Component.literal(shiftScrollMessage.getString())), tempy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.drawString(font,  shiftScrollMessage.getString(), tempx, tempy, Integer.parseInt("ffffff", 16), false);

            }
        } else if (stringExist(textFromConfig)) {
            posx = 5;
            posy = 5;
            // A lone "empty" placeholder means an empty list, so nothing is drawn for it.
            if (!stringEquals(textFromConfig, "empty")) {
                guiGraphics.fill(posx - 3, posy - 4, 3 + posx + font.width(Component.literal(textFromConfig)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.fill(posx - 4, posy - 3, 4 + posx + font.width(Component.literal(textFromConfig)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.fill(posx - 3, posy - 3, 3 + posx + font.width(Component.literal(textFromConfig)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                guiGraphics.fill(posx - 2, posy - 2, 2 + posx + font.width(Component.literal(textFromConfig)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.drawString(font, textFromConfig, posx, posy, Integer.parseInt("ffffff", 16), false);
            }
        }
        // Screen.render draws the widgets (the add button) on top of the list.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Player preview at the screen centre, sized 60 plus the shared scale that plain scrolling
        // changes.
        DetailedSettingsScreen.renderEntityInInventory(width / 2, height / 2, 60 + DetailedSettingsScreen.scale, 0, 0, Minecraft.getInstance().player);

    }

    /**
     * Left empty so no default background is painted; the gradient at the start of render is the
     * only backdrop.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {

    }

    @Override
    public void onClose() {
        // Closing opens a new DetailedSettingsScreen on its remembered page instead of returning
        // to the game.
        Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
    }

    public boolean isMouseOverArea(double xMouse, double yMouse, int posX, int posY, int sizeX, int sizeY) {
        // Half-open rectangle test: the left and top edges count as inside, the right and bottom
        // edges do not.
        return (xMouse >= posX && xMouse < posX + sizeX && yMouse >= posY && yMouse < posY + sizeY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Component type = Component.literal(text);
        // Same input-box position as render, used for the focus test at the end.
        int posx = width / 2 - 5 - font.width(type) / 2;
        int posy = 25;

        if (stringContains(textFromConfig,",")) {
            String txtArray[] = textFromConfig.split(",");
            int line = 0;
            int maxposy = height / 20;
            int i = hoverValue;
            while (i < txtArray.length && i + 1 <= (maxposy * 2) + 1 + hoverValue) {
                if (!stringEquals(txtArray[i], "empty")) {
                    // Hit boxes repeat render's row and column arithmetic, widened by about four
                    // pixels around each item, so the item under the cursor is found by the same
                    // index walk.
                    int tempposx = line + 1 > maxposy ? width - font.width(Component.literal(txtArray[i])) - 8 : 1;
                    int tempposy = line * 20 + 1 - (line + 1 > maxposy ? maxposy * 20 : 0);
                    if (!stringEquals(txtArray[i], "empty") && !stringEquals(textFromConfig, "empty") && isMouseOverArea(mouseX, mouseY, tempposx, tempposy, font.width(txtArray[i]) + 8, 17)) {
                        // The list is rebuilt without the clicked name: every item equal to it and
                        // every blank item is dropped, others are rejoined with commas, e.g.
                        // "empty,a,b,a" minus "a" gives "empty,b".
                        String newtxt = "";
                        for (int j = 0; j < txtArray.length; j++) {
                            String txt = txtArray[j];
                            if (!stringExist(newtxt)) {
                                if (!stringEquals(txt, txtArray[i]) && stringExist(txt))
                                    newtxt += txt;
                            } else {
                                if (!stringEquals(txt, txtArray[i]) && stringExist(txt))
                                    newtxt += "," + txt;
                            }
                        }
                        // Writing the config first and reading it back keeps the config,
                        // ClientOnlyForgeSetup's copy and textFromConfig equal.
                        if (textType == 0) {
                            ConfigHolder.COMMON.whitelist.set(newtxt);
                            ClientOnlyForgeSetup.whitelist = ConfigHolder.COMMON.whitelist.get();
                            textFromConfig = ConfigHolder.COMMON.whitelist.get();
                        } else if (textType == 1) {
                            ConfigHolder.COMMON.blacklist.set(newtxt);
                            ClientOnlyForgeSetup.blacklist = ConfigHolder.COMMON.blacklist.get();
                            textFromConfig = ConfigHolder.COMMON.blacklist.get();
                        }
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    }
                    line++;
                }
                i++;
            }
        } else if (stringExist(textFromConfig)) {
            int tempposx = 1;
            int tempposy = 1;

            // The single stored value uses the same hit box as the first left-column item.
            if (isMouseOverArea(mouseX, mouseY, tempposx, tempposy, font.width(textFromConfig) + 8, 17) && !stringEquals(textFromConfig, "empty")) {

                if (textType == 0) {
                    // Removing the only entry writes the "empty" placeholder back rather than a
                    // blank string.
                    ConfigHolder.COMMON.whitelist.set(ConfigHolder.COMMON.whitelist.get().replace(textFromConfig,"empty"));
                    ClientOnlyForgeSetup.whitelist = ConfigHolder.COMMON.whitelist.get();
                    textFromConfig = ConfigHolder.COMMON.whitelist.get();
                } else if (textType == 1) {
                    ConfigHolder.COMMON.blacklist.set(ConfigHolder.COMMON.blacklist.get().replace(textFromConfig,"empty"));
                    ClientOnlyForgeSetup.blacklist = ConfigHolder.COMMON.blacklist.get();
                    textFromConfig = ConfigHolder.COMMON.blacklist.get();
                }
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            }
        }

        // Clicking the input box focuses it; clicking anywhere else unfocuses it and drops the
        // selection.
        if (isMouseOverArea(mouseX, mouseY, posx, posy, font.width(type) + 10, 20)) {
            textFocused = true;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        else {
            textFocused = false;
            selectText = false;
        }

        // Every click inside the screen, including those on list items and the button, also starts
        // a preview drag.
        if (isMouseOverArea(mouseX, mouseY, 0, 0, width, height))
        {
            draggingPlayerMode = true;
            // The click position and the current rotation are saved as the baseline that
            // mouseMoved measures from.
            ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Releasing any mouse button ends the drag and clears shiftDown.
        if (draggingPlayerMode)
            draggingPlayerMode = false;
        if (shiftDown)
            shiftDown = false;

        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Without shift, scrolling zooms the preview by twice the scroll delta. The -60 and 160
        // limits are checked against scale plus twice the delta.
        if (!KeyHelper.hasShiftDown()) {
            // Example: with scale −55 and a scroll of −5, −55 − 10 = −65 is below −60, so scale is
            // set to −60.
            if (scrollY < 0) {
                if (scrollY * 2 + DetailedSettingsScreen.scale < -60)
                    DetailedSettingsScreen.scale = -60;
                else
                    DetailedSettingsScreen.scale += (scrollY * 2);
            } else if (scrollY > 0) {
                if (scrollY * 2 + DetailedSettingsScreen.scale > 160)
                    DetailedSettingsScreen.scale = 160;
                else
                    DetailedSettingsScreen.scale += scrollY * 2;
            }
        }
        else
        {
            if (stringContains(textFromConfig,",")) {
                String txtArray[] = textFromConfig.split(",");
                // Shift-scrolling up (positive scrollY) lowers hoverValue; a move is taken only if
                // it stays at or above 0 and the two columns still end within the list; past the
                // end it clamps to length minus 2 × rows, or 0 for a short list. With height 200
                // (20 slots) and 25 items, hoverValue stops at 5.
                if (hoverValue + (-1 * scrollY) >= 0 && hoverValue + (-1 * scrollY) + ((height / 20) * 2) <= txtArray.length)
                    hoverValue += (-1 * scrollY);
                else if (hoverValue + (-1 * scrollY) + ((height / 20) * 2) > txtArray.length)
                    hoverValue = (txtArray.length - ((height / 20) * 2)) < 0 ? 0 : (txtArray.length - ((height / 20) * 2));
            }
        }
        return super.mouseScrolled(mouseX,mouseY,scrollX,scrollY);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        if (draggingPlayerMode)
        {
            // Rotation is the baseline minus the mouse travel since the click, so moving 30 pixels
            // right from a baseline of 90 gives 60.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int)(mouseX - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int)(mouseY - ClientOnlyForgeSetup.yPos);

            // Each axis is wrapped by one step of 360, e.g. 380 becomes 20 and −370 becomes −10.
            if (ClientOnlyForgeSetup.xRot >= 360)
                ClientOnlyForgeSetup.xRot -= 360;
            else if (ClientOnlyForgeSetup.xRot <= -360)
                ClientOnlyForgeSetup.xRot += 360;

            if (ClientOnlyForgeSetup.yRot >= 360)
                ClientOnlyForgeSetup.yRot -= 360;
            else if (ClientOnlyForgeSetup.yRot <= -360)
                ClientOnlyForgeSetup.yRot += 360;
        }
        super.mouseMoved(mouseX, mouseY);
    }
}
