/*
 * Robolectric tests start MainActivity with the same extras a finished game sends and check the
 * shown text and title image. They also check what the replay, home and share buttons do. start
 * runs the full lifecycle before returning. click presses a view and returns the next activity it
 * started, if any, so button effects are read as intents.
 */
package com.callevex.gamm.kk;

import static android.content.Intent.*;
import static com.callevex.gamm.kk.MainActivity.GameType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   Intent game(MainActivity.GameType type, int score) {
      return new Intent().putExtra("game", type).putExtra("score", score);
   }

   MainActivity start(Intent i) {
      return Robolectric.buildActivity(MainActivity.class, i).setup().get();
   }

   Intent click(MainActivity a, int id) {
      a.findViewById(id).performClick();
      return shadowOf(a).getNextStartedActivity();
   }

   void assertShows(MainActivity a, String scores, int title) {
      assertEquals(scores, ((TextView) a.findViewById(R.id.score)).getText() + " " + ((TextView) a.findViewById(R.id.high_score)).getText());
      assertEquals(title, shadowOf(((ImageView) a.findViewById(R.id.gameover_title)).getDrawable()).getCreatedFromResId());
   }

   @Test public void showsScoreAndKeepsHighScore() {
      // Preferences outlive each activity within a test, so the second run, scoring 20, still
      // shows the 50 saved by the first.
      assertShows(start(game(LOOSE, 50)), "50 50", R.drawable.pr);
      assertShows(start(game(LOOSE, 20)), "20 50", R.drawable.pr);
   }

   @Test public void recreationKeepsOneScreenWithItsScores() {
      // recreate rebuilds the activity from saved state, so this catches a duplicate fragment and
      // scores that are lost.
      MainActivity a = Robolectric.buildActivity(MainActivity.class, game(LOOSE, 7)).setup().recreate().get();
      assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
      assertShows(a, "7 7", R.drawable.pr);
   }

   @Test public void launcherStartIsTimedWithScoreZero() {
      MainActivity a = start(new Intent());
      assertEquals(TIMED, a.getGameType());
      // With no extras the type falls back to TIMED and the score to zero, which also gives a best
      // of zero.
      assertShows(a, "0 0", R.drawable.tt);
   }

   @Test public void replayRestartsSameGameType() {
      Intent i = click(start(game(TIME_RUSH, 5)), R.id.replay);
      assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
      // The flags must equal CLEAR_TOP alone, so no other flag may be added.
      assertEquals(FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
      assertEquals(TIME_RUSH, i.getSerializableExtra("game"));
   }

   @Test public void homeFinishes() {
      MainActivity a = start(game(TIMED, 5));
      click(a, R.id.home);
      assertTrue(a.isFinishing());
   }

   @Test public void shareSendsScreenshot() {
      // The chooser wraps the real send intent in EXTRA_INTENT, so the test unpacks it first.
      Intent send = click(start(game(TIMED, 5)), R.id.share).getParcelableExtra(EXTRA_INTENT);
      assertEquals(ACTION_SEND, send.getAction());
      assertEquals("image/*", send.getType());
      assertNotNull(send.getParcelableExtra(EXTRA_STREAM));
   }
}
