// Stand-in for FML's mod loading.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load(Dist dist) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        URL toml = ClassLoader.getSystemResource(MODS_TOML);
        String modId = values(toml, "modId").get(0);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).sorted().toList();
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (Path file : classFiles) {
            Map<String, List<Object>> annotations = annotations(Files.readAllBytes(file));
            String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
            List<Object> mod = annotations.get("Lnet/neoforged/fml/common/Mod;");
            if (mod != null && mod.contains(modId)) {
                IEventBus modBus = BusBuilder.builder().build();
                Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
            List<Object> subscriber = annotations.get("Lnet/neoforged/fml/common/EventBusSubscriber;");
            boolean anyDist = subscriber != null && Stream.of(Dist.values()).noneMatch(side -> subscriber.contains(side.name()));
            if (subscriber != null && (anyDist || subscriber.contains(dist.name()))) {
                subscribers.add(Class.forName(name));
            }
        }
        subscribers.forEach(NeoForge.EVENT_BUS::register);
    }

    public static List<String> values(URL toml, String key) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(text);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    private static Map<String, List<Object>> annotations(byte[] bytes) {
        Map<String, List<Object>> found = new HashMap<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                List<Object> values = found.computeIfAbsent(descriptor, ignored -> new ArrayList<>());
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.add(value);
                    }

                    @Override
                    public void visitEnum(String name, String enumDescriptor, String value) {
                        values.add(value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return this;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return found;
    }
}
