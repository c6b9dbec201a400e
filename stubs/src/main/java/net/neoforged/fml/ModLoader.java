// Stand-in for FML's mod loading.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * This runs once per JVM and scans only the class files beside the first mods.toml on the
     * class path, whereas FML discovers every mod file.
     */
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
        for (Path file : classFiles) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            String name = node.name.replace('/', '.');
            for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                String values = annotation.values == null ? "[]" : Arrays.deepToString(annotation.values.toArray());
                if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && values.contains(modId)) {
                    IEventBus modBus = BusBuilder.builder().build();
                    // Only a constructor taking exactly an event bus and a container is accepted,
                    // while FML also accepts other argument combinations.
                    Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
                } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")
                        && (values.contains(", " + dist.name() + "]") || !values.contains("Dist;"))) {
                    NeoForge.EVENT_BUS.register(Class.forName(name));
                }
            }
        }
    }

    public static List<String> values(URL toml, String key) throws Exception {
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(Files.readString(Path.of(toml.toURI())));
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }
}
