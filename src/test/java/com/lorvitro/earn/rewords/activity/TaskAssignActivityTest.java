/*
 * Opens TaskAssignActivity for task "3" as a logged-in user and follows its done button to the
 * end. The title must read "Task 3", the backend's completed-task count for the user must reach 1,
 * a "Success" toast must appear, and exactly one record must be written under Earn/<userId> in the
 * database.
 */
package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TaskAssignActivityTest extends Harness {

    @Test
    public void theButtonRecordsTheTaskAndTheServerCountsIt() throws Exception {
        String userId = signUpAndLogIn("9876543210", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignActivity.class)
                .putExtra("task", "3");
        TaskAssignActivity activity = Robolectric.buildActivity(TaskAssignActivity.class, intent).setup().get();
        assertEquals("Task 3", ((TextView) activity.findViewById(R.id.tvTask)).getText().toString());

        activity.findViewById(R.id.btnDone).performClick();

        // The post is asynchronous, so the test waits on the backend's counter before it checks
        // the toast and the record.
        waitUntil(() -> backend.completedTasks(userId) == 1);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        Map<?, ?> records = records("Earn/" + userId);
        assertEquals(1, records.size());
        // The whole record is compared as a string, so status 0, the task id from the intent and
        // the user id must all match.
        assertEquals("{status=0, task=3, user_unique_id=" + userId + "}", records.values().iterator().next().toString());
    }
}
