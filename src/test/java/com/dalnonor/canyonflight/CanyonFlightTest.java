/*
 * Tests the game end to end. A daemon thread opens a real LWJGL3 window with a proxy platform that
 * records every call, and each test runs its steps on the render thread through onRender. Before
 * each test the profile preferences and the call log are cleared and a fresh MainMenu is set.
 * Tests press menu buttons by touching the stage at a button's screen position, and they drive
 * GameScreen by calling render with chosen deltas and reading the statics it shares. They check
 * the drawn medals by reading framebuffer pixels.
 */
package com.dalnonor.canyonflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.ScreenUtils;
import com.dalnonor.canyonflight.screens.ErrorScreen;
import com.dalnonor.canyonflight.screens.GameScreen;
import com.dalnonor.canyonflight.screens.MainMenu;
import com.dalnonor.canyonflight.screens.MedalScreen;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the game in a real window (under Xvfb where there is no display) with a recording platform.
 */
public class CanyonFlightTest {

    /**
     * Synchronized because the proxy is called on the render thread, while some tests read the log
     * from the test thread.
     */
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static final EFInterface platform = (EFInterface) Proxy.newProxyInstance(EFInterface.class.getClassLoader(),
            new Class<?>[]{EFInterface.class}, (proxy, method, args) -> {
                // Each call is logged as its name plus its first argument, for example
                // "submitScoreN 5".
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                // Answers false for boolean methods, 0 for int methods and null for the rest,
                // which are void.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null;
            });

    /**
     * Both are captured once at startup, before newMenu first clears the log, so the startup test
     * can still see what create did.
     */
    private static Screen firstScreen;
    private static List<String> startCalls;

