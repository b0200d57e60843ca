/*
 * Parcelable record of an activity: an id, a class name and the intent it was started with.
 * Equality compares all three fields, while the hash uses the id alone. fromActivity fills it from
 * a live activity, and writeToParcel writes the three fields as tagged entries.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class TaskInfo extends ParcelableBase {
    public static final Parcelable.Creator<TaskInfo> CREATOR = new ParcelCreator((byte) 14);
    public final int taskId;
    public final String className;
    public final Intent intent;

    public TaskInfo(int taskId, String className, Intent intent) {
        this.taskId = taskId;
        this.className = className;
        this.intent = intent;
    }

    public static TaskInfo fromActivity(Activity activity) {
        // The id is the activity's hashCode. The canonical name can be null for anonymous or local
        // classes, and equals handles that null through Objects.equals.
        return new TaskInfo(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskInfo)) {
            return false;
        }
        TaskInfo taskInfo = (TaskInfo) o;
        if (taskId == taskInfo.taskId && Objects.equals(className, taskInfo.className) && Objects.equals(intent, taskInfo.intent)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only the id stays consistent with equals, because equal records always share the
        // same id.
        return taskId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 gets an explicit header of size 4 before its raw int, while the string and
        // intent helpers write their own headers; finishing uses the position returned by the
        // begin call.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(taskId);
        ParcelWriter.writeString(parcel, 2, className);
        ParcelWriter.writeParcelable(parcel, 3, intent, i);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
