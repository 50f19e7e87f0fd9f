package zenvenex.phonnumbertracker;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;

public class CloseAllViewsDemo extends AppCompatActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAffinity exists only from API 16, hence the JELLY_BEAN requirement; this activity
        // shows nothing and only closes the task.
        this.finishAffinity();
        /**
         *     Finishes this activity and all activities below it in the task with the same affinity
         */
        finish();
        /**
         *     This method will finish current activity
         */
    }
}
