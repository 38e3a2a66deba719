// A small stand-in for the Mixin framework's class transformer: a Java agent (ASM) that weaves the
// mixins listed in the running module's mixins json into their target classes as those load.
package org.spongepowered.asm.weaver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;

/**
 * Supports what the project's mixins use: {@code @Mixin(X.class)}, added
 * interfaces, fields and methods, {@code @Shadow}/{@code @Final} (not copied; references go to the
 * target's own member), field initialisers of the mixin constructor, {@code super.x()} calls, and
 * {@code @Inject} at HEAD / RETURN / TAIL with a {@link
 * org.spongepowered.asm.mixin.injection.callback.CallbackInfo} and {@code cancellable} (void
 * targets return when cancelled).
 * <p>
 * Conflicts: a field or method the target already has (its own, or one added by a mixin applied
 * earlier, in json order "mixins", "client", "server") is kept, and the later copy is skipped. A
 * clashing private method is renamed instead, since only its own mixin calls it. Handlers are
 * always renamed {@code handler$<Mixin>$<name>}, so two mixins' handlers never clash.
 */
public final class MixinAgent implements ClassFileTransformer, Opcodes {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    /** Target internal name to its mixins, in json order. */
    private final Map<String, List<ClassNode>> byTarget = new HashMap<>();
    /** Mixin internal name to its (first) target, so references to any mixin class are rewritten. */
    private final Map<String, String> mixinTargets = new HashMap<>();

    public static void premain(String args, Instrumentation inst) {
        if (args == null || args.isBlank()) {
            return;
        }
        MixinAgent agent = new MixinAgent();
        try {
            agent.load(args.trim(), ClassLoader.getSystemClassLoader());
        } catch (Exception e) {
            System.err.println("[mixin] cannot read " + args + ": " + e);
            return;
        }
        inst.addTransformer(agent);
    }

