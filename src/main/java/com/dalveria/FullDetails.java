package com.dalveria;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class FullDetails extends AppCompatActivity {
    myApp mApp;
    TextView txtTitle;
    Model model1;
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_details);

        mApp = (myApp) getApplicationContext();

        txtTitle = findViewById(R.id.txtTitle);

        // Needs a "Position" extra that is a valid index into mApp.aryList, as DetailsList
        // provides.
        value = getIntent().getExtras().getInt("Position");
        model1 = mApp.aryList.get(value);

        txtTitle.setText(model1.Desc);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(model1.name);

        setYoutubeVideo();
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setYoutubeVideo() {
        FragmentManager fragmentManager;
        CustomYoutubeFragment youTubeView;
        youTubeView = CustomYoutubeFragment.newInstance(model1.id);

        fragmentManager = getSupportFragmentManager();
        // commit() is asynchronous. init() runs before the fragment is attached, and the player
        // dialogs need an activity. A recreated activity gets its player fragment back, and that
        // one is initialized instead of a second one being added.
        if (fragmentManager.findFragmentById(R.id.frameYouTube) == null)
            fragmentManager.beginTransaction().add(R.id.frameYouTube, youTubeView).commit();
        else
            youTubeView = (CustomYoutubeFragment) fragmentManager.findFragmentById(R.id.frameYouTube);
        youTubeView.init();
    }
}
