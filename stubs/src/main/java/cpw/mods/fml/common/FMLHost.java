// Stand-in for what FML 1.7.10's loader does with a mod: finds the @Mod class of the module whose
// mcmod.info comes first on the classpath, loads that module on the Forge host (which also takes its
// 1.12 @Mod.EventBusSubscriber classes), constructs the mod, fills its @SidedProxy fields with the
// client-side proxy and calls its @Mod.EventHandler methods with pre-init, then init.
package cpw.mods.fml.common;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.ForgeHost;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class FMLHost {
    /** The mods started so far; a mod is started once per JVM. */
    public static final Map<Class<?>, Object> MODS = new HashMap<>();

    public static synchronized ForgeHost load() {
        try {
            URL info = FMLHost.class.getClassLoader().getResource("mcmod.info");
            if (info == null) throw new IllegalStateException("No mcmod.info on the classpath");
            String u = info.toString();
            String root = u.startsWith("jar:") ? u.substring(4, u.indexOf("!/")) : u.substring(0, u.length() - "mcmod.info".length());
            List<String> names = new ArrayList<>();
            Path path = Path.of(URI.create(root));
            try (FileSystem fs = Files.isDirectory(path) ? null : FileSystems.newFileSystem(path);
                 Stream<Path> files = Files.walk(fs == null ? path : fs.getPath("/"))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(p)) {
                        ClassReader reader = new ClassReader(in);
                        reader.accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                                if (desc.equals("Lcpw/mods/fml/common/Mod;")) names.add(reader.getClassName().replace('/', '.'));
                                return null;
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
            ForgeHost host = null;
            for (String name : names) {
                Class<?> c = Class.forName(name);
                host = ForgeHost.load(c);
                if (!MODS.containsKey(c)) MODS.put(c, start(c));
            }
            if (host == null) throw new IllegalStateException("No @Mod class under " + root);
            return host;
        } catch (Exception e) {
            throw e instanceof RuntimeException r ? r : new IllegalStateException(e);
        }
    }

    private static Object start(Class<?> c) throws ReflectiveOperationException {
        Object mod = c.getConstructor().newInstance();
        for (Field f : c.getDeclaredFields()) {
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // Always the client-side proxy: serverSide is never read, while FML picks the
                // class for the side it runs on.
                f.set(null, Class.forName(proxy.clientSide()).getConstructor().newInstance());
            }
        }
        // Only pre-init and init are sent; FML 1.7.10 also sends post-init, which reaches no
        // handler here.
        for (Object event : new Object[]{new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
            }
        }
        return mod;
    }
}
