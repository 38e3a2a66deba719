// Stand-in for Minecraft's net.minecraft.world.entity.Entity (SRG names) with Forge's capability
// support: AttachCapabilitiesEvent is posted when an entity is made.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final UUID uuid;
    protected Level level;
    /** 1.17 level field, the same level */
    public final Level f_19853_;
    public int f_19797_;
    private double x, y, z;
    private float yRot, xRot;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean capsValid = true;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.f_19853_ = level;
        this.uuid = uuid;
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<Entity>(this, caps));
    }

    public UUID m_20148_() { return uuid; }

    /** 1.17 getUUID */
    public UUID m_142081_() { return m_20148_(); }

    public Level m_9236_() { return level; }

    /**
     * Stores only the coordinates, whereas Minecraft also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double m_20280_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() { return yRot; }

    public float getYRot() { return m_146908_(); }

    public void setYRot(float v) { m_146922_(v); }

    public float getXRot() { return m_146909_(); }

    public void setXRot(float v) { m_146926_(v); }

    public void m_146922_(float v) { yRot = v; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float v) { xRot = v; }

    /**
     * Only advances the tick count, whereas Minecraft's tick also runs the entity's per-tick
     * update.
     */
    public void m_8119_() { f_19797_++; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    /**
     * Only blocks later lookups, whereas Forge also invalidates the LazyOptionals already handed
     * out.
     */
    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    /** Forge's "ForgeCaps" part of an entity save: each serialisable provider under its key. */
    @SuppressWarnings("unchecked")
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((k, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.m_128365_(k.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        caps.forEach((k, p) -> {
            if (p instanceof INBTSerializable s && tag.m_128441_(k.toString())) s.deserializeNBT(tag.values(k.toString()));
        });
    }
}
