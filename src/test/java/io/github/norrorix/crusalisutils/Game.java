package io.github.norrorix.crusalisutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import net.minecraft.client.main.Main;

/**
 * Drives the stand-in game client: started once in this JVM (each test class gets its own), then
 * fed input lines as a person would type them; what it prints is read back.
 */
public final class Game {
    public static final String SERVER = "http://127.0.0.1:8642";
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static int mark;

    /** Writes a config with the stand-in server's URLs and the given settings, then starts the game. */
    public static String start(String user, String settings) throws IOException {
        Path dir = configDir(settings);
        System.setProperty("stubs.configDir", dir.toString());
        System.setProperty("stubs.user", user);
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        Main.start();
        return output();
    }

    public static Path configDir(String settings) throws IOException {
        Path dir = Files.createTempDirectory("crusalisutils");
        Files.writeString(dir.resolve("crusalisutils.json"), "{\"mapDataUrl\": \"" + SERVER + "/map.json\", \"versionListUrl\": \""
                + SERVER + "/versions.json\"" + (settings.isEmpty() ? "" : ", " + settings) + "}");
        return dir;
    }

    /** Runs the lines and returns what they printed. */
    public static String run(String... lines) {
        mark = OUT.toString(StandardCharsets.UTF_8).length();
        for (String line : lines) Main.handle(line);
        return output();
    }

    /** Waits up to five seconds for text that a background thread prints after the last run. */
    public static String await(String expected) {
        waitFor(() -> output().contains(expected));
        return output();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!condition.getAsBoolean() && System.nanoTime() < end) LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
    }

    public static String output() {
        return OUT.toString(StandardCharsets.UTF_8).substring(mark);
    }

    /** A separate start of the game with this config folder, fed these lines. */
    public static String startProcess(Path configDir, String input) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstubs.configDir=" + configDir, "-Dstubs.port=0", Main.class.getName())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(30, TimeUnit.SECONDS);
        return output;
    }

    /** Calls a mixin's private handler as its injection would. */
    public static Object call(Object mixin, String handler, Object... args) throws ReflectiveOperationException {
        for (Class<?> c = mixin.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(handler)) {
                    method.setAccessible(true);
                    return method.invoke(mixin, args);
                }
            }
        }
        throw new NoSuchMethodException(handler);
    }

    public static List<String> lines(String output) {
        return output.lines().toList();
    }
}
