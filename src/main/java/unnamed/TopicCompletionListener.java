package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs how leaving an old news topic ended: kind 13 after the numeric-id migration, kind 14 before
 * the news topic of another country is joined. Nothing is stored either way.
 */
public final class TopicCompletionListener implements OnCompleteListener {
    public final String topic;
    public final byte kind;

    public TopicCompletionListener(String topic, byte kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        LogTree.forest.tag("FCM");
        LogTree.debug("Unsubscribed topic " + topic, kind, task.isSuccessful());
    }
}
