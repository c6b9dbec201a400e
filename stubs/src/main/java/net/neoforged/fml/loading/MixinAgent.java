// Stand-in for FML's Mixin launch, as a Java agent.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;

import net.neoforged.fml.ModLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent {
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL toml : Collections.list(ClassLoader.getSystemResources(ModLoader.MODS_TOML))) {
            ModLoader.values(toml, "config").forEach(Mixins::addConfiguration);
        }
        // The side is fixed to SERVER here, whereas FML sets it from the running distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || TRANSFORMING.get()) {
                    return null;
                }
                TRANSFORMING.set(true);
                try {
                    String className = name.replace('/', '.');
                    return MixinService.transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable throwable) {
                    System.err.println("Mixin could not transform " + name);
                    throwable.printStackTrace();
                    return null;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }
}
