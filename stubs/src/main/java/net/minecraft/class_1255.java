// Stand-in for Minecraft's ThreadExecutor (Fabric intermediary net.minecraft.class_1255): the task
// queue of the client and of the server, whose tasks run on the thread that made it.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255 implements Executor {
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** On the owner's thread the task runs now; from another thread it waits for the owner's next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Runs the tasks other threads handed in; the owner's tick calls it first. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
