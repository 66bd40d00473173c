// Stand-in for Minecraft 1.21.5 (intermediary names): MinecraftClient, the host's state; what the game would show is printed.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    /** What a raycast from the player hits: a class_3965, a class_3966, or null. */
    public class_239 target;
    private final class_320 session;
    private final class_634 networkHandler = new class_634();
    private final class_1041 window = new class_1041();
    private final class_898 entityRenderDispatcher = new class_898();
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(String username) {
        session = new class_320(username);
        instance = this;
    }

    public static class_310 method_1551() { return instance; }
    public class_634 method_1562() { return networkHandler; }
    public class_320 method_1548() { return session; }
    public class_1041 method_22683() { return window; }
    public class_898 method_1561() { return entityRenderDispatcher; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        System.out.println("[screen] " + screen.method_25440().getString());
        screen.method_25423(this, 400, 300);
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners) listener.afterInit(this, screen, 400, 300);
    }

    /** Runs the task now on the game thread; from another thread it waits for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
