// Stand-in for the mixin step of the game's loader, for accessors only: reads the mixin configs that
// neoforge.mods.toml names and gives each static @Accessor / @Invoker interface method of those mixins the
// body the mixin transform would (a read of the target's field, a call of the target's method), opening
// the target member. Injectors (@Inject, @Redirect, @ModifyArg and the like) are not applied.
package example;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinAccessorLoader extends URLClassLoader {
    /** Target class name to the names of its members that accessors reach. */
    private final Map<String, Set<String>> opened = new HashMap<>();
    private final Set<String> mixins = new HashSet<>();

    /** Loads again, from the launching loader's class path, every class that the platform does not hold. */
    public MixinAccessorLoader(ClassLoader launching) throws IOException {
        super(launching instanceof URLClassLoader urls ? urls.getURLs() : classPath(), ClassLoader.getPlatformClassLoader());
        try (InputStream toml = getResourceAsStream("META-INF/neoforge.mods.toml")) {
            Config mods = new TomlParser().parse(toml);
            for (Config mixinConfig : mods.<List<Config>>get("mixins")) {
                readConfig(mixinConfig.get("config"));
            }
        }
    }

    /** Runs the main method of the named class inside this loader. */
    public static void launch(String mainClass, String[] args) throws Exception {
        try (MixinAccessorLoader loader = new MixinAccessorLoader(MixinAccessorLoader.class.getClassLoader())) {
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
        }
    }

    private static URL[] classPath() throws MalformedURLException {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        return urls.toArray(URL[]::new);
    }

    private void readConfig(String resource) throws IOException {
        try (InputStream in = getResourceAsStream(resource)) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = config.get("package").getAsString();
            // Entries under client and server are read here on either side, while Mixin applies
            // each of those two lists only on its own physical side.
            for (String side : List.of("mixins", "client", "server")) {
                if (!config.has(side)) continue;
                for (JsonElement name : config.getAsJsonArray(side)) {
                    String mixin = pkg + "." + name.getAsString();
                    ClassNode node = read(mixin);
                    if (node == null) continue;
                    mixins.add(mixin);
                    for (MethodNode method : node.methods) {
                        String member = accessed(method);
                        if (member != null) opened.computeIfAbsent(target(node).getClassName(), key -> new HashSet<>()).add(member);
                    }
                }
            }
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!mixins.contains(name) && !opened.containsKey(name)) return super.findClass(name);
        ClassNode node = read(name);
        if (node == null) throw new ClassNotFoundException(name);
        if (mixins.contains(name)) {
            node.methods.forEach(method -> fill(node, method));
        } else {
            Set<String> members = opened.get(name);
            node.fields.stream().filter(field -> members.contains(field.name)).forEach(field -> field.access = open(field.access));
            node.methods.stream().filter(method -> members.contains(method.name)).forEach(method -> method.access = open(method.access));
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        byte[] bytes = writer.toByteArray();
        return defineClass(name, bytes, 0, bytes.length);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // the loader itself stays the parent's class, so the launched host sees one type
        if (name.equals(MixinAccessorLoader.class.getName())) return MixinAccessorLoader.class;
        return super.loadClass(name, resolve);
    }

    /** Replaces a static accessor or invoker body with the target access that the mixin transform writes. */
    private static void fill(ClassNode mixin, MethodNode method) {
        String member = accessed(method);
        // Only static methods get a body; Mixin also serves instance accessors and invokers by
        // having the target class implement the mixin interface, which this loader does not do.
        if (member == null || (method.access & Opcodes.ACC_STATIC) == 0) return;
        Type type = Type.getMethodType(method.desc);
        String owner = target(mixin).getInternalName();
        InsnList body = new InsnList();
        if (annotation(method.invisibleAnnotations, method.visibleAnnotations, "gen/Accessor") != null) {
            // Every @Accessor becomes a field read here, whereas Mixin treats a void accessor
            // taking one argument as a setter that writes the field.
            body.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, member, type.getReturnType().getDescriptor()));
        } else {
            int slot = 0;
            for (Type argument : type.getArgumentTypes()) {
                body.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), slot));
                slot += argument.getSize();
            }
            body.add(new MethodInsnNode(Opcodes.INVOKESTATIC, owner, member, method.desc, false));
        }
        body.add(new InsnNode(type.getReturnType().getOpcode(Opcodes.IRETURN)));
        method.instructions = body;
        method.tryCatchBlocks.clear();
        method.localVariables = null;
    }

    private static String accessed(MethodNode method) {
        AnnotationNode annotation = annotation(method.invisibleAnnotations, method.visibleAnnotations, "gen/Accessor");
        if (annotation == null) annotation = annotation(method.invisibleAnnotations, method.visibleAnnotations, "gen/Invoker");
        // An annotation without a value yields null, so the method is skipped, where Mixin would
        // derive the member name from the method name, such as getFoo to foo.
        return annotation == null ? null : (String) value(annotation, "value");
    }

    private static Type target(ClassNode mixin) {
        AnnotationNode annotation = annotation(mixin.invisibleAnnotations, mixin.visibleAnnotations, "Mixin");
        // Only the first class in the @Mixin value is used; Mixin applies the mixin to every
        // listed class and also to the class names given in targets.
        return (Type) ((List<?>) value(annotation, "value")).get(0);
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String name) {
        List<AnnotationNode> all = new ArrayList<>();
        if (invisible != null) all.addAll(invisible);
        if (visible != null) all.addAll(visible);
        String desc = "Lorg/spongepowered/asm/mixin/" + name + ";";
        return all.stream().filter(annotation -> annotation.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static int open(int access) {
        return access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
    }

    private ClassNode read(String name) {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) return null;
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, 0);
            return node;
        } catch (IOException ex) {
            return null;
        }
    }
}
