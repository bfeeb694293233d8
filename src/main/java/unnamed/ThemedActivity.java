package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's own activities (BaseActivity, LoadingActivity, UrlWarningActivity): an
 * AppCompat activity, so the support action bar and the support fragment manager are at hand.
 */
public abstract class ThemedActivity extends AppCompatActivity {
}
