package com.lorvitro.earn.rewords.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Utils;

/**
 * One of today's tasks, opened from its tile with the extra "task". It loads the task's ads, and
 * its button records the task as done.
 */
public class TaskAssignActivity extends AppCompatActivity implements View.OnClickListener {
    private String task = "";
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_assign);
        // Null when the intent carries no "task" extra.
        task = getIntent().getStringExtra("task");

        TextView tvTask = (TextView) findViewById(R.id.tvTask);
        tvTask.setText(getString(R.string.task_title, task));
        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        // Ads start loading as the screen opens, before any task is done.
        Utils.BannerAdLoad((LinearLayout) findViewById(R.id.banner),
                (LinearLayout) findViewById(R.id.banner_zero), this);
        Utils.FullScreenAdLoad(this);
    }

    @Override
    public void onClick(View view) {
        // Each click calls pushData again.
        if (view == btnDone) {
            // Writes under Earn/<user id>, toasts Success and posts Task/Completed.
            Utils.pushData("0", "", "", task);
        }
    }
}
