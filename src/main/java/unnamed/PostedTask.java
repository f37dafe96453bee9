package unnamed;

import java.io.File;

// The main-thread follow-up of a BackgroundTask's error report (kind 12, the only kind used): second is the last
// line of the report server's answer (null when nothing came back); once the server has answered "OK" the error
// log (third) is delivered and deleted, otherwise it stays to be sent at the next start.
public class PostedTask implements Runnable {
    public final BackgroundTask task;

    public PostedTask(BackgroundTask task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        if ("OK".equals(task.second)) {
            ((File) task.third).delete();
        }
    }
}
