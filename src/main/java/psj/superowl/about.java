/*
 * Shows one full-screen view with the about drawable as its background; Back uses the default
 * Activity behaviour.
 */
package psj.superowl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import psj.supeywzy.R;

public class about extends Activity {
    /** Shows the about image over the whole screen; Back returns to the menu. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = new View(this);
        // A plain View fills the content area, so the drawable is stretched to the screen;
        // MenuTest expects 480x800.
        view.setBackgroundResource(R.drawable.about);
        setContentView(view);
    }
}
