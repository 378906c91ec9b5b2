/*
 * Shows the home screen and starts SpinActivity through an explicit intent whenever the spinbtn
 * view is tapped.
 */
package com.quiz.rakib;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.spinbtn).setOnClickListener(view -> startActivity(new Intent(this, SpinActivity.class)));
    }
}
