/*
 * Shows ten toggle buttons, hotbar slots 1 to 8 plus shield and banner, each starting from its
 * ModConfigs flag and flipping that flag on click; closing the screen writes every flag back to
 * the config file through ModConfigs.changeConfig. The button index chosen at setup is passed to
 * changeData, which maps it to one flag, while the button's own toggle state is flipped alongside
 * so both stay in step.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.toggleButton.ToggleButton;
import com.galsato.weaponmaster.setup.GuiHelper;

import java.io.IOException;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class WeaponMasterScreen extends class_437
{
    public WeaponMasterScreen()
    {
        super(class_2561.method_43471("weaponmaster.screen"));
    }

    /**
     * Builds the buttons from the current flags each time it runs, so they always start out
     * matching ModConfigs.
     */
    @Override
    protected void method_25426()
    {
        // Index order is fixed: 0 to 7 are the hotbar slots 1 to 8, 8 is shield and 9 is banner.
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
                ModConfigs.SHIELD,
                ModConfigs.BANNER
        };

        // Eight 16-pixel buttons in a row.
        for (int i = 0; i < 8; i++)
        {
            // A copy of i is needed because a lambda can only capture an effectively final
            // variable.
            int slot = i;
            // Buttons are 16 px apart starting at width / 2 - 111, so slot 8 sits at width / 2 -
            // 111 + 7 * 16.
            method_37063(new ToggleButton(field_22789 / 2 - 111 + (slot * 16), field_22790 / 2 - 50, 16, 20, class_2561.method_43471(String.valueOf(slot + 1)), (button) ->
            {
                // The flag and the button's state flip together; if only one of them changed, the
                // button would show the wrong state.
                changeData(slot);
                button.toggle = !button.toggle;
            }, toggleSlots[slot], 0));
        }

        // The shield button is 40 px wide and the banner button starts 40 px to its right, so they
        // sit side by side on the row below the slots.
        method_37063(new ToggleButton(field_22789 / 2 - 111, field_22790 / 2 - 30, 40, 20, class_2561.method_43471("weaponmaster.screen.shield"), (button) ->
        {
            changeData(8);
            button.toggle = !button.toggle;
        }, toggleSlots[8], 0));

        method_37063(new ToggleButton(field_22789 / 2 - 111 + 40, field_22790 / 2 - 30, 45, 20, class_2561.method_43471("weaponmaster.screen.banner"), (button) ->
        {
            changeData(9);
            button.toggle = !button.toggle;
        }, toggleSlots[9], 0));

        super.method_25426();
    }

    /**
     * Indices 0 to 7 are slots 1 to 8, 8 is the shield and 9 the banner; any other index changes
     * nothing.
     */
    private void changeData(int slot)
    {
        if (slot == 0)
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
            ModConfigs.SHIELD = !ModConfigs.SHIELD;
        else if (slot == 9)
            ModConfigs.BANNER = !ModConfigs.BANNER;
    }

    @Override
    public void method_25419()
    {
        // The flags are saved to weaponmasterconfig.properties when the screen closes.
        try
        {
            // The file is written before the screen closes; an IOException is printed and the
            // screen still closes, with the changed flags kept in memory.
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
        class_327 fontrenderer = field_22793;
        // The title is centred by moving it left by half its text width.
        GuiHelper.drawString(matrixStack, fontrenderer, "Weapon Master", field_22789 / 2 - fontrenderer.method_1727("Weapon Master") / 2, field_22790 / 2 - 80, 0xffffff, false);
        GuiHelper.drawString(matrixStack, fontrenderer, "Turn ON/OFF Model Slot:", field_22789 / 2 - 110, field_22790 / 2 - 65, 0xffffff, false);
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
    }
}
