/*
 * Shows the end-of-game screen from the "game" and "score" extras of the launching intent and
 * keeps a best score for each game type in this activity's private preferences. The high score is
 * saved before the screen is built, so the fragment gets the updated best. FinishDialogFragment is
 * added over the content view and calls back into this activity to read the game type, to leave,
 * or to share a screenshot of the results.
 */
package com.callevex.gamm.kk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callevex.gamm.kk.log.dialog.FinishDialogFragment;

public class MainActivity extends FragmentActivity {
   public enum GameType { TIMED, LOOSE, TIME_RUSH }

   GameType gameType;

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      gameType = (GameType) getIntent().getSerializableExtra("game");
      // A launch without the extra, such as from the launcher, counts as a TIMED game.
      if (gameType == null) gameType = GameType.TIMED;
      int score = getIntent().getIntExtra("score", 0);
      SharedPreferences prefs = getPreferences(MODE_PRIVATE);
      // The enum name is the preference key, so each type keeps its own best. For example, a
      // stored LOOSE 50 and a new score of 20 keep 50.
      int highScore = Math.max(prefs.getInt(gameType.name(), 0), score);
      prefs.edit().putInt(gameType.name(), highScore).apply();
      // After recreation the framework restores the fragment it already holds, so adding it again
      // would stack a second copy.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction()
               .add(android.R.id.content, FinishDialogFragment.newInstance(score, highScore, gameType)).commit();
      }
   }

   public GameType getGameType() {
      return gameType;
   }

   public void checkShowLeaderBoards() {
      finish();
   }

   public void takeAndShareScreenShot(View view) {
      Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      // The bitmap is written to the shared image store under the title "score", and the returned
      // URI string becomes the share stream.
      Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "score", null));
      Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
      startActivity(Intent.createChooser(share, null));
   }
}
