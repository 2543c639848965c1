/*
 * Checks the super_owl menu under Robolectric on a 480x800 screen. It taps the menu's button areas
 * through the activity and reads what follows: the next started intent, the latest alert dialog,
 * or whether the activity is finishing. Layout values and the button hit-test are read straight
 * from the package-visible panel fields.
 */
package psj.superowl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import psj.supeywzy.R;

/** The menu as the launcher starts it, at the 480x800 its comment gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuTest {
    private super_owl menu;
    private super_owl.main_panel panel;

    @Before
    public void start() {
        // Never destroyed: super_owl.onDestroy calls System.exit.
        menu = Robolectric.buildActivity(super_owl.class).setup().get();
        // The menu panel is the content frame's only child.
        panel = (super_owl.main_panel) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void touch(float x, float y) {
        // A full down-and-up pair is sent, as a real tap would be.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Intent nextStarted() {
        // Robolectric removes the intent it returns, so each started activity is seen once, and
        // the result is null when nothing was started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void opensFullScreenWithTheMenuOverTheBackground() {
        assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(480, panel.getWidth());
        assertEquals(800, panel.getHeight());
        // The background drawable is 240 wide, half the screen, while the menu image is the full
        // 480.
        assertEquals(240, panel.bgimg.getIntrinsicWidth());
        assertEquals(480, panel.menu.getIntrinsicWidth());
        assertEquals(90f, panel.buttonX, 0f);
        // The button positions are derived from the layout; 378.5 is checked to within 0.1.
        assertEquals(378.5f, panel.buttonY1, 0.1f);
    }

    @Test
    public void startOpensTheDifficultyDialogAndStartsTheGameInTheChosenMode() {
        touch(240, 440);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.new_game_title), shadowOf(dialog).getTitle().toString());
        ListView items = dialog.getListView();
        assertEquals(3, items.getCount());
        assertEquals("Easy", items.getItemAtPosition(0).toString());
        assertEquals("Normal", items.getItemAtPosition(1).toString());
        assertEquals("Hard", items.getItemAtPosition(2).toString());
        // Picking the third item, "Hard", must send mode 2. The list index is passed straight
        // through as the "mode" extra that GameViewTest reads.
        shadowOf(dialog).clickOnItem(2);
        Intent started = nextStarted();
        assertEquals(GameView.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("mode", -1));
    }

    @Test
    public void aboutStartsTheAboutScreen() {
        touch(240, 580);
        Intent started = nextStarted();
        assertEquals(about.class.getName(), started.getComponent().getClassName());
        // The about activity is started from the very intent the menu produced, so the test covers
        // the whole hand-off.
        about screen = Robolectric.buildActivity(about.class, started).setup().get();
        View shown = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Checks the resource the background was created from, not the pixels drawn.
        assertEquals(R.drawable.about, shadowOf(shown.getBackground()).getCreatedFromResId());
        assertEquals(480, shown.getWidth());
        assertEquals(800, shown.getHeight());
    }

    @Test
    public void exitFinishesTheMenu() {
        touch(240, 710);
        // Exit finishes the menu; the test never destroys it, because onDestroy would exit the
        // JVM.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aTouchOffTheButtonsStartsNothing() {
        touch(240, 512);   // the gap between Start and About
        touch(240, 200);   // above the buttons
        touch(60, 440);    // left of Start
        assertNull(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // None of the three misses may start an activity, open a dialog or close the menu.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void pointInRectIsStrictOnEveryEdge() {
        // The last two arguments act as right and bottom edges rather than width and height. With
        // a width of 20, (20, 15) would fall inside, yet it is expected outside.
        assertTrue(panel.pointInRect(11, 11, 10, 10, 20, 20));
        assertFalse(panel.pointInRect(10, 15, 10, 10, 20, 20));
        assertFalse(panel.pointInRect(20, 15, 10, 10, 20, 20));
        assertFalse(panel.pointInRect(15, 10, 10, 10, 20, 20));
        assertFalse(panel.pointInRect(15, 20, 10, 10, 20, 20));
    }
}