    private void load(String config, ClassLoader cl) throws Exception {
        JsonObject json;
        try (InputStream in = cl.getResourceAsStream(config)) {
            if (in == null) {
                System.err.println("[mixin] no resource " + config);
                return;
            }
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = json.has("package") ? json.get("package").getAsString() + "." : "";
        for (String list : new String[]{"mixins", "client", "server"}) {
            if (!json.has(list)) {
                continue;
            }
            for (JsonElement e : json.getAsJsonArray(list)) {
                ClassNode mixin = read(cl, (pkg + e.getAsString()).replace('.', '/'), 0);
                AnnotationNode ann = mixin == null ? null : find(mixin.visibleAnnotations, mixin.invisibleAnnotations, MIXIN);
                if (ann == null) {
                    System.err.println("[mixin] not a mixin class: " + pkg + e.getAsString());
                    continue;
                }
                List<String> targets = new ArrayList<>();
                for (Object t : list(value(ann, "value"))) {
                    targets.add(((Type) t).getInternalName());
                }
                for (String t : targets) {
                    byTarget.computeIfAbsent(t, k -> new ArrayList<>()).add(mixin);
                    mixinTargets.putIfAbsent(mixin.name, t);
                }
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<ClassNode> mixins = className == null ? null : byTarget.get(className);
        if (mixins == null) {
            return null;
        }
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            for (ClassNode mixin : mixins) {
                new Weave(target, mixin).apply();
            }
            ClassWriter writer = new Writer(loader, target);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            // A class that fails to weave is loaded unchanged once the error is printed, whereas
            // the Mixin framework stops with an apply error.
            System.err.println("[mixin] failed to weave " + className + ": " + t);
            t.printStackTrace();
            return null;
        }
    }

    /** One mixin applied to one target. */
    private final class Weave {
        final ClassNode target;
        final ClassNode mixin;
        final Map<String, String> names = new HashMap<>(mixinTargets);
        /** Mixin method name + original descriptor to its name in the target. */
        final Map<String, String> renames = new HashMap<>();

        Weave(ClassNode target, ClassNode mixin) {
            this.target = target;
            this.mixin = mixin;
            names.put(mixin.name, target.name);
        }

        void apply() {
            List<MethodNode> own = new ArrayList<>(target.methods);
            for (String itf : mixin.interfaces) {
                if (!target.interfaces.contains(itf)) {
                    target.interfaces.add(itf);
                }
            }
            for (InnerClassNode inner : mixin.innerClasses) {
                if (!names.containsKey(inner.name) && target.innerClasses.stream().noneMatch(i -> i.name.equals(inner.name))) {
                    target.innerClasses.add(inner);
                }
            }
            for (FieldNode f : mixin.fields) {
                // A @Shadow field is passed over without checking that the target has it, while
                // the Mixin framework rejects a mixin whose shadow member is not found in the
                // target.
                if (!shadow(f.visibleAnnotations, f.invisibleAnnotations)
                        && target.fields.stream().noneMatch(x -> x.name.equals(f.name))) {
                    target.fields.add(new FieldNode(f.access, f.name, desc(f.desc), desc(f.signature), f.value));
                }
            }
            for (MethodNode m : mixin.methods) {
                if (!copies(m)) {
                    continue;
                }
                String name = m.name;
                if (find(m.visibleAnnotations, m.invisibleAnnotations, INJECT) != null) {
                    name = "handler$" + mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + "$" + m.name;
                } else if ((m.access & ACC_PRIVATE) != 0 && has(target.methods, m.name, desc(m.desc))) {
                    name = m.name + "$" + mixin.name.substring(mixin.name.lastIndexOf('/') + 1);
                }
                renames.put(m.name + m.desc, name);
            }
            for (MethodNode m : mixin.methods) {
                String name = renames.get(m.name + m.desc);
                // In this stub a method the target already has wins. The Mixin framework instead
                // lets a mixin method replace a target method of the same name and descriptor, and
                // it orders mixins by priority rather than by json order.
                if (name == null || has(target.methods, name, desc(m.desc))) {
                    continue; // first applied wins
                }
                MethodNode copy = copy(m, name);
                target.methods.add(copy);
                AnnotationNode inject = find(m.visibleAnnotations, m.invisibleAnnotations, INJECT);
                if (inject != null) {
                    inject(own, copy, inject);
                }
            }
            MethodNode ctor = mixin.methods.stream().filter(m -> m.name.equals("<init>")).findFirst().orElse(null);
            if (ctor != null) {
                for (MethodNode tm : own) {
                    MethodInsnNode sup = tm.name.equals("<init>") ? superCall(tm) : null;
                    if (sup != null && !sup.owner.equals(target.name)) {
                        tm.instructions.insert(sup, fieldInits(ctor));
                    }
                }
            }
        }

        boolean copies(MethodNode m) {
            return !m.name.startsWith("<") && (m.access & ACC_ABSTRACT) == 0
                    && !shadow(m.visibleAnnotations, m.invisibleAnnotations);
        }

        /** The mixin constructor's code after its super(...) call: its field initialisers. */
        InsnList fieldInits(MethodNode ctor) {
            MethodNode tmp = copy(ctor, ctor.name);
            InsnList out = new InsnList();
            MethodInsnNode sup = superCall(tmp);
            AbstractInsnNode last = tmp.instructions.getLast();
            while (last != null && last.getOpcode() != RETURN) {
                last = last.getPrevious();
            }
            for (AbstractInsnNode i = sup == null ? null : sup.getNext(); i != null && i != last; ) {
                AbstractInsnNode next = i.getNext();
                tmp.instructions.remove(i);
                out.add(i);
                i = next;
            }
            return out;
        }

        /** Calls the copied handler from each target method the @Inject names. */
        void inject(List<MethodNode> own, MethodNode handler, AnnotationNode inject) {
            List<?> ats = list(value(inject, "at"));
            String at = ats.isEmpty() ? "HEAD" : (String) value((AnnotationNode) ats.get(0), "value");
            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
            Type[] hargs = Type.getArgumentTypes(handler.desc);
            int found = 0;
            for (Object spec : list(value(inject, "method"))) {
                String s = (String) spec;
                String name = s.contains("(") ? s.substring(0, s.indexOf('(')) : s;
                for (MethodNode tm : own) {
                    int targs = Type.getArgumentTypes(tm.desc).length;
                    if (tm.name.equals(name) && (!s.contains("(") || tm.desc.equals(s.substring(s.indexOf('('))))
                            && (tm.access & (ACC_ABSTRACT | ACC_NATIVE | ACC_BRIDGE)) == 0
                            && (hargs.length == 1 || hargs.length - 1 == targs)) {
                        injectInto(tm, handler, at, cancellable, hargs.length - 1);
                        found++;
                    }
                }
            }
            // A selector that matches no method only prints a line here, while the Mixin framework
            // fails the injection with an error.
            if (found == 0) {
                System.err.println("[mixin] " + mixin.name + ": no target method for " + value(inject, "method") + " in " + target.name);
            }
        }

        void injectInto(MethodNode tm, MethodNode handler, String at, boolean cancellable, int argCount) {
            List<AbstractInsnNode> returns = new ArrayList<>();
            for (AbstractInsnNode i : tm.instructions) {
                if (i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN) {
                    returns.add(i);
                }
            }
            switch (at) {
                case "HEAD" -> tm.instructions.insert(call(tm, handler, cancellable, argCount));
                case "RETURN" -> returns.forEach(r -> tm.instructions.insertBefore(r, call(tm, handler, cancellable, argCount)));
                case "TAIL" -> {
                    if (!returns.isEmpty()) {
                        tm.instructions.insertBefore(returns.get(returns.size() - 1), call(tm, handler, cancellable, argCount));
                    }
                }
                // Only HEAD, RETURN and TAIL are woven here. Any other @At value, such as INVOKE
                // or FIELD, which the Mixin framework supports, is reported, and the injection is
                // left out.
                default -> System.err.println("[mixin] unsupported @At(\"" + at + "\") in " + mixin.name);
            }
        }

        /** new CallbackInfo; handler(this, args..., ci); if cancellable and cancelled, return. */
        InsnList call(MethodNode tm, MethodNode handler, boolean cancellable, int argCount) {
            boolean isStatic = (tm.access & ACC_STATIC) != 0;
            int ci = tm.maxLocals++;
            InsnList l = new InsnList();
            l.add(new TypeInsnNode(NEW, CI));
            l.add(new InsnNode(DUP));
            l.add(new LdcInsnNode(tm.name));
            l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            l.add(new MethodInsnNode(INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;Z)V", false));
            l.add(new VarInsnNode(ASTORE, ci));
            if (!isStatic) {
                l.add(new VarInsnNode(ALOAD, 0));
            }
            int slot = isStatic ? 0 : 1;
            Type[] targs = Type.getArgumentTypes(tm.desc);
            for (int a = 0; a < argCount; a++) {
                l.add(new VarInsnNode(targs[a].getOpcode(ILOAD), slot));
                slot += targs[a].getSize();
            }
            l.add(new VarInsnNode(ALOAD, ci));
            int op = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
            l.add(new MethodInsnNode(op, target.name, handler.name, handler.desc, false));
            // Cancelling takes effect only in void targets. The Mixin framework has a cancellable
            // non-void target take a CallbackInfoReturnable and return the value set on it, which
            // this stub's CallbackInfo cannot carry.
            if (cancellable && Type.getReturnType(tm.desc) == Type.VOID_TYPE) {
                LabelNode go = new LabelNode();
                l.add(new VarInsnNode(ALOAD, ci));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false));
                l.add(new JumpInsnNode(IFEQ, go));
                l.add(new InsnNode(RETURN));
                l.add(go);
            }
            return l;
        }

        /** A copy of a mixin method with every reference to a mixin class rewritten to its target. */
        MethodNode copy(MethodNode m, String name) {
            MethodNode out = new MethodNode(m.access, name, desc(m.desc), desc(m.signature), m.exceptions.toArray(new String[0]));
            m.instructions.resetLabels(); // fresh labels for every copy of the same mixin method
            m.accept(new MethodVisitor(ASM9, out) {
                @Override
                public org.objectweb.asm.AnnotationVisitor visitAnnotation(String d, boolean visible) {
                    return null;
                }

                @Override
                public void visitFrame(int type, int nLocal, Object[] local, int nStack, Object[] stack) {
                }

                @Override
                public void visitTypeInsn(int op, String type) {
                    super.visitTypeInsn(op, type(type));
                }

                @Override
                public void visitFieldInsn(int op, String owner, String n, String d) {
                    super.visitFieldInsn(op, type(owner), n, desc(d));
                }

                @Override
                public void visitMethodInsn(int op, String owner, String n, String d, boolean itf) {
                    if (op == INVOKESPECIAL && owner.equals(mixin.superName) && !n.equals("<init>")) {
                        owner = target.superName; // super.x() in the mixin calls the target's super class
                    } else if (owner.equals(mixin.name)) {
                        n = renames.getOrDefault(n + d, n);
                    }
                    super.visitMethodInsn(op, type(owner), n, desc(d), itf);
                }

                @Override
                public void visitLdcInsn(Object v) {
                    super.visitLdcInsn(constant(v));
                }

                @Override
                public void visitInvokeDynamicInsn(String n, String d, Handle bsm, Object... args) {
                    Object[] mapped = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        mapped[i] = constant(args[i]);
                    }
                    super.visitInvokeDynamicInsn(n, desc(d), (Handle) constant(bsm), mapped);
                }

                @Override
                public void visitMultiANewArrayInsn(String d, int dims) {
                    super.visitMultiANewArrayInsn(desc(d), dims);
                }

                @Override
                public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
                    super.visitTryCatchBlock(start, end, handler, type == null ? null : type(type));
                }

                @Override
                public void visitLocalVariable(String n, String d, String sig, Label start, Label end, int index) {
                    super.visitLocalVariable(n, desc(d), desc(sig), start, end, index);
                }
            });
            return out;
        }

