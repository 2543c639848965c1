/*
 * Drives GameView under Robolectric on a 480x800 screen. Each test starts it with the same "mode"
 * intent extra that the menu's difficulty dialog sends. Instead of a real surface, Host hands out
 * canvases over one bitmap and counts posted frames. Most tests advance the game by calling the
 * panel's onDraw directly through frame(), on the test thread, rather than waiting for the loop
 * thread. They set panel fields such as ball position and speed, pickups, hazards and timers, then
 * run frames and read health, score and flags. So every test relies on start() having sized the
 * panel and switched off unasked pickups first.
 */
package psj.superowl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The game screen: GameView started as super_owl starts it, with the host's surface played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameViewTest {
    /** The host's part only: a surface whose canvas draws into a bitmap. */
    static class Host implements SurfaceHolder {
        /**
         * Every lockCanvas wraps this same bitmap, so anything drawn by any frame lands in one
         * shared 480x800 image that matches getSurfaceFrame.
         */
        final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        /**
         * An AtomicInteger, because the drawing loop's thread increments it while the test thread
         * polls it in the loop test.
         */
        final AtomicInteger posted = new AtomicInteger();
        public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        public Canvas lockCanvas() { return lockCanvas(null); }
        public void unlockCanvasAndPost(Canvas canvas) { posted.incrementAndGet(); }
        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
        /**
         * There is no real Surface behind this holder; only lockCanvas, unlockCanvasAndPost and
         * getSurfaceFrame give usable results.
         */
        public Surface getSurface() { return null; }
    }

    GameView game;
    GameView.Panel panel;
    final Host host = new Host();

    /** Starts GameView with the intent that super_owl's dialog builds, and gives it the surface. */
    private void start(Integer mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameView.class);
        // A null mode sends no extra at all, which the last row of the difficulty table covers.
        if (mode != null) intent.putExtra("mode", mode);
        game = Robolectric.buildActivity(GameView.class, intent).setup().get();
        // The panel is the only child of the content frame, so the test reaches its
        // package-visible fields directly.
        panel = (GameView.Panel) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Built only for its constructor's effect with the host holder and the panel; the
        // reference is not kept.
        game.new TutorialThread(host, panel);
        // This gives the panel the 480x800 size that positions, clamping and Height/3 in the tests
        // are based on.
        panel.surfaceChanged(host, PixelFormat.RGBA_8888, 480, 800);
        panel.hpBuf = false;   // no pickup spawns unasked
    }

    /** One frame with the gameSpeed gate open, as the loop runs it. */
    private void frame() {
        panel.controlFpsTime = 0;
        // A null canvas is passed, so these frames exercise the game logic without drawing into
        // the host bitmap.
        panel.onDraw(null);
    }

    /** Frames with the ball held in a corner that the owl doesn't reach. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The position and the zero speed are reset before every frame, so the ball cannot
            // drift into the owl and cost health in tests about other things.
            panel.x1 = 20; panel.y1 = 60; panel.X1 = 0; panel.Y1 = 0;
            frame();
        }
    }

    private void touch(int action, float x, float y) {
        // Arguments are downTime 0, eventTime 0, action, x, y and metaState 0. The event goes
        // through the activity, so GameView's own touch handling decides what happens.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void eachDifficultySetsItsRulesAndSaysItsName() {
        // Columns are: mode extra, _health, gameSpeed, showGlobalBoom, showIce, hpUp, and expected
        // toast text. For example, mode 1 expects 300 health, speed 45, ice on, no global boom,
        // hpUp 10 and the toast "Normal". With no extra the rules match Hard but no toast is
        // expected.
        Object[][] modes = {{0, 300, 50, false, false, 10, "Easy"}, {1, 300, 45, false, true, 10, "Normal"},
                {2, 200, 40, true, true, 30, "Hard"}, {null, 200, 40, true, true, 30, null}};
        for (Object[] m : modes) {
            // Without this reset, a toast from the previous row would satisfy the check, or break
            // the null expected when there is no mode.
            ShadowToast.reset();
            start((Integer) m[0]);
            // surfaceCreated starts the drawing loop (see the loop test) and surfaceDestroyed
            // stops it, so no loop thread outlives this iteration.
            panel.surfaceCreated(host);
            panel.surfaceDestroyed(host);
            assertEquals(m[1], panel._health);
            assertEquals(m[2], panel.gameSpeed);
            assertEquals(m[3], panel.showGlobalBoom);
            assertEquals(m[4], panel.showIce);
            assertEquals(m[5], panel.hpUp);
            assertTrue(panel.showFire);
            assertEquals(m[6], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theOwlFliesToTheFingerAndIgnoresTouchesWhileFrozen() {
        start(1);
        int w = panel.owlImg.imgWidth, h = panel.owlImg.imgHeight;
        assertEquals(64, w);
        frames(5);
        // The owl stays at its start position of (240, 400) when nothing has been touched.
        assertEquals(240, panel.owlImg.x);
        assertEquals(400, panel.owlImg.y);
        touch(MotionEvent.ACTION_DOWN, 400, 200);
        // The target is clamped to the screen's right and bottom edges. With a width of 64, the
        // expected ex is 480 - 64 = 416, not the finger position.
        touch(MotionEvent.ACTION_MOVE, 479, 799);
        assertEquals(480 - w, game._chr.ex);
        assertEquals(800 - h, game._chr.ey);
        frames(40);
        assertEquals(480 - w, panel.owlImg.x);
        assertEquals(800 - h, panel.owlImg.y);

        touch(MotionEvent.ACTION_DOWN, 200, 300);
        // A fresh ACTION_DOWN aims the owl's centre at the finger: 200 - 64/2 = 168.
        assertEquals(200 - w / 2, game._chr.ex);
        assertEquals(300 - h / 2, game._chr.ey);
        frames(40);
        assertEquals(200 - w / 2, panel.owlImg.x);
        assertEquals(300 - h / 2, panel.owlImg.y);

        panel.iceBoxShow = true;
        touch(MotionEvent.ACTION_DOWN, 400, 600);
        // While iceBoxShow is set, the touch is ignored and the target stays at 168 from the
        // earlier touch.
        assertEquals(200 - w / 2, game._chr.ex);
    }

    @Test
    public void theLoopPostsFramesUntilTheSurfaceGoesAndThenTheGameCloses() throws Exception {
        start(0);
        panel.surfaceCreated(host);
        // Waits up to 100 x 20 ms = 2 s for the loop to post at least three frames.
        for (int i = 0; i < 100 && host.posted.get() < 3; i++) Thread.sleep(20);
        panel.surfaceDestroyed(host);
        int posted = host.posted.get();
        assertTrue(posted >= 3);
        // After 100 ms with no new posts, the loop is known to have stopped rather than merely
        // slowed down.
        Thread.sleep(100);
        assertEquals(posted, host.posted.get());
        assertTrue(game.isFinishing());
    }

    @Test
    public void aBallHitCostsHealthAndFreezesTheOwl() {
        start(1);
        int health = panel.health;
        // The ball starts 6 px right of the owl's corner, moving 9 px right and down per frame, so
        // the first frame already counts as a hit.
        panel.x1 = panel.owlImg.x + 6;
        panel.y1 = panel.owlImg.y;
        panel.X1 = 9; panel.Y1 = 9;
        frame();
        assertEquals(health - 1, panel.health);
        assertTrue(panel.iceBoxShow);
        assertTrue(panel.mCollision);
        int x = panel.owlImg.x;
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        for (int i = 0; i < 10; i++) frame();
        // After 10 frozen frames the owl has not moved toward the touch at (20, 20). iceBoxShow
        // must clear within the next 22 frames.
        assertEquals(x, panel.owlImg.x);
        for (int i = 0; i < 22; i++) frame();
        assertFalse(panel.iceBoxShow);
    }

    @Test
    public void aTakenPickupHealsUpToTheStartHealthAndScoresTen() {
        start(2);
        panel.health = panel._health - 100;
        panel.hpShow = true;
        panel.hp_x = panel.owlImg.x;
        panel.hp_y = panel.owlImg.y;
        frames(1);
        // Health rises by between 0 and hpUp - 1, which is 29 on Hard. The pickup also scores 10
        // and disappears.
        assertTrue(panel.health >= panel._health - 100 && panel.health < panel._health - 100 + panel.hpUp);
        assertEquals(10, panel._score.score);
        assertFalse(panel.hpShow);

        panel.health = panel._health;
        panel.hpShow = true;
        frames(1);
        // At full health the pickup still scores, but health stays capped at _health.
        assertEquals(panel._health, panel.health);
        assertEquals(20, panel._score.score);
    }

    @Test
    public void atHealthZeroTheGameEndsAndALateTouchClosesIt() {
        start(1);
        frames(1);
        panel.health = 0;
        frames(1);
        assertTrue(panel.mGameOver);
        assertTrue(panel.mStop);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertFalse(game.isFinishing());
        // Touches made right after game over are ignored. Backdating gameOverTime by 2000 ms gets
        // past that delay, so the next touch closes the activity.
        panel.gameOverTime = System.currentTimeMillis() - 2000;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aSuperBallCosts30AndPlaysTheBoomFramesWithoutFreezing() {
        start(1);
        int health = panel.health;
        panel.superBall = true;
        panel.x1 = panel.owlImg.x + 6; panel.y1 = panel.owlImg.y;
        // A super ball hit expects exactly 30 health lost and the boom animation, but no freeze.
        panel.X1 = 30; panel.Y1 = 9;
        frame();
        assertEquals(health - 30, panel.health);
        assertTrue(panel._boom);
        assertFalse(panel.iceBoxShow);
        // Sixteen frames in all: by then mCollision has cleared and the ball has done no further
        // damage.
        for (int i = 1; i < 16; i++) frame();
        assertFalse(panel.mCollision);
        assertEquals(health - 30, panel.health);
    }

    @Test
    public void hazardsHurtAndFreezeOnlyAfterFiveSecondsAndWhileLive() {
        start(1);
        int health = panel.health;
        // Making startTime "now" puts the game inside its first five seconds, when a hazard
        // touching the owl must do nothing.
        panel.startTime = System.currentTimeMillis();
        panel.boom0Show = true;
        panel.b2x[0] = panel.owlImg.x - 20; panel.b2y[0] = panel.owlImg.y - 20;
        frames(1);
        assertEquals(health, panel.health);
        assertFalse(panel.boomStart);
        panel.boom0Show = false;

        // Backdating by 6000 ms moves the game past the five-second mark.
        panel.startTime -= 6000;
        panel.showFire = false; panel.showIce = false;   // no random spawns beside the ones set here
        // Starts hazard 0's sequence with a count of 5. The expected timeline is: boomStart on the
        // first frame, no damage for the next seven frames, and 1 health lost on the ninth, still
        // without a freeze.
        panel._boom2[0] = true; panel.boom2Cnt[0] = 5;
        frames(1);
        assertTrue(panel.boomStart);
        frames(1);
        assertEquals(health, panel.health);
        assertFalse(panel.boom0Show);
        frames(6);
        assertEquals(health, panel.health);
        frames(1);
        assertEquals(health - 1, panel.health);
        assertFalse(panel.iceBoxShow);

        panel._iceBoxShow[1] = true;
        // The freezing hazard uses flag index 1 but position index 4; the test expects a freeze
        // after two frames.
        panel.b2x[4] = panel.owlImg.x - 50; panel.b2y[4] = panel.owlImg.y - 50;
        frames(1);
        frames(1);
        assertTrue(panel.iceBoxShow);
    }

    @Test
    public void onHardTheBandWarnsForThirtyFramesThenHurtsForThirty() {
        start(2);
        panel.startTime = System.currentTimeMillis();
        int health = panel.health;
        frames(1);
        assertTrue(panel.seffStart);
        // Places the band at a third of the 800-pixel height before the warning runs out.
        panel.eff_y = panel.Height / 3;
        // One frame plus 29 more gives a 30-frame warning with no damage. After the next 30
        // frames, health is expected to be 90 lower.
        frames(29);
        assertEquals(health, panel.health);
        assertFalse(panel.effStart);
        frames(30);
        assertEquals(health - 90, panel.health);
        assertFalse(panel.effStart);
    }

    @Test
    public void moveReachesItsTargetInAllFourQuadrants() {
        // Move needs only a bare GameView instance as its outer object; no activity or panel is
        // set up.
        GameView.Move m = new GameView().new Move();
        // Eight offsets: one with |dx| > |dy| and one with |dy| > |dx| in each quadrant. Each is
        // 65 px away (60-25-65), so at a speed of 13 the target is reached in 5 steps, and the
        // loop allows 6.
        int[][] targets = {{60, 25}, {25, 60}, {-60, -25}, {-25, -60}, {60, -25}, {25, -60}, {-60, 25}, {-25, 60}};
        for (int[] t : targets) {
            m.ex = 100 + t[0]; m.ey = 100 + t[1];
            m.MoveInit(m, 100, 100);
            m.spd = 13;
            for (int i = 0; i < 6 && m.start; i++) {
                int before = Math.abs(m.ex - m.x) + Math.abs(m.ey - m.y);
                m.MoveCheck(m);
                // Every step must shorten the Manhattan distance to the target, so no step
                // overshoots and comes back.
                assertTrue(Math.abs(m.ex - m.x) + Math.abs(m.ey - m.y) < before);
            }
            assertFalse(m.start);
            assertEquals(m.ex, m.x);
            assertEquals(m.ey, m.y);
        }
    }

    @Test
    public void collisionChkTellsWhereTheBallOverlapsTheOwl() {
        start(1);
        // For a 50x50 owl box at (100, 100), the expected codes are: 1 for a ball at up-left (90,
        // 90), 2 for down-left, 3 for up-right, and 4 for down-right. A ball exactly aligned on x
        // or y = 100, or too far away, gives 0.
        int[][] cases = {{90, 90, 1}, {90, 120, 2}, {120, 90, 3}, {120, 120, 4},
                {100, 120, 0}, {120, 100, 0}, {60, 120, 0}, {90, 160, 0}, {160, 90, 0}};
        for (int[] c : cases) {
            panel.x1 = c[0]; panel.y1 = c[1];
            assertEquals(c[2], panel.collisionChk(100, 100, 50, 50));
        }
    }
}
