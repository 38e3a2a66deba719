/*
 * Runs the 001 module end to end in one pass and prints a numbered line per job: start-up and key
 * bindings, WeaponMasterScreen opened with key 86, the Forge-bus render event for the local and
 * the server player, the HumanoidItemLayers on both player renderers, and the lac model's
 * visibility and arm poses. Every step works on the same host and world, so each starts from the
 * state the previous steps left. That is why toggles are clicked twice and the screen is cleared
 * before rendering. The find and click helpers match the test Game class but throw
 * IllegalStateException instead of failing a test.
 */
package com.galsato.weaponmaster.example;

import com.galsato.lac.models.AbstractLACModel;
import com.galsato.weaponmaster.KeyHandler;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.mojang.blaze3d.vertex.PoseStack;

import cpw.mods.fml.common.FMLHost;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ForgeHost;

/** Starts module 001 as FML 1.7.10 would, joins a world and runs jobs 1-6 once. */
public class Example {

    public static void main(String[] args) {
        ForgeHost host = FMLHost.load();
        // Printed before joining: the proxy and both key bindings already exist once FMLHost.load
        // has run the mod's start.
        System.out.println("1. start: proxy " + WeaponMasterMod.proxy.getClass().getSimpleName() + ", 1.7.10 key code "
                + KeyHandler.OPEN_SCREEN.getKeyCode() + " (V), 1.12 key " + com.galsato.weaponmaster.setup.KeyHandler.OPEN_SCREEN.getKey().m_84873_());

        host.joinWorld("Dev");
        // One press of 86 opens the screen. Printing func_151468_f for both bindings afterwards
        // shows whether either press was left unconsumed.
        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        System.out.println("2. V opened " + screen.getClass().getSimpleName() + "; presses left: 1.7.10 "
                + KeyHandler.OPEN_SCREEN.func_151468_f() + ", 1.12 " + com.galsato.weaponmaster.setup.KeyHandler.OPEN_SCREEN.func_151468_f());

        // Index 9 of TOGGLE_SLOT_MODEL is the entry the shield button drives. The state is read
        // between two clicks, so the stored config ends unchanged.
        ToggleButton shield = (ToggleButton) find(screen, "weaponmaster.screen.shield");
        click(screen, shield);
        String toggled = "shield toggle now " + ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() + " (button " + shield.toggle + ")";
        click(screen, shield);
        // A press 50 units right of the centre, then a move 30 further right, turns the preview,
        // and xRot drops by 30 from the value it held. The release ends the drag before rendering.
        screen.mouseClicked(427 / 2 + 50, 120, 0);
        screen.mouseMoved(427 / 2 + 80, 120);
        screen.mouseReleased(427 / 2 + 80, 120, 0);
        // Renders once with a fresh GuiGraphics and all-zero arguments, exercising the draw path
        // after the drag.
        screen.render(new GuiGraphics(), 0, 0, 0);
        // The first 86 press closes the screen, so f_91080_ prints null; the second press reopens
        // it for the settings button.
        host.minecraft.pressKey(86);
        String closed = "V closed it: " + host.minecraft.f_91080_;
        host.minecraft.pressKey(86);
        click(host.minecraft.f_91080_, find(host.minecraft.f_91080_, "weaponmaster.screen.other_settings"));
        String settings = host.minecraft.f_91080_.getClass().getSimpleName();
        // Key 256 leaves DetailedSettingsScreen and puts WeaponMasterScreen back; that class name
        // is printed.
        host.minecraft.f_91080_.keyPressed(256, 0, 0);
        System.out.println("3. WeaponMasterScreen: " + toggled + "; drag turned preview to " + ClientOnlyForgeSetup.xRot + "; " + closed
                + "; other settings opened " + settings + ", closing it went back to " + host.minecraft.f_91080_.getClass().getSimpleName());

        // Clears the current screen before the render steps, so no menu is open during them.
        host.minecraft.func_147108_a(null);
        host.minecraft.f_91074_.m_150109_().m_6836_(1, new ItemStack(new TieredItem("minecraft:iron_sword")));
        // Both players hold a sword in slot 1. The local count is taken before the server player's
        // event, so the size difference gives the server player's draws.
        host.serverPlayer.m_150109_().m_6836_(1, new ItemStack(new TieredItem("minecraft:iron_sword")));
        PlayerRenderer renderer = host.minecraft.m_91290_().getSkinMap().get("default");
        ItemInHandRenderer items = host.minecraft.m_91290_().m_234586_();
        // Cleared by hand here, so the printed list holds only this step's draws.
        items.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(host.minecraft.f_91074_, renderer));
        int local = items.drawn.size();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(host.serverPlayer, renderer));
        System.out.println("4. RenderItems: local player drew " + items.drawn.stream().map(d -> d.stack().toString()).toList()
                + ", server player drew " + (items.drawn.size() - local) + " item(s)");

        items.drawn.clear();
        // A full dispatcher render of the local player; the draws made by its layers are the ones
        // counted.
        host.minecraft.m_91290_().m_114384_(host.minecraft.f_91074_, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        System.out.println("5. NewLayers: HumanoidItemLayers on slim " + layers(host, "slim") + ", default " + layers(host, "default")
                + "; rendering the player drew " + items.drawn.size() + " item(s)");

        // Seven fresh parts behind an anonymous AbstractLACModel, one per accessor, so counting
        // cleared f_104207_ flags after setAllVisible(false) gives 7 when every part is reached.
        ModelPart[] parts = new ModelPart[7];
        for (int i = 0; i < 7; i++) parts[i] = new ModelPart(0, 0, 0);
        AbstractLACModel<Player> model = new AbstractLACModel<>() {
            public void setupAnim(AbstractLACModel<Player> m, Player e, float a, float b, float c, float d, float f) {}
            public ModelPart getBody() { return parts[0]; }
            public ModelPart realBody() { return parts[1]; }
            public ModelPart head() { return parts[2]; }
            public ModelPart rightArm() { return parts[3]; }
            public ModelPart leftArm() { return parts[4]; }
            public ModelPart rightLeg() { return parts[5]; }
            public ModelPart leftLeg() { return parts[6]; }
        };
        model.setAllVisible(false);
        int hidden = 0;
        for (ModelPart p : parts) if (!p.f_104207_) hidden++;
        // Only the right pose is set, so the printout shows right as ITEM and left still at its
        // starting value.
        model.setRightArmPose(HumanoidModel.ArmPose.ITEM);
        System.out.println("6. lac: setAllVisible(false) hid " + hidden + " of 7 parts; arm poses right " + model.rightArmPose + ", left " + model.leftArmPose);
    }

    private static long layers(ForgeHost host, String skin) {
        // Counts the HumanoidItemLayer entries in the f_115291_ list of the renderer for one skin
        // name.
        return host.minecraft.m_91290_().getSkinMap().get(skin).f_115291_.stream().filter(l -> l instanceof HumanoidItemLayer).count();
    }

    private static AbstractWidget find(Screen screen, String label) {
        for (AbstractWidget w : screen.widgets()) if (w.visible && w.m_6035_().getString().equals(label)) return w;
        throw new IllegalStateException("no widget " + label);
    }

    private static void click(Screen screen, AbstractWidget w) {
        screen.mouseClicked(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }
}
