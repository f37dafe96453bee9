package unnamed;

import java.io.File;

// The main-thread follow-up of a BackgroundTask. Kind 12: the error log (third) is deleted once the report
// server has answered (second is its answer, null when nothing came back).
public class PostedTask implements Runnable {
    public final BackgroundTask task;
    public final int kind;

    public PostedTask(BackgroundTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12 && task.second != null) {
            ((File) task.third).delete();
        }
    }
}
