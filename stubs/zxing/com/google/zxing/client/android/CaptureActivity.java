/*
 * Stand-in for the zxing scanner's CaptureActivity, which the teacher opens to scan the
 * students' answer cards. There is no camera here, so no card is ever read: the screen says so,
 * and a tap (or back) returns to the caller with RESULT_CANCELED and the test it was given.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers name the test to scan for either as a bean under "data" (empty for a new test)
        // or by its id under "ceId".
        Serializable test = getIntent().getSerializableExtra("data");
        String ceId = getIntent().getStringExtra("ceId");

        Intent result = new Intent();
        if (test != null) {
            result.putExtra("data", test);
        }
        if (ceId != null) {
            result.putExtra("ceId", ceId);
        }
        // Always cancelled, since no card is read; it is set before any tap so that back returns
        // the same result and extras.
        setResult(RESULT_CANCELED, result);

        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("No camera: no answer card scanned" + (ceId != null ? " (test " + ceId + ")" : ""));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
