/*
 * Nested string constants grouped by scene: two storage names, a key prefix for web values, and a
 * key for the app's first launch time.
 */
package unnamed;

public interface SceneStorageKeys {
    interface SceneWebKeys {

        String sceneWebSharedPrefsName = "sceneWebSP";

        interface WebStorageKeys {
            String webKeyValuePrefix = "web_key_value_";
        }

    }

    interface SceneOtherKeys {

        String sceneOtherSharedPrefsName = "scenesdkother";

        interface AppLaunchKeys {
            String firstLaunchTimeKey = "key_app_first_launch_time";
        }

    }
}
