/*
 * Stores the current time as the last-shown time for the subclass's alert key each time the
 * activity is created, after prepareScene has run.
 */
package app.scene.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import scene.service.SceneManager;
import app.alert.prefs.AlertPrefs;

public abstract class SceneRegistrationActivity extends AppCompatActivity {
    public AlertPrefs alertPrefs;

    public abstract void prepareScene();

    public abstract String getAlertKey();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the preference store is fetched, so a subclass must not use alertPrefs
        // inside prepareScene.
        prepareScene();
        alertPrefs = SceneManager.getInstance().createInstance(AlertPrefs.class);
        // Runs on every creation, re-creation included, so each one overwrites the stored time for
        // that key.
        alertPrefs.setLastShowAlertTime(getAlertKey(), System.currentTimeMillis());
    }
}