    @BeforeClass
    public static void startGame() throws Exception {
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(800, 480);
            // Keeps test runs from reading or changing the preferences of a normal game install.
            config.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
            // The Lwjgl3Application constructor runs the game loop until exit, which is why it
            // needs its own thread; a daemon thread lets the JVM end after the tests.
            new Lwjgl3Application(new Main(platform), config);
        });
        thread.setDaemon(true);
        thread.start();
        // Waits up to 30 seconds, 300 times 100 ms, for Gdx.app to exist.
        for (int i = 0; i < 300 && Gdx.app == null; i++) {
            Thread.sleep(100);
        }
        // A runnable only runs inside the loop, after create, so the first screen is already set
        // when it is read.
        firstScreen = onRender(() -> game().getScreen());
        startCalls = new ArrayList<String>(calls);
    }

    @Before
    public void newMenu() throws Exception {
        onRender(() -> {
            prefs().clear();
            prefs().flush();
            calls.clear();
            // setScreen hides whatever screen the last test left, such as a GameScreen, which
            // stops its music.
            game().setScreen(new MainMenu());
            return null;
        });
    }

    private static Game game() {
        return (Game) Gdx.app.getApplicationListener();
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("profile");
    }

    /** Runs code on the render thread, between frames, and waits for it. */
    private static <T> T onRender(Callable<T> code) throws Exception {
        // A failed assert inside the task comes back from get as an ExecutionException, so it
        // fails the test; a hung render thread fails after 30 seconds.
        FutureTask<T> task = new FutureTask<T>(code);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Presses and releases the current screen's button with this text at its place on the screen. */
    private static void click(String text) {
        // This works only while the current screen's input processor is a Stage; if no button
        // matches, find returns null and the next line throws.
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        TextButton button = find(stage.getRoot(), text);
        // Takes the button's centre to stage coordinates and then to screen coordinates, which is
        // what Stage.touchDown expects.
        Vector2 point = stage.stageToScreenCoordinates(button.localToStageCoordinates(
                new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /**
     * Depth-first search in child order that returns the first match, or null.
     */
    private static TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                return (TextButton) actor;
            }
            TextButton inside = actor instanceof Group ? find((Group) actor, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Flies the current GameScreen with no touch until the plane crashes, then skips the countdown. */
    private static void crashAndSkipCountdown() {
        Screen screen = game().getScreen();
        // Flies at most 600 frames, ten seconds at 60 fps, with no touch, so gravity brings the
        // plane down.
        for (int i = 0; i < 600 && !GameScreen.isDeath; i++) {
            screen.render(1 / 60f);
        }
        assertTrue(GameScreen.isDeath);
        // Eleven seconds is more than the ten-second pause, so this frame calls nextLife.
        screen.render(11);
    }

    /** Whether medal i of the row at this height was drawn: the medals are gold, the background blue. */
    private static boolean medalShown(int i, float rowY) {
        // At 800 by 480, medal 8 is sampled at x = 240 + 320 + 16 = 576, and 24 pixels above the
        // row's y, counted from the bottom.
        int x = (int) (Main.width * 3 / 10 + Main.width * i / 20 + Main.height / 30);
        byte[] pixel = ScreenUtils.getFrameBufferPixels(x, (int) (rowY + Main.height / 20), 1, 1, false);
        // Byte 2 is the blue channel of the RGBA pixel; blue below 100 means gold rather than
        // background.
        return (pixel[2] & 0xff) < 100;
    }

    @Test
    public void startShowsMenuAndSignsIn() throws Exception {
        assertTrue(firstScreen instanceof MainMenu);
        // The platform's girisYap must be called during startup.
        assertTrue(startCalls.contains("girisYap"));
        // EFAssets.update must report true once the first frame has run.
        assertTrue(onRender(EFAssets::update));
    }

    @Test
    public void playNormalStartsAFreshRun() throws Exception {
        onRender(() -> {
            // These are leftovers from a finished run, which Play Normal must reset one by one.
            GameScreen.kalanHak = 1;
            GameScreen.normalMode = 0;
            GameScreen.chrCoin = 7;
            GameScreen.isDeath = true;
            GameScreen.deathCd = 2;
            click("Play Normal");
            assertTrue(game().getScreen() instanceof GameScreen);
            assertEquals(3, GameScreen.kalanHak);
            assertEquals(1, GameScreen.normalMode);
            assertEquals(0, GameScreen.chrCoin);
            assertFalse(GameScreen.isDeath);
            assertEquals(10, GameScreen.deathCd);
            return null;
        });
    }

    @Test
    public void playHardNeedsANormalBestOf100() throws Exception {
        onRender(() -> {
            // With the preferences cleared, the normal best reads as 0, so Play Hard shows
            // ErrorScreen.
            click("Play Hard");
            assertTrue(game().getScreen() instanceof ErrorScreen);
            return null;
        });
        // Each step is its own task, so a frame passes between the screen changes.
        onRender(() -> {
            click("Main Menu");
            assertTrue(game().getScreen() instanceof MainMenu);
            return null;
        });
        onRender(() -> {
            // With a normal best of 100, Play Hard starts a run in hard mode, which is normalMode
            // 0.
            prefs().putInteger("highscoren", 100);
            click("Play Hard");
            assertTrue(game().getScreen() instanceof GameScreen);
            assertEquals(0, GameScreen.normalMode);
            return null;
        });
    }

    @Test
    public void medalsFollowTheSavedBests() throws Exception {
        // The two medal rows sit at 65% and 40% of the height, which is 312 and 192 at 480.
        float normalRow = Main.height * 65 / 100;
        float hardRow = Main.height * 4 / 10;
        onRender(() -> {
            prefs().putInteger("highscoren", 85);
            prefs().putInteger("highscoreh", 75);
            click("Medals");
            // Draws one frame within the same task, so nothing repaints before the pixels are
            // read.
            game().getScreen().render(0);
            assertTrue(medalShown(8, normalRow));
            assertFalse(medalShown(9, normalRow));
            assertTrue(medalShown(8, hardRow));
            assertFalse(medalShown(9, hardRow));
            click("Main Menu");
            assertTrue(game().getScreen() instanceof MainMenu);
            return null;
        });
        onRender(() -> {
            // These higher bests must light medal 12 in both rows.
            prefs().putInteger("highscoren", 250);
            prefs().putInteger("highscoreh", 150);
            click("Medals");
            game().getScreen().render(0);
            assertTrue(medalShown(12, normalRow));
            assertTrue(medalShown(12, hardRow));
            return null;
        });
    }

    @Test
    public void rateAsksThePlatform() throws Exception {
        onRender(() -> {
            click("Rate");
            return null;
        });
        assertTrue(calls.contains("rateApp"));
    }

    @Test
    public void heldTouchClimbsAndReleasedFalls() throws Exception {
        onRender(() -> {
            click("Play Normal");
            Screen screen = game().getScreen();
            InputProcessor input = Gdx.input.getInputProcessor();
            float start = EFCharacter.pos.y;
            // GameScreen's handler ignores coordinates; only down and up matter.
            input.touchDown(400, 240, 0, 0);
            for (int i = 0; i < 10; i++) {
                screen.render(1 / 60f);
            }
            float top = EFCharacter.pos.y;
            assertTrue(top > start);
            input.touchUp(400, 240, 0, 0);
            // Gravity first has to wear down the upward acc built while the touch was held, so the
            // plane gets 30 frames to fall.
            for (int i = 0; i < 30; i++) {
                screen.render(1 / 60f);
            }
            assertTrue(EFCharacter.pos.y < top);
            return null;
        });
    }

    @Test
    public void obstaclePaysOneCoinPastSeventyPercentOfTypeOne() {
        GameScreen.chrCoin = 0;
        // Both rocks span x 300 to 400, so 70% of the width is at x 370.
        EFObstacle floorRock = new EFObstacle(300, 0, 100, 200, 0, "rock1", 1);
        EFObstacle ceilingRock = new EFObstacle(300, 0, 100, 200, 0, "rock2", 2);
        EFCharacter.pos.x = 369;
        floorRock.giveCoin();
        assertEquals(0, GameScreen.chrCoin);
        // At 370 the floor rock pays once; the second call pays nothing more, and the ceiling rock
        // pays nothing.
        EFCharacter.pos.x = 370;
        floorRock.giveCoin();
        floorRock.giveCoin();
        ceilingRock.giveCoin();
        assertEquals(1, GameScreen.chrCoin);
    }

    @Test
    public void crashesUseLivesThenGameOverStoresAHigherBest() throws Exception {
        onRender(() -> {
            // The stored best of 4 is below this run's 5, so game over must replace it.
            prefs().putInteger("highscoren", 4);
            click("Play Normal");
            // Set after the click, because Play Normal resets coins to 0.
            GameScreen.chrCoin = 5;
            crashAndSkipCountdown();
            assertTrue(game().getScreen() instanceof GameScreen);
            assertEquals(2, GameScreen.kalanHak);
            assertEquals(5, GameScreen.chrCoin);
            assertFalse(GameScreen.isDeath);
            // crashAndSkipCountdown fetches the current screen each time, so it flies each new
            // life's screen.
            crashAndSkipCountdown();
            // The third crash takes the lives from 1 to 0 and ends the run.
            crashAndSkipCountdown();
            assertTrue(game().getScreen() instanceof MainMenu);
            assertEquals(5, prefs().getInteger("highscoren"));
            assertTrue(calls.contains("submitScoreN 5"));
            return null;
        });
    }

    @Test
    public void gameOverLeavesAHigherBestAlone() throws Exception {
        onRender(() -> {
            // A normal best of 100 opens hard mode; the hard best of 50 beats the run's 5, so it
            // must stay.
            prefs().putInteger("highscoren", 100);
            prefs().putInteger("highscoreh", 50);
            click("Play Hard");
            GameScreen.chrCoin = 5;
            for (int life = 0; life < 3; life++) {
                crashAndSkipCountdown();
            }
            assertTrue(game().getScreen() instanceof MainMenu);
            assertEquals(50, prefs().getInteger("highscoreh"));
            assertTrue(calls.contains("submitScoreH 5"));
            return null;
        });
    }

    @Test
    public void everyScreenRefreshesAdsOnResume() throws Exception {
        onRender(() -> {
            // setScreen calls show on each screen, so each has what it needs before resume; each
            // resume should call refreshAds once, four times in all.
            for (Screen screen : new Screen[]{new GameScreen(), new ErrorScreen(), new MedalScreen(), new MainMenu()}) {
                game().setScreen(screen);
                game().resume();
            }
            return null;
        });
        assertEquals(4, Collections.frequency(calls, "refreshAds"));
    }
}
