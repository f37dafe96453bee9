package unnamed;

import java.io.File;

// The main-thread follow-up of a BackgroundTask. Kind 12: second is the last line of the report server's answer
// (null when nothing came back); once the server has answered "OK" the error log (third) is delivered and deleted,
// otherwise it stays to be sent at the next start.
public class PostedTask implements Runnable {
    public final BackgroundTask task;
    public final int kind;

    public PostedTask(BackgroundTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12 && "OK".equals(task.second)) {
            ((File) task.third).delete();
        }
    }
}
