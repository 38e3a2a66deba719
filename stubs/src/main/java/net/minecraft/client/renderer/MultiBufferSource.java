// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: vertex buffers,
// which collect nothing here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {}

        public void endBatch() { m_109911_(); }
    }
}