        Object constant(Object v) {
            if (v instanceof Type t) {
                return Type.getType(t.getSort() == Type.OBJECT ? "L" + type(t.getInternalName()) + ";" : desc(t.getDescriptor()));
            }
            if (v instanceof Handle h) {
                String owner = h.getOwner();
                String n = owner.equals(mixin.name) ? renames.getOrDefault(h.getName() + h.getDesc(), h.getName()) : h.getName();
                return new Handle(h.getTag(), type(owner), n, desc(h.getDesc()), h.isInterface());
            }
            return v;
        }

        String type(String internal) {
            return internal.startsWith("[") ? desc(internal) : names.getOrDefault(internal, internal);
        }

        String desc(String d) {
            if (d == null) {
                return null;
            }
            for (Map.Entry<String, String> e : names.entrySet()) {
                d = d.replace("L" + e.getKey() + ";", "L" + e.getValue() + ";");
            }
            return d;
        }
    }

    /** The constructor's own super(...) or this(...) call (skipping calls that build new objects). */
    private static MethodInsnNode superCall(MethodNode ctor) {
        int pending = 0;
        for (AbstractInsnNode i : ctor.instructions) {
            if (i.getOpcode() == NEW) {
                pending++;
            } else if (i.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) i).name.equals("<init>")) {
                if (pending-- == 0) {
                    return (MethodInsnNode) i;
                }
            }
        }
        return null;
    }

    private static boolean has(List<MethodNode> methods, String name, String desc) {
        return methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(desc));
    }

    private static boolean shadow(List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        return find(visible, invisible, SHADOW) != null;
    }

    private static AnnotationNode find(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        for (List<AnnotationNode> l : Arrays.asList(visible, invisible)) {
            for (AnnotationNode a : l == null ? List.<AnnotationNode>of() : l) {
                if (a.desc.equals(desc)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(key)) {
                return a.values.get(i + 1);
            }
        }
        return null;
    }

    private static List<?> list(Object v) {
        return v == null ? List.of() : v instanceof List<?> l ? l : List.of(v);
    }

    private static ClassNode read(ClassLoader cl, String internal, int flags) {
        try (InputStream in = (cl != null ? cl : ClassLoader.getSystemClassLoader()).getResourceAsStream(internal + ".class")) {
            if (in == null) {
                return null;
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags | ClassReader.SKIP_FRAMES);
            return node;
        } catch (Exception e) {
            return null;
        }
    }

    /** Computes frames reading super classes as bytes through the target's loader (never loading them). */
    private static final class Writer extends ClassWriter {
        private final ClassLoader loader;
        private final ClassNode self;

        Writer(ClassLoader loader, ClassNode self) {
            super(COMPUTE_FRAMES);
            this.loader = loader;
            this.self = self;
        }

        @Override
        protected String getCommonSuperClass(String a, String b) {
            List<String> ca = chain(a);
            List<String> cb = chain(b);
            if (ca != null && cb != null) {
                for (String s : ca) {
                    if (cb.contains(s)) {
                        return s;
                    }
                }
            }
            return "java/lang/Object"; // interfaces and classes it cannot read
        }

        /** The class and its super classes, or null for an interface or an unreadable class. */
        private List<String> chain(String name) {
            List<String> out = new ArrayList<>();
            while (name != null) {
                out.add(name);
                if (name.equals(self.name)) {
                    name = self.superName;
                    continue;
                }
                ClassNode node = read(loader, name, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG);
                if (node == null || (node.access & ACC_INTERFACE) != 0) {
                    return null;
                }
                name = node.superName;
            }
            return out;
        }
    }
}
