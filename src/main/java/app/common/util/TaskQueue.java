/*
 * Runs queued items one at a time on the main thread, giving each a fixed 3-second slot.
 * processNext takes the head item, calls onItemStart, and posts a delayed runnable that clears
 * busy, calls onItemEnd and moves on to the next item. The busy flag keeps a single item active,
 * and enqueue starts processing at once when the queue is idle. clear cancels the pending runnable
 * and ends the current slot with null, but it keeps the waiting items, so processing resumes with
 * them.
 */
package app.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue<T> {
    public Handler handler = new Handler(Looper.getMainLooper());
    public TaskQueueListener listener;
    public Queue<T> queue;
    public boolean busy;

    public TaskQueue() {

    }

    public boolean clear() {
        // Dropping all callbacks cancels the delayed end of the current item, so onItemEnd is then
        // called with null instead of that item.
        handler.removeCallbacksAndMessages(null);
        busy = false;
        if (listener != null) {
            listener.onItemEnd(null);
        }
        processNext();
        return true;
    }

    public boolean enqueue(T item) {
        if (queue == null) {
            queue = new LinkedList<T>();
        }
        queue.add(item);
        processNext();
        return true;
    }

    public void setListener(TaskQueueListener l) {
        this.listener = l;
    }


    public final void processNext() {
        if (!busy) {
            if (queue != null && queue.size() > 0) {
                final T item = queue.poll();
                // LinkedList accepts null items. A null head is dropped while busy stays false,
                // and later items wait until the next enqueue or clear.
                if (item == null) {
                    return;
                }
                busy = true;
                if (listener != null) {
                    listener.onItemStart(item);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        // listener is null-checked here, as in onItemStart, so it may be set
                        // at any time.
                        if (listener != null) {
                            listener.onItemEnd(item);
                        }
                        processNext();
                    }
                }, 3000);
            }
        }

    }


    // 事件监听
    public interface TaskQueueListener<T> {

        boolean onItemStart(T t);

        boolean onItemEnd(T t);
    }
}
