package base;

import androidx.fragment.app.FragmentActivity;

/**
 * The one base class of the app's screens.
 */
public class BaseActivity extends FragmentActivity {
}
