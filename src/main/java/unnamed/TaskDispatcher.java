package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TaskDispatcher {

    public static final class ResultCallback implements Handler.Callback {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((Resource<?>)msg.obj).recycle();
                    return true;
                default:
                    return false;
            }
        }
    }

    public boolean busy;
    public final Handler handler;

    public TaskDispatcher() {
        this.handler = new Handler(Looper.getMainLooper(), new ResultCallback());
    }

    /**
     * synchronized is reentrant, so busy is true only when recycle calls back into this method.
     * That nested task is posted to the main looper instead of being recycled recursively.
     */
    public synchronized void dispatchTask(Resource<?> task) {
        if (this.busy) {
            this.handler.obtainMessage(1, task).sendToTarget();
            return;
        }

        this.busy = true;
        task.recycle();
        this.busy = false;
    }
}
