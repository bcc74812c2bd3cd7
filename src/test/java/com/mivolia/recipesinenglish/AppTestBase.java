/*
 * Helpers that walk the app as a user would: list logs in through the launcher, row taps a list
 * entry, and next starts whatever activity the last screen requested, so tests go through the
 * Intents the screens really build. AsyncTask background work runs inline before each test, and
 * the Picasso singleton is cleared after each, so no loader state carries over between tests. The
 * assertion helpers read recipes.json straight from the assets to compare the screens against.
 */
package com.mivolia.recipesinenglish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens the app's screens the way the app joins them, and waits for their loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Runs each AsyncTask's background work at once, so that its result is posted by the time it is started. */
    @Before
    public void runAsyncTasksInline() {
        // Runnable::run does the background step on the test thread as soon as a task is started,
        // leaving only the result delivery to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetPicasso() throws Exception {
        // Picasso keeps its one instance in this static field; clearing it makes the next test
        // build a fresh instance for its own application instead of reusing this one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }


    /** Starts the activity that {@code from} asked for last, checking that it is of the type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the Intent from the queue, so each started screen
        // can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Closes the screen while its load is still running, then lets the load end. */
    static void closeWhileLoading(Class<? extends Activity> type, Intent intent) {
        List<Runnable> loads = new ArrayList<>();
        // Collecting the tasks instead of running them keeps the screen's load pending until after
        // destroy.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        IBinder token = controller.get().getActivityToken();
        controller.pause().stop().destroy();
        // Robolectric leaves this out: on destroy the framework removes the screen's windows, the
        // loading dialog's among them.
        WindowManagerGlobal.getInstance().closeAll(token, type.getSimpleName(), "Activity");
        // Idling here lets destroy finish first, so the loads run afterwards deliver their results
        // to a destroyed screen; the test passes only if nothing throws.
        shadowOf(getMainLooper()).idle();
        loads.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
    }

    /** The recipe list, reached from the launcher by logging in under {@code name}. */
    static RecipesActivityEnglish list(String name) {
        LoginActivityEnglish login = Robolectric.buildActivity(LoginActivityEnglish.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_name)).setText(name);
        // A blank name is refused with a toast, and next would then find no started Intent.
        login.findViewById(R.id.btn_login).performClick();
        return next(login, RecipesActivityEnglish.class);
    }

    /** The details of the recipe in that row of the list. */
    static DetailsActivityEnglish row(RecipesActivityEnglish list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(list, DetailsActivityEnglish.class);
    }

    /** The details show the recipe's ingredients, one bulleted row each, in order. */
    static void assertIngredients(DetailsActivityEnglish details, JSONObject recipe) throws Exception {
        LinearLayout rows = details.findViewById(R.id.linear_add);
        JSONArray ingredients = recipe.getJSONArray("ingredients");
        assertEquals(ingredients.length(), rows.getChildCount());
        for (int i = 0; i < ingredients.length(); i++) {
            // Each row is expected to read a black circle, a space and the ingredient, so "2 eggs"
            // shows as "● 2 eggs".
            assertEquals("\u25CF " + ingredients.getString(i), text((TextView) rows.getChildAt(i)));
        }
    }

    /** The recipe of that name in recipes.json. */
    static JSONObject recipe(Activity activity, String name) throws Exception {
        JSONArray all = recipes(activity);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("name").equals(name)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no recipe " + name);
    }

    static JSONArray recipes(Activity activity) throws Exception {
        return new JSONArray(new String(activity.getAssets().open("recipes.json").readAllBytes(), "UTF-8"));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The image Picasso ends on, once its own threads have given up the placeholder. */
    static int loaded(ImageView view) throws InterruptedException {
        // Polls up to 100 times, sleeping 50 ms so Picasso's worker threads can progress and
        // advancing the paused main looper by 100 ms each time; after about 5 seconds it returns
        // whatever is showing, the placeholder included.
        for (int i = 0; i < 100 && drawable(view) == R.drawable.ic_loading; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return drawable(view);
    }
}
