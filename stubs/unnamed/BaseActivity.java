/*
 * Stand-in for the front end's host activity (a Flutter engine's activity), which these machines
 * do not have: a plain Activity.
 */
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {
}
